/*
 * Binds a LightBulbItemViewModel to a light bulb card with three icons, three texts, a title, a
 * progress bar and an on/off switch. Twelve LiveData slots, the item variable and a full-rebind
 * request each own one dirty bit. onFieldChange maps a slot's change to its bit, and setItem and
 * invalidateAll set the upper two. executeBindings clears the bits under the lock and re-reads and
 * re-registers each LiveData group whose mask meets them. It then derives visibility, text and
 * enabled state, partly by calling back into the item, and writes only the affected views.
 * Checked-change events from the switch go back to the item through one reusable CheckedListener.
 */
package dashboard.binding;

import androidx.lifecycle.LiveData;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import app.resourceids.ScalarConstants;
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit;
import de.zalriza.android.smarthome.commondata.models.units.CountUnit;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.LightBulbColorTinter;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.LightBulbItemViewModel;
import app.resources.VisibilityUtils;

import java.util.List;

public class UnitItemBinding extends dashboard.binding.AbstractSwitchItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * No views are looked up by id; all ten entries of the bindings array come from the layout's
     * tags.
     */
    private static final SparseIntArray viewsWithIds = null;
    /**
     * These views are kept here because the superclass constructor takes only the other eight;
     * they are bound from entries 4 and 7.
     */
    private final android.widget.ProgressBar progressBar;
    private final android.widget.TextView titleText;
    /**
     * Created the first time it is needed and rebound to each new item, so the switch keeps a
     * single listener object across rebinds.
     */
    private dashboard.binding.UnitItemBinding.CheckedListener checkedListener;
    // one bit per observed LiveData and for the item variable
    private long dirtyFlags = -1L;

    public UnitItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private UnitItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observed LiveData slots, matching cases 0 to 11 in onFieldChange.
        super(bindingComponent, root, 12, (ImageView) bindings[3], (ImageView) bindings[2], (ImageView) bindings[1], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[5], (SwitchCompat) bindings[9], (CardView) bindings[0]);
        // The tags are cleared once mapBindings has collected the views into the bindings array.
        this.firstIcon.setTag((Object) null);
        this.secondIcon.setTag((Object) null);
        this.thirdIcon.setTag((Object) null);
        this.firstText.setTag((Object) null);
        this.secondText.setTag((Object) null);
        this.thirdText.setTag((Object) null);
        this.enableSwitch.setTag((Object) null);
        this.cardView.setTag((Object) null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag((Object) null);
        this.titleText = (TextView) bindings[7];
        this.titleText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 13 is set. Every mask in executeBindings includes it, so the next pass
            // re-reads every slot and rewrites every view.
            this.dirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Each on...Changed handler reacts only to a whole-value change (_all) and sets its slot's
     * single bit. The slot number comes from onFieldChange, and which LiveData occupies a slot is
     * decided by the updateLiveDataRegistration calls in executeBindings.
     */
    private boolean onIdsChanged(androidx.lifecycle.LiveData<List<Integer>> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onUnitChanged(androidx.lifecycle.LiveData<ColorUnit> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onPendingChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onVisibleChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onExpandedChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onEnabledChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onSelectedChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onActiveChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onFavoriteChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    private boolean onSummaryChanged(androidx.lifecycle.LiveData<CountUnit> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onHighlightedChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(androidx.lifecycle.LiveData<String> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Some LiveData are observed in two slots: getTogglePending in 0 and 6, getTurnedOnState
        // in 2 and 7, getDeviceTurnedOn in 5 and 11, getNotPresent in 9 and 10. One change
        // therefore sets two bits, and each bit refreshes only the view group whose mask holds it.
        switch (localFieldId) {
            case 0:
                return onVisibleChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 1:
                return onIdsChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 2:
                return onEnabledChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 3:
                return onSummaryChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 4:
                return onTitleChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 5:
                return onActiveChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 6:
                return onExpandedChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 7:
                return onSelectedChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 8:
                return onUnitChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 9:
                return onHighlightedChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 10:
                return onPendingChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 11:
                return onFavoriteChanged((androidx.lifecycle.LiveData) object, fieldId);
            default:
                return false;
        }
    }

    public void setItem(LightBulbItemViewModel item) {
        // Bit 12 is in every group mask, so a new item, or null, re-registers all slots against
        // it. With null, every slot is given null and the views fall back to the defaults, such as
        // empty texts and a disabled switch.
        this.viewModel = item;
        synchronized (this) {
            this.dirtyFlags |= 4096;
        }
        notifyPropertyChanged(ScalarConstants.viewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable id is accepted; any other value type fails the cast to
        // LightBulbItemViewModel.
        if (ScalarConstants.viewModel == variableId) {
            setItem((LightBulbItemViewModel) variable);
            return true;
        }
        return false;
    }

    // Evaluates only the expressions whose dirty bits are set and applies them to the views.
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags8;
        synchronized (this) {
            // Taking and clearing the bits under the lock lets a LiveData change during this pass
            // set its bit again for the next pass.
            dirtyFlags8 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The item is read once so every group in this pass works on the same instance; a setItem
        // call meanwhile marks bit 12 and causes another pass.
        LightBulbItemViewModel itemValue = this.viewModel;
        // fl is the switch alpha. It stays 0 unless the toggle-pending group runs, and it is only
        // written to the switch in that case.
        float fl = 0.0f;
        boolean showMessage;
        int thirdTextMaxLines;
        boolean secondTextVisible;
        CheckedListener checkedListenerObtain;
        int progressBarVisibility;
        boolean switchChecked;
        boolean thirdIconVisible;
        boolean secondIconVisible;
        boolean switchEnabled;
        String thirdTextValue;
        int enableSwitchVisibility;
        List<Integer> idsValue;
        String stringFromUnit;
        int firstIconImage;
        ColorUnit unitValue;
        // A dirty value of 0 skips every expression, and all locals fall back to defaults in the
        // else branch below; bits 0..11 are the observed LiveData slots, bit 12 (4096) is the item
        // variable and bit 13 (8192) is the full rebind from invalidateAll(), so 0x3fff covers them all.
        if ((0x3fffL & dirtyFlags8) != 0L) {
            // Covers slot 0 (getTogglePending), the item and full rebind. The switch is dimmed to
            // half alpha while the toggle is pending and shown at full alpha otherwise, and a null
            // value counts as not pending.
            long alphaFlags = dirtyFlags8 & 0x3001L;
            if (alphaFlags != 0L) {
                androidx.lifecycle.LiveData<Boolean> loadingLd;
                if (itemValue != null) {
                    loadingLd = itemValue.getTogglePending();
                } else {
                    loadingLd = null;
                }
                updateLiveDataRegistration(0, loadingLd);
                boolean loading = androidx.databinding.ViewDataBinding.safeUnbox(loadingLd != null ? loadingLd.getValue() : null);
                if (alphaFlags != 0L) {
                    dirtyFlags8 |= loading ? 131072L : 65536L;
                }
                fl = loading ? 0.5f : 1.0f;
            }
            // The color temperature list is re-read when slot 1, the color unit (bit 8), the item
            // or full rebind is dirty, because the tint at the end needs both values together.
            if ((dirtyFlags8 & 0x3102L) != 0L) {
                androidx.lifecycle.LiveData<List<Integer>> ids7Ld;
                if (itemValue != null) {
                    ids7Ld = itemValue.getColorTemperaturesLive();
                } else {
                    ids7Ld = null;
                }
                updateLiveDataRegistration(1, ids7Ld);
                if (ids7Ld != null) {
                    idsValue = ids7Ld.getValue();
                } else {
                    idsValue = null;
                }
            } else {
                idsValue = null;
            }
            Boolean checkedValue;
            CountUnit summaryValue;
            // Turned-on state and level unit are read together because both feed buildStatusText
            // further down. That call uses the same mask 0x310c, so it sees values fresh from this
            // pass.
            if ((dirtyFlags8 & 0x310cL) != 0L) {
                androidx.lifecycle.LiveData<Boolean> enabledLd;
                androidx.lifecycle.LiveData<CountUnit> summaryLd;
                if (itemValue != null) {
                    enabledLd = itemValue.getTurnedOnState();
                    summaryLd = itemValue.getLevelUnitLive();
                } else {
                    summaryLd = null;
                    enabledLd = null;
                }
                updateLiveDataRegistration(2, enabledLd);
                updateLiveDataRegistration(3, summaryLd);
                checkedValue = enabledLd != null ? enabledLd.getValue() : null;
                summaryValue = summaryLd != null ? summaryLd.getValue() : null;
            } else {
                summaryValue = null;
                checkedValue = null;
            }
            // The status text for thirdText depends only on slot 4, the item and full rebind.
            if ((dirtyFlags8 & 0x3010L) != 0L) {
                androidx.lifecycle.LiveData<String> thirdTextLd;
                if (itemValue != null) {
                    thirdTextLd = itemValue.getStatusText();
                } else {
                    thirdTextLd = null;
                }
                updateLiveDataRegistration(4, thirdTextLd);
                if (thirdTextLd != null) {
                    thirdTextValue = thirdTextLd.getValue();
                } else {
                    thirdTextValue = null;
                }
            } else {
                thirdTextValue = null;
            }
            boolean active;
            // Reads device-on and not-present for bits 32, 256 and 512, plus the item and full
            // rebind. showMessage (not present) also drives the message layout, but that layout is
            // recomputed only for bit 512, the item or full rebind. For example, a color-unit-only
            // change (256) leaves thirdTextMaxLines and the switch visibility as they were.
            if ((dirtyFlags8 & 0x3320L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> activeLd;
                androidx.lifecycle.LiveData<Boolean> highlightedLd;
                if (itemValue != null) {
                    activeLd = itemValue.getDeviceTurnedOn();
                    highlightedLd = itemValue.getNotPresent();
                } else {
                    activeLd = null;
                    highlightedLd = null;
                }
                updateLiveDataRegistration(5, activeLd);
                updateLiveDataRegistration(9, highlightedLd);
                Boolean activeValue = activeLd != null ? activeLd.getValue() : null;
                Boolean highlightedValue = highlightedLd != null ? highlightedLd.getValue() : null;
                active = androidx.databinding.ViewDataBinding.safeUnbox(activeValue);
                showMessage = androidx.databinding.ViewDataBinding.safeUnbox(highlightedValue);
                if ((dirtyFlags8 & 0x3200L) != 0L) {
                    dirtyFlags8 |= showMessage ? 524288L : 262144L;
                }
                if ((dirtyFlags8 & 0x3200L) != 0L) {
                    thirdTextMaxLines = itemValue != null ? itemValue.resolveErrorType(showMessage) : 0;
                    // A not-present bulb hides the switch (8 is View.GONE) and shows firstText and
                    // titleText. Otherwise the switch is visible (0 is View.VISIBLE) and
                    // secondText is shown instead.
                    if (showMessage) {
                        enableSwitchVisibility = 8;
                    } else {
                        enableSwitchVisibility = 0;
                    }
                    secondTextVisible = androidx.databinding.ViewDataBinding.safeUnbox(!showMessage);
                } else {
                    thirdTextMaxLines = 0;
                    enableSwitchVisibility = 0;
                    secondTextVisible = false;
                }
            } else {
                active = false;
                showMessage = false;
                thirdTextMaxLines = 0;
                enableSwitchVisibility = 0;
                secondTextVisible = false;
            }
            // With no item the listener is null, so the final setListeners call removes the
            // switch's previous listener instead of leaving it pointing at an old item.
            if ((dirtyFlags8 & 0x3000L) != 0L && itemValue != null) {
                CheckedListener listener = this.checkedListener;
                if (listener == null) {
                    listener = new CheckedListener();
                    this.checkedListener = listener;
                }
                checkedListenerObtain = listener.bind(itemValue);
            } else {
                checkedListenerObtain = null;
            }
            // Toggle-pending (slot 6) and not-present (slot 10) decide the progress bar and
            // whether the switch accepts input.
            if ((dirtyFlags8 & 0x3440L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> expandedLd;
                androidx.lifecycle.LiveData<Boolean> pendingLd;
                if (itemValue != null) {
                    expandedLd = itemValue.getTogglePending();
                    pendingLd = itemValue.getNotPresent();
                } else {
                    pendingLd = null;
                    expandedLd = null;
                }
                updateLiveDataRegistration(6, expandedLd);
                updateLiveDataRegistration(10, pendingLd);
                Boolean expandedValue = expandedLd != null ? expandedLd.getValue() : null;
                Boolean pendingValue = pendingLd != null ? pendingLd.getValue() : null;
                boolean loading = androidx.databinding.ViewDataBinding.safeUnbox(expandedValue);
                boolean locked = androidx.databinding.ViewDataBinding.safeUnbox(pendingValue);
                if ((dirtyFlags8 & 0x3040L) != 0L) {
                    dirtyFlags8 |= loading ? 32768L : 16384L;
                }
                // The bar is visible (0) while the toggle is pending and gone (8) otherwise. It is
                // written only when bit 6, the item or full rebind is set, so a not-present-only
                // change (1024) updates the switch's enabled state but not the bar.
                progressBarVisibility = (dirtyFlags8 & 0x3040L) != 0L && !loading ? 8 : 0;
                if (itemValue != null) {
                    // The switch accepts input only while nothing is loading and the bulb is
                    // present (not present counts as offline); with no item it is disabled.
                    switchEnabled = itemValue.isToggleEnabled(loading, locked);
                } else {
                    switchEnabled = false;
                }
            } else {
                switchEnabled = false;
                progressBarVisibility = 0;
            }
            // The checked state comes from slot 7, and a null value reads as unchecked.
            if ((dirtyFlags8 & 0x3080L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> selectedLd;
                if (itemValue != null) {
                    selectedLd = itemValue.getTurnedOnState();
                } else {
                    selectedLd = null;
                }
                updateLiveDataRegistration(7, selectedLd);
                switchChecked = androidx.databinding.ViewDataBinding.safeUnbox(selectedLd != null ? selectedLd.getValue() : null);
            } else {
                switchChecked = false;
            }
            // The color unit is read whenever any of its consumers is dirty. Example: a new unit
            // sets only bit 256, which matches 0x3102, 0x310c and 0x3320. So the tint, status text
            // and color icons are refreshed, while the message layout (0x3200) and the switch
            // state are not.
            if ((dirtyFlags8 & 0x332eL) != 0L) {
                androidx.lifecycle.LiveData<ColorUnit> unitLd;
                if (itemValue != null) {
                    unitLd = itemValue.getColorUnitLive();
                } else {
                    unitLd = null;
                }
                updateLiveDataRegistration(8, unitLd);
                if (unitLd != null) {
                    unitValue = unitLd.getValue();
                } else {
                    unitValue = null;
                }
                // isColorVisible and isColorTemperatureVisible need active and showMessage. The
                // earlier block reads those under the same mask 0x3320, so they are current
                // whenever these are recomputed.
                if ((dirtyFlags8 & 0x3320L) != 0L && itemValue != null) {
                    secondIconVisible = itemValue.isColorVisible(active, showMessage, unitValue);
                    thirdIconVisible = itemValue.isColorTemperatureVisible(active, showMessage, unitValue);
                } else {
                    secondIconVisible = false;
                    thirdIconVisible = false;
                }
                if ((dirtyFlags8 & 0x310cL) != 0L && itemValue != null) {
                    // Passes the root view's context along with the unit, level and turned-on
                    // values; with no item the text becomes null.
                    stringFromUnit = itemValue.buildStatusText(getRoot().getContext(), unitValue, summaryValue, checkedValue);
                } else {
                    stringFromUnit = null;
                }
            } else {
                unitValue = null;
                secondIconVisible = false;
                stringFromUnit = null;
                thirdIconVisible = false;
            }
            // The first icon's resource comes from the device-on value in slot 11. Without an item
            // the resource is 0, and setImageResource(0) leaves the icon empty.
            if ((dirtyFlags8 & 0x3800L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> favoriteLd;
                if (itemValue != null) {
                    favoriteLd = itemValue.getDeviceTurnedOn();
                } else {
                    favoriteLd = null;
                }
                updateLiveDataRegistration(11, favoriteLd);
                Boolean favoriteValue = favoriteLd != null ? favoriteLd.getValue() : null;
                if (itemValue != null) {
                    firstIconImage = itemValue.getToggleStatusRes(favoriteValue);
                } else {
                    firstIconImage = 0;
                }
            } else {
                firstIconImage = 0;
            }
        } else {
            fl = 0.0f;
            unitValue = null;
            firstIconImage = 0;
            enableSwitchVisibility = 0;
            stringFromUnit = null;
            switchChecked = false;
            switchEnabled = false;
            idsValue = null;
            thirdIconVisible = false;
            thirdTextValue = null;
            showMessage = false;
            thirdTextMaxLines = 0;
            checkedListenerObtain = null;
            progressBarVisibility = 0;
            secondIconVisible = false;
            secondTextVisible = false;
        }
        // Each write below is guarded by the same mask that produced its value, so a view is
        // touched only when its inputs may have changed, and defaults from skipped groups never
        // reach a view.
        if ((dirtyFlags8 & 0x3800L) != 0L) {
            firstIcon.setImageResource(firstIconImage);
        }
        if ((dirtyFlags8 & 0x3320L) != 0L) {
            secondIcon.setVisibility(VisibilityUtils.toViewVisibility(secondIconVisible));
            thirdIcon.setVisibility(VisibilityUtils.toViewVisibility(thirdIconVisible));
        }
        if ((dirtyFlags8 & 0x3102L) != 0L) {
            // The tint needs the unit and the temperature list together; both are re-read for
            // either bit 2 or bit 256.
            LightBulbColorTinter.applyColorTint(thirdIcon, unitValue, idsValue);
        }
        if ((dirtyFlags8 & 0x3200L) != 0L) {
            firstText.setVisibility(VisibilityUtils.toViewVisibility(showMessage));
            secondText.setVisibility(VisibilityUtils.toViewVisibility(secondTextVisible));
            thirdText.setMaxLines(thirdTextMaxLines);
            enableSwitch.setVisibility(enableSwitchVisibility);
            titleText.setVisibility(VisibilityUtils.toViewVisibility(showMessage));
        }
        if ((dirtyFlags8 & 0x310cL) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(secondText, stringFromUnit);
        }
        if ((dirtyFlags8 & 0x3010L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(thirdText, thirdTextValue);
        }
        // View.setAlpha exists only from API level 11, hence the build SDK check.
        if ((dirtyFlags8 & 0x3001L) != 0L && androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
            this.enableSwitch.setAlpha(fl);
        }
        if ((dirtyFlags8 & 0x3080L) != 0L) {
            // CompoundButtonBindingAdapter.setChecked changes the switch only when its current
            // state differs.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(enableSwitch, switchChecked);
        }
        if ((dirtyFlags8 & 0x3440L) != 0L) {
            enableSwitch.setEnabled(switchEnabled);
        }
        if ((dirtyFlags8 & 0x3000L) != 0L) {
            // The null second argument means there is no two-way binding listener. Only
            // checkedListenerObtain is installed, or no listener at all when there is no item.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(enableSwitch, checkedListenerObtain, null);
        }
        if ((dirtyFlags8 & 0x3040L) != 0L) {
            progressBar.setVisibility(progressBarVisibility);
        }
    }

    /**
     * There is one instance per binding: bind swaps in the current item and returns itself, or
     * returns null for a null item so that no listener is installed.
     */
    public static class CheckedListener implements CompoundButton.OnCheckedChangeListener {
        private LightBulbItemViewModel item;

        @Override // android.widget.CompoundButton.OnCheckedChangeListener
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Forwards the switch and its new state to the item. In this class bind is only called
            // with a non-null item, and the switch gets no listener otherwise.
            this.item.onToggleChanged(compoundButton, isChecked);
        }

        public CheckedListener bind(LightBulbItemViewModel item2) {
            this.item = item2;
            if (item2 == null) {
                return null;
            }
            return this;
        }
    }
}
