/*
 * Binds a switch-device detail card to a SwitchDetailsViewModel. It reads the view model's
 * LiveData values, derives texts, icons, visibilities and enabled states from them, and writes
 * these onto views held by the ThermostatBinding base and by its own fields. Each of 17 observed
 * LiveData slots sets one bit in dirtyFlags when it changes, and setViewModel and invalidateAll
 * set two higher bits. executeBindings later consumes those flags and recomputes only the values
 * whose mask overlaps them. Two included bindings, the error card and compactSwitch, share this
 * binding's lifecycle owner, invalidation and execution.
 */
package details.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import binding.BindingAdapter;
import binding.ImageBindingAdapter;
import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.commonviews.views.ToggleButton;
import de.zalriza.android.smarthome.commonviews.views.ToggleState;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.Shape;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.GroupSwitchViewModel;
import de.zalriza.android.smarthome.details.viewmodel.SwitchDetailsViewModel;
import app.error.ErrorInfo;
import handlers.ButtonOffHandler;
import handlers.ButtonOnHandler;
import androidx.appcompat.content.res.AppCompatResources;
import app.resources.VisibilityUtils;

public class DeviceControlBinding extends ThermostatBinding {
    /**
     * Tells mapBindings which layouts are included inside which parent views and which binding
     * slots their bindings occupy.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Views located by their id rather than by a binding tag, each paired with its slot in the
     * bindings array.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Listener instances are created lazily on the first bind with a non-null view model and then
     * reused; later binds only swap their view model reference.
     */
    private DeviceControlBinding.ButtonOffListener offListener;
    private DeviceControlBinding.ButtonOnListener onListener;
    private DeviceControlBinding.ToggleCheckListener checkListener;
    /**
     * Pending-change bits. The value starts at -1, so every bit is set until the constructor's
     * invalidateAll overwrites it. Bit n for n from 0 to 16 is set by observed slot n.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ConstraintLayout contentLayout;
    @NonNull
    private final AbstractBrightnessBinding errorCardBinding;
    @NonNull
    private final ProgressBar progressBar2;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final ConstraintLayout extensionLayout;

    static {
        // 19 slots: slot 0 is the root, slots 1 to 15 are tagged views, 16 and 17 are the included
        // bindings, and 18 is the control icon found by id.
        includedLayouts = new ViewDataBinding.IncludedLayouts(19);
        // The error card layout is included inside the view in slot 1, and its binding lands in
        // slot 16.
        includedLayouts.setIncludes(1, new String[]{"control_error_card"}, new int[]{16}, new int[]{LayoutIds2.controlErrorCard});
        // The warning extension is included inside the view in slot 8, and its binding lands in
        // slot 17, which the base receives as its IconTextBinding.
        includedLayouts.setIncludes(8, new String[]{"control_warning_extension"}, new int[]{17}, new int[]{LayoutIds2.controlWarningExtension});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.controlIcon, 18);
    }

    public DeviceControlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and fills a 19-element array, which the
        // private constructor unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includedLayouts, viewsWithIds));
    }

    private DeviceControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the number of observable local field slots (0 to 16), matching the cases handled
        // in onFieldChange.
        super(bindingComponent, root, 17, (ImageView)bindings[3], (ImageView)bindings[2], (ImageView)bindings[18], (TextView)bindings[12], (Group)bindings[13], (TextView)bindings[5], (TextView)bindings[6], (ComposeView)bindings[15], (SwitchCompat)bindings[10], (ToggleButton)bindings[14], (ProgressBar)bindings[11], (IconTextBinding)bindings[17], (View)bindings[9]);
        rootLayout = (LinearLayout)bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to locate this view;
        // the same is done for each tagged view below.
        rootLayout.setTag(null);
        contentLayout = (ConstraintLayout)bindings[1];
        contentLayout.setTag(null);
        errorCardBinding = (AbstractBrightnessBinding)bindings[16];
        setContainedBinding(errorCardBinding);
        progressBar2 = (ProgressBar)bindings[4];
        progressBar2.setTag(null);
        cardView = (CardView)bindings[7];
        cardView.setTag(null);
        extensionLayout = (ConstraintLayout)bindings[8];
        extensionLayout.setTag(null);
        leftIcon.setTag(null);
        statusIcon.setTag(null);
        titleView.setTag(null);
        detailsGroup.setTag(null);
        subtitleView.setTag(null);
        valueView.setTag(null);
        composeView.setTag(null);
        toggleSwitch.setTag(null);
        toggleButton.setTag(null);
        progressBar.setTag(null);
        setContainedBinding(compactSwitch);
        divider.setTag(null);
        // Associates the root view with this binding object so the binding can be found from the
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views are filled before any
        // LiveData has changed.
        invalidateAll();
    }

    /**
     * Every slot handler below follows the same rule: only a change reported for BindingIds._all
     * sets its bit and returns true, and any other field id returns false with the flags
     * untouched. This one is slot 6 and sets bit 0x40, which the first block of executeBindings
     * does not test.
     */
    private boolean onErrorCardChanged(IconTextBinding viewModel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 64L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 10, bit 0x400. executeBindings registers getCurrentPower here, so a change reformats
     * the power text in subtitleView.
     */
    private boolean onCountChanged(LiveData<Integer> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 1024L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 13, bit 0x2000. getState is registered here, and the result feeds the power-meter and
     * temperature visibility decisions.
     */
    private boolean onStatusChanged(LiveData<ErrorInfo> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 8192L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 9, bit 0x200. getState is also registered here; this slot drives the card view, left
     * icon, status icon and divider visibility.
     */
    private boolean onWarningChanged(LiveData<ErrorInfo> viewModel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 512L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 3, bit 0x8. getSwitchState is registered here; toggleButton is handed that LiveData.
     */
    private boolean onToggleChanged(LiveData<ToggleState> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 5, bit 0x20. getHasPowerMeter is registered here.
     */
    private boolean onLoadingChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 15, bit 0x8000. isChartAvailable is registered here; a change recomputes the valueView
     * text.
     */
    private boolean onVisibleChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 32768L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 7, bit 0x80. getHasTemperature is registered here.
     */
    private boolean onEnabledChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 8, bit 0x100. getTelbeViaConnected is registered here; together with slot 14 it decides
     * composeView visibility.
     */
    private boolean onSwitchChanged(LiveData<Boolean> viewModel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 256L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 4, bit 0x10. getOnlineState is registered here; it feeds toggleAllowed and is also
     * passed to toggleButton.setButtonsEnabled.
     */
    private boolean onButtonChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 14, bit 0x4000. isGroupFree is registered here.
     */
    private boolean onSpinnerChanged(LiveData<Boolean> viewModel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 16384L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 2, bit 0x4. isToggleInProgress is registered here and drives both progress bars.
     */
    private boolean onConnectedChanged(LiveData<Boolean> viewModel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 12, bit 0x1000. isToggleInProgress is registered a second time here; this slot only
     * feeds toggleAllowed.
     */
    private boolean onBusyChanged(LiveData<Boolean> viewModel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 4096L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 1, bit 0x2. isLocked is registered here for the toggleAllowed decision.
     */
    private boolean onPowerChanged(LiveData<Boolean> viewModel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 11, bit 0x800. isLocked is registered again here; this slot drives detailsGroup and
     * toggleButton visibility.
     */
    private boolean onRefreshChanged(LiveData<Boolean> viewModel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 2048L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 0, bit 0x1. isLoading is registered here, but only on passes where the lock block found
     * the card unlocked.
     */
    private boolean onOnlineChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 16, bit 0x10000. isSwitchOn is registered here; it drives the left icon, title text,
     * and the check state and text of toggleSwitch.
     */
    private boolean onDetailChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                this.dirtyFlags |= 65536L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Dispatches an observed change by slot number. Slot n always maps to bit 1 << n; for example,
     * slot 9 maps to 512. The cast in each case must match the type registered in that slot, and
     * unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onOnlineChanged((LiveData) object, fieldId);
            case 1:
                return this.onPowerChanged((LiveData) object, fieldId);
            case 2:
                return this.onConnectedChanged((LiveData) object, fieldId);
            case 3:
                return this.onToggleChanged((LiveData) object, fieldId);
            case 4:
                return this.onButtonChanged((LiveData) object, fieldId);
            case 5:
                return this.onLoadingChanged((LiveData) object, fieldId);
            case 6:
                return this.onErrorCardChanged((IconTextBinding) object, fieldId);
            case 7:
                return this.onEnabledChanged((LiveData) object, fieldId);
            case 8:
                return this.onSwitchChanged((LiveData) object, fieldId);
            case 9:
                return this.onWarningChanged((LiveData) object, fieldId);
            case 10:
                return this.onCountChanged((LiveData) object, fieldId);
            case 11:
                return this.onRefreshChanged((LiveData) object, fieldId);
            case 12:
                return this.onBusyChanged((LiveData) object, fieldId);
            case 13:
                return this.onStatusChanged((LiveData) object, fieldId);
            case 14:
                return this.onSpinnerChanged((LiveData) object, fieldId);
            case 15:
                return this.onVisibleChanged((LiveData) object, fieldId);
            case 16:
                return this.onDetailChanged((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Passes the owner down to both included bindings, so their LiveData observers follow the same
     * lifecycle as this binding's own.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.errorCardBinding.setLifecycleOwner(lifecycleOwner);
        this.compactSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            this.setViewModel((SwitchDetailsViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SwitchDetailsViewModel viewModel) {
        // The reference is stored at once, but the views change only on the next executeBindings
        // pass. There, bit 0x20000 is part of every source mask, so all values are recomputed.
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 131072L;
        }

        this.notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    /**
     * Works in two phases. First it re-reads each LiveData whose bit or a view-model bit is set,
     * re-registers it in its slot and derives the display values. Then it writes to a view only
     * when that view's mask overlaps the flags. Bits ORed into the local copy while deriving, such
     * as 0x400000 and 0x400000000, record branch results that later checks read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        // Copying and clearing under the lock means a change that arrives during binding sets a
        // fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        SwitchDetailsViewModel viewModelLocal = viewModel;
        boolean configurationEnabled;
        boolean powerMeterSectionVisible;
        boolean temperatureSectionVisible;
        boolean viewModelIsSwitchOn;
        int progressBar2Visibility;
        ToggleCheckListener checkListenerValue;
        Drawable leftIconDrawable;
        int dividerVisibility;
        int cardViewVisibility;
        boolean toggleInProgress;
        String switchStatusText;
        LiveData<Boolean> buttonsEnabledLive;
        ButtonOnListener onListenerValue;
        String switchStateText;
        boolean notLocked;
        boolean toggleAllowed;
        ButtonOffListener offListenerValue;
        LiveData<ToggleState> switchStateLive;
        int detailsGroupVisibility;
        boolean groupMode;
        int leftIconVisibility;
        boolean notGroupMode;
        boolean handlesErrorStatusGetValue;
        String temperatureText;
        String powerText;
        // Bit 0x20000 marks a new view model, 0x40000 a full invalidation; the lower bits follow the observed values.
        if ((0x7ffbfL & dirtyFlagsLocal) != 0L) {
            // Listeners are rebound only for a new view model or a full invalidation. With a null
            // view model all three stay null, so the views receive no handlers.
            if ((dirtyFlagsLocal & 0x60000L) != 0L && viewModelLocal != null) {
                ButtonOffListener offListenerCached = offListener;
                if (offListenerCached == null) {
                    offListenerCached = new ButtonOffListener();
                    offListener = offListenerCached;
                }
                offListenerValue = offListenerCached.bind(viewModelLocal);
                ButtonOnListener onListenerCached = onListener;
                if (onListenerCached == null) {
                    onListenerCached = new ButtonOnListener();
                    onListener = onListenerCached;
                }
                onListenerValue = onListenerCached.bind(viewModelLocal);
                ToggleCheckListener checkListenerCached = checkListener;
                if (checkListenerCached == null) {
                    checkListenerCached = new ToggleCheckListener();
                    checkListener = checkListenerCached;
                }
                checkListenerValue = checkListenerCached.bind(viewModelLocal);
            } else {
                offListenerValue = null;
                onListenerValue = null;
                checkListenerValue = null;
            }

            // toggleAllowed depends on the lock (0x2), online (0x10) and toggle-in-progress
            // (0x1000) slots, and any of them or a view-model bit recomputes it.
            if ((dirtyFlagsLocal & 0x61012L) != 0L) {
                LiveData<Boolean> isLockedLive;
                LiveData<Boolean> isToggleInProgressLive;
                if (viewModelLocal != null) {
                    isLockedLive = viewModelLocal.isLocked();
                    buttonsEnabledLive = viewModelLocal.getOnlineState();
                    isToggleInProgressLive = viewModelLocal.isToggleInProgress();
                } else {
                    isLockedLive = null;
                    buttonsEnabledLive = null;
                    isToggleInProgressLive = null;
                }

                // Each call points the slot at the current LiveData object, so that object's later
                // changes reach onFieldChange under this slot number.
                updateLiveDataRegistration(1, isLockedLive);
                updateLiveDataRegistration(4, buttonsEnabledLive);
                updateLiveDataRegistration(12, isToggleInProgressLive);
                Boolean isLockedLiveGetValue = isLockedLive != null ? isLockedLive.getValue() : null;
                Boolean buttonsEnabledGetValue = buttonsEnabledLive != null ? buttonsEnabledLive.getValue() : null;
                Boolean isToggleInProgressGetValue = isToggleInProgressLive != null ? isToggleInProgressLive.getValue() : null;
                // safeUnbox turns a null value into false, so a LiveData without a value yet
                // counts as false.
                boolean booleanIsLockedLiveGetValue = ViewDataBinding.safeUnbox(isLockedLiveGetValue);
                boolean booleanButtonsEnabledGetValue = ViewDataBinding.safeUnbox(buttonsEnabledGetValue);
                boolean booleanIsToggleInProgressGetValue = ViewDataBinding.safeUnbox(isToggleInProgressGetValue);
                if (viewModelLocal != null) {
                    toggleAllowed = viewModelLocal.isToggleAllowed(booleanIsToggleInProgressGetValue, booleanIsLockedLiveGetValue, booleanButtonsEnabledGetValue);
                } else {
                    toggleAllowed = false;
                }
            } else {
                toggleAllowed = false;
                buttonsEnabledLive = null;
            }

            // Example: with bit 0x4 set and a toggle in progress, progressBar2 gets 0 (VISIBLE);
            // with no toggle in progress it gets 8 (GONE).
            long toggleProgressFlags = dirtyFlagsLocal & 0x60004L;
            if (toggleProgressFlags != 0L) {
                LiveData<Boolean> isToggleInProgressLive;
                if (viewModelLocal != null) {
                    isToggleInProgressLive = viewModelLocal.isToggleInProgress();
                } else {
                    isToggleInProgressLive = null;
                }

                updateLiveDataRegistration(2, isToggleInProgressLive);
                toggleInProgress = ViewDataBinding.safeUnbox(isToggleInProgressLive != null ? isToggleInProgressLive.getValue() : null);
                if (toggleProgressFlags != 0L) {
                    dirtyFlagsLocal |= toggleInProgress ? 67108864L : 33554432L;
                }

                if (!toggleInProgress) {
                    progressBar2Visibility = 8;
                } else {
                    progressBar2Visibility = 0;
                }
            } else {
                toggleInProgress = false;
                progressBar2Visibility = 0;
            }

            // toggleButton is later handed this LiveData object itself rather than its current
            // value.
            if ((dirtyFlagsLocal & 0x60008L) != 0L) {
                if (viewModelLocal != null) {
                    switchStateLive = viewModelLocal.getSwitchState();
                } else {
                    switchStateLive = null;
                }

                updateLiveDataRegistration(3, switchStateLive);
                if (switchStateLive != null) {
                    ToggleState switchStateGetValue = switchStateLive.getValue();
                }
            } else {
                switchStateLive = null;
            }

            // isGroupMode is a plain call, not a LiveData, so it is re-read only when a mask that
            // needs it fires.
            if ((0x620a4L & dirtyFlagsLocal) != 0L) {
                if (viewModelLocal != null) {
                    groupMode = viewModelLocal.isGroupMode();
                } else {
                    groupMode = false;
                }

                // notGroupMode is derived only under the toggle-progress mask, because in the
                // second phase it only gates progressBar.
                long groupModeFlags = dirtyFlagsLocal & 0x60004L;
                if (groupModeFlags != 0L) {
                    notGroupMode = !groupMode;
                    if (groupModeFlags != 0L) {
                        dirtyFlagsLocal |= !groupMode ? 268435456L : 134217728L;
                    }
                } else {
                    notGroupMode = false;
                }
            } else {
                groupMode = false;
                notGroupMode = false;
            }

            Boolean hasPowerMeterGetValue;
            // Read whenever power-meter visibility may change, that is for slot 5 or the error
            // state in slot 13.
            if ((dirtyFlagsLocal & 0x62020L) != 0L) {
                LiveData<Boolean> hasPowerMeterLive;
                if (viewModelLocal != null) {
                    hasPowerMeterLive = viewModelLocal.getHasPowerMeter();
                } else {
                    hasPowerMeterLive = null;
                }

                updateLiveDataRegistration(5, hasPowerMeterLive);
                if (hasPowerMeterLive != null) {
                    hasPowerMeterGetValue = hasPowerMeterLive.getValue();
                } else {
                    hasPowerMeterGetValue = null;
                }
            } else {
                hasPowerMeterGetValue = null;
            }

            Boolean hasTemperatureGetValue;
            if ((dirtyFlagsLocal & 0x62080L) != 0L) {
                LiveData<Boolean> hasTemperatureLive;
                if (viewModelLocal != null) {
                    hasTemperatureLive = viewModelLocal.getHasTemperature();
                } else {
                    hasTemperatureLive = null;
                }

                updateLiveDataRegistration(7, hasTemperatureLive);
                if (hasTemperatureLive != null) {
                    hasTemperatureGetValue = hasTemperatureLive.getValue();
                } else {
                    hasTemperatureGetValue = null;
                }
            } else {
                hasTemperatureGetValue = null;
            }

            // Both values unbox to false when their LiveData is absent or empty before
            // isConfigurationVisible decides; the result sets composeView visibility.
            if ((dirtyFlagsLocal & 0x64100L) != 0L) {
                LiveData<Boolean> connectedLive;
                LiveData groupFreeLive;
                if (viewModelLocal != null) {
                    connectedLive = viewModelLocal.getTelbeViaConnected();
                    groupFreeLive = viewModelLocal.isGroupFree();
                } else {
                    groupFreeLive = null;
                    connectedLive = null;
                }

                updateLiveDataRegistration(8, connectedLive);
                updateLiveDataRegistration(14, groupFreeLive);
                Boolean connectedGetValue = connectedLive != null ? connectedLive.getValue() : null;
                Boolean groupFreeGetValue = groupFreeLive != null ? (Boolean) groupFreeLive.getValue() : null;
                boolean booleanConnectedGetValue = ViewDataBinding.safeUnbox(connectedGetValue);
                boolean booleanGroupFreeGetValue = ViewDataBinding.safeUnbox(groupFreeGetValue);
                if (viewModelLocal != null) {
                    configurationEnabled = viewModelLocal.isConfigurationVisible(booleanGroupFreeGetValue, booleanConnectedGetValue);
                } else {
                    configurationEnabled = false;
                }
            } else {
                configurationEnabled = false;
            }

            // Example: when handlesError is true, cardView becomes GONE (8), leftIcon INVISIBLE
            // (4) so it keeps its space, and the divider VISIBLE (0). When it is false, cardView
            // and leftIcon are VISIBLE and the divider is GONE.
            long errorFlags = dirtyFlagsLocal & 0x60200L;
            if (errorFlags != 0L) {
                LiveData<ErrorInfo> errorLive;
                if (viewModelLocal != null) {
                    errorLive = viewModelLocal.getState();
                } else {
                    errorLive = null;
                }

                updateLiveDataRegistration(9, errorLive);
                ErrorInfo statusGetValue;
                if (errorLive != null) {
                    statusGetValue = errorLive.getValue();
                } else {
                    statusGetValue = null;
                }

                boolean hasWarning;
                if (viewModelLocal != null) {
                    handlesErrorStatusGetValue = viewModelLocal.handlesError(statusGetValue);
                    hasWarning = viewModelLocal.handlesError(statusGetValue);
                } else {
                    hasWarning = false;
                    handlesErrorStatusGetValue = false;
                }

                if (errorFlags != 0L) {
                    dirtyFlagsLocal |= handlesErrorStatusGetValue ? 68736253952L : 34368126976L;
                }

                dividerVisibility = hasWarning ? 0 : 8;
                cardViewVisibility = handlesErrorStatusGetValue ? 8 : 0;
                dirtyFlagsLocal = (dirtyFlagsLocal & 0x60200L) != 0L ? dirtyFlagsLocal | (hasWarning ? 1073741824L : 536870912L) : dirtyFlagsLocal;
                leftIconVisibility = handlesErrorStatusGetValue ? 4 : 0;
            } else {
                dividerVisibility = 0;
                cardViewVisibility = 0;
                handlesErrorStatusGetValue = false;
                leftIconVisibility = 0;
            }

            // The raw Integer is passed on, so formatCurrentPower receives null when the power
            // LiveData has no value.
            if ((dirtyFlagsLocal & 0x60400L) != 0L) {
                LiveData<Integer> powerLive;
                if (viewModelLocal != null) {
                    powerLive = viewModelLocal.getCurrentPower();
                } else {
                    powerLive = null;
                }

                updateLiveDataRegistration(10, powerLive);
                Integer powerGetValue = powerLive != null ? powerLive.getValue() : null;
                if (viewModelLocal != null) {
                    powerText = viewModelLocal.formatCurrentPower(getRoot().getContext(), powerGetValue);
                } else {
                    powerText = null;
                }
            } else {
                powerText = null;
            }

            // Runs for lock slot 11 or loading slot 0. When the card is unlocked and slot 11 or a
            // view-model bit is set, detailsGroup becomes GONE and bit 0x400000 is set, so
            // groupMode is re-read for toggleButton. Unlocked also sets bit 0x400000000, which
            // requests the loading value for the switch. When locked, detailsGroup gets 0
            // (VISIBLE).
            if ((dirtyFlagsLocal & 0x60801L) != 0L) {
                LiveData<Boolean> isLockedLive;
                if (viewModelLocal != null) {
                    isLockedLive = viewModelLocal.isLocked();
                } else {
                    isLockedLive = null;
                }

                updateLiveDataRegistration(11, isLockedLive);
                boolean locked = ViewDataBinding.safeUnbox(isLockedLive != null ? isLockedLive.getValue() : null);
                if ((dirtyFlagsLocal & 0x60800L) != 0L) {
                    dirtyFlagsLocal |= locked ? 1048576L : 524288L;
                }

                long lockedFlags = dirtyFlagsLocal & 0x60800L;
                if (lockedFlags != 0L && !locked) {
                    detailsGroupVisibility = 8;
                } else {
                    detailsGroupVisibility = 0;
                }

                notLocked = !locked;
                if (lockedFlags != 0L) {
                    if (!locked) {
                        dirtyFlagsLocal |= 0x400000L;
                    } else {
                        dirtyFlagsLocal |= 0x200000L;
                    }
                }

                if ((dirtyFlagsLocal & 0x60801L) != 0L) {
                    if (!locked) {
                        dirtyFlagsLocal |= 0x400000000L;
                    } else {
                        dirtyFlagsLocal |= 0x200000000L;
                    }
                }
            } else {
                detailsGroupVisibility = 0;
                notLocked = false;
            }

            // This second getState read, in slot 13, feeds handlesError into both section
            // decisions. Each decision is made only when its own mask matches; otherwise it stays
            // false and is not applied.
            if ((dirtyFlagsLocal & 0x620a0L) != 0L) {
                LiveData<ErrorInfo> errorLive;
                if (viewModelLocal != null) {
                    errorLive = viewModelLocal.getState();
                } else {
                    errorLive = null;
                }

                updateLiveDataRegistration(13, errorLive);
                ErrorInfo statusGetValue = errorLive != null ? errorLive.getValue() : null;
                boolean handlesError;
                if (viewModelLocal != null) {
                    handlesError = viewModelLocal.handlesError(statusGetValue);
                } else {
                    handlesError = false;
                }

                if ((dirtyFlagsLocal & 0x62020L) != 0L && viewModelLocal != null) {
                    powerMeterSectionVisible = viewModelLocal.isPowerMeterVisible(groupMode, handlesError, hasPowerMeterGetValue);
                } else {
                    powerMeterSectionVisible = false;
                }

                if ((dirtyFlagsLocal & 0x62080L) != 0L && viewModelLocal != null) {
                    temperatureSectionVisible = viewModelLocal.isTemperatureVisible(groupMode, handlesError, hasTemperatureGetValue);
                } else {
                    temperatureSectionVisible = false;
                }
            } else {
                powerMeterSectionVisible = false;
                temperatureSectionVisible = false;
            }

            // The chart-availability flag, unboxed to false when absent, is passed to
            // formatTemperature; the result goes into valueView.
            if ((dirtyFlagsLocal & 0x68000L) != 0L) {
                LiveData<Boolean> isChartAvailableLive;
                if (viewModelLocal != null) {
                    isChartAvailableLive = viewModelLocal.isChartAvailable();
                } else {
                    isChartAvailableLive = null;
                }

                updateLiveDataRegistration(15, isChartAvailableLive);
                boolean isChartAvailable = ViewDataBinding.safeUnbox(isChartAvailableLive != null ? isChartAvailableLive.getValue() : null);
                if (viewModelLocal != null) {
                    temperatureText = viewModelLocal.formatTemperature(getRoot().getContext(), isChartAvailable);
                } else {
                    temperatureText = null;
                }
            } else {
                temperatureText = null;
            }

            // Example: isSwitchOn true gives the on icon and a checked toggleSwitch; false or null
            // gives the off icon and unchecked. formatSwitchState receives the raw Boolean, which
            // may be null, while formatSwitchStatus receives the unboxed value.
            long switchOnFlags = dirtyFlagsLocal & 0x70000L;
            if (switchOnFlags != 0L) {
                LiveData<Boolean> isSwitchOnLive;
                if (viewModelLocal != null) {
                    isSwitchOnLive = viewModelLocal.isSwitchOn();
                } else {
                    isSwitchOnLive = null;
                }

                updateLiveDataRegistration(16, isSwitchOnLive);
                Boolean isSwitchOnGetValue;
                if (isSwitchOnLive != null) {
                    isSwitchOnGetValue = isSwitchOnLive.getValue();
                } else {
                    isSwitchOnGetValue = null;
                }

                if (viewModelLocal != null) {
                    switchStateText = viewModelLocal.formatSwitchState(getRoot().getContext(), isSwitchOnGetValue);
                } else {
                    switchStateText = null;
                }

                viewModelIsSwitchOn = ViewDataBinding.safeUnbox(isSwitchOnGetValue);
                if (switchOnFlags != 0L) {
                    dirtyFlagsLocal |= viewModelIsSwitchOn ? 4294967296L : 2147483648L;
                }

                if (viewModelIsSwitchOn) {
                    leftIconDrawable = AppCompatResources.getDrawable(leftIcon.getContext(), Shape.switchOnIcon);
                } else {
                    leftIconDrawable = AppCompatResources.getDrawable(leftIcon.getContext(), Shape.switchOffIcon);
                }

                if (viewModelLocal != null) {
                    switchStatusText = viewModelLocal.formatSwitchStatus(getRoot().getContext(), viewModelIsSwitchOn);
                } else {
                    switchStatusText = null;
                }
            } else {
                switchStatusText = null;
                viewModelIsSwitchOn = false;
                leftIconDrawable = null;
                switchStateText = null;
            }
        } else {
            progressBar2Visibility = 0;
            dividerVisibility = 0;
            viewModelIsSwitchOn = false;
            powerText = null;
            leftIconDrawable = null;
            switchStateText = null;
            temperatureText = null;
            switchStatusText = null;
            offListenerValue = null;
            onListenerValue = null;
            checkListenerValue = null;
            cardViewVisibility = 0;
            detailsGroupVisibility = 0;
            leftIconVisibility = 0;
            toggleInProgress = false;
            groupMode = false;
            switchStateLive = null;
            configurationEnabled = false;
            notGroupMode = false;
            handlesErrorStatusGetValue = false;
            buttonsEnabledLive = null;
            toggleAllowed = false;
            powerMeterSectionVisible = false;
            temperatureSectionVisible = false;
            notLocked = false;
        }

        boolean loading;
        boolean switchVisible;
        // Loading is read only when the lock block saw the card unlocked.
        if ((dirtyFlagsLocal & 0x400000000L) != 0L) {
            LiveData<Boolean> isLoadingLive;
            if (viewModelLocal != null) {
                isLoadingLive = viewModelLocal.isLoading();
            } else {
                isLoadingLive = null;
            }

            switchVisible = false;
            updateLiveDataRegistration(0, isLoadingLive);
            loading = ViewDataBinding.safeUnbox(isLoadingLive != null ? isLoadingLive.getValue() : null);
        } else {
            switchVisible = false;
            loading = false;
        }

        // groupMode is re-read from the view model only when the lock block saw the card unlocked
        // under slot 11 or a view-model bit.
        if ((dirtyFlagsLocal & 0x400000L) != 0L && viewModelLocal != null) {
            groupMode = viewModelLocal.isGroupMode();
        }

        long progressFlags = dirtyFlagsLocal & 0x60004L;
        // Example: progressBar shows only when a toggle is in progress and the view model is not
        // in group mode; in group mode toggleInProgress is forced to false.
        if (progressFlags == 0L || !notGroupMode) {
            toggleInProgress = false;
        }

        long toggleButtonFlags = dirtyFlagsLocal & 0x60800L;
        // From here groupMode means "unlocked and in group mode", which is the condition for
        // toggleButton visibility.
        if (toggleButtonFlags == 0L || !notLocked) {
            groupMode = false;
        }

        long switchVisibilityFlags = dirtyFlagsLocal & 0x60801L;
        // toggleSwitch is visible only when the card is unlocked and the loading value is true;
        // when locked it stays false.
        if (switchVisibilityFlags != 0L && notLocked) {
            switchVisible = loading;
        }

        // Listeners and the view model are handed to the views and included bindings only for a
        // new view model or a full invalidation.
        if ((dirtyFlagsLocal & 0x60000L) != 0L) {
            errorCardBinding.bindState(viewModelLocal);
            BindingAdapter.setListeners(toggleSwitch, checkListenerValue, null);
            toggleButton.setOnButtonOffClick(offListenerValue);
            toggleButton.setOnButtonOnClick(onListenerValue);
            compactSwitch.setViewModel(viewModelLocal);
        }

        // Both progress bars share one mask but use different conditions: progressBar2 follows
        // toggle-in-progress alone, while progressBar also requires non-group mode.
        if (progressFlags != 0L) {
            progressBar2.setVisibility(progressBar2Visibility);
            progressBar.setVisibility(VisibilityUtils.toViewVisibility(toggleInProgress));
        }

        // All four views depend only on the state read through slot 9 or the view-model bits.
        if ((dirtyFlagsLocal & 0x60200L) != 0L) {
            cardView.setVisibility(cardViewVisibility);
            leftIcon.setVisibility(leftIconVisibility);
            statusIcon.setVisibility(VisibilityUtils.toViewVisibility(handlesErrorStatusGetValue));
            divider.setVisibility(dividerVisibility);
        }

        if ((dirtyFlagsLocal & 0x70000L) != 0L) {
            ImageBindingAdapter.setImageDrawable(leftIcon, leftIconDrawable);
            TextBindingAdapter.setText(titleView, switchStatusText);
            BindingAdapter.setChecked(toggleSwitch, viewModelIsSwitchOn);
            TextBindingAdapter.setText(toggleSwitch, switchStateText);
        }

        if (toggleButtonFlags != 0L) {
            detailsGroup.setVisibility(detailsGroupVisibility);
            toggleButton.setVisibility(VisibilityUtils.toViewVisibility(groupMode));
        }

        if ((dirtyFlagsLocal & 0x60400L) != 0L) {
            TextBindingAdapter.setText(subtitleView, powerText);
        }

        if ((dirtyFlagsLocal & 0x62020L) != 0L) {
            subtitleView.setVisibility(VisibilityUtils.toViewVisibility(powerMeterSectionVisible));
        }

        if ((dirtyFlagsLocal & 0x68000L) != 0L) {
            TextBindingAdapter.setText(valueView, temperatureText);
        }

        if ((dirtyFlagsLocal & 0x62080L) != 0L) {
            valueView.setVisibility(VisibilityUtils.toViewVisibility(temperatureSectionVisible));
        }

        if ((dirtyFlagsLocal & 0x64100L) != 0L) {
            composeView.setVisibility(VisibilityUtils.toViewVisibility(configurationEnabled));
        }

        // toggleSwitch can be enabled even while hidden, since its visibility is decided
        // separately under another mask.
        if ((dirtyFlagsLocal & 0x61012L) != 0L) {
            toggleSwitch.setEnabled(toggleAllowed);
        }

        if (switchVisibilityFlags != 0L) {
            toggleSwitch.setVisibility(VisibilityUtils.toViewVisibility(switchVisible));
        }

        // toggleButton receives the LiveData objects themselves rather than their current values.
        if ((dirtyFlagsLocal & 0x60010L) != 0L) {
            toggleButton.setButtonsEnabled(buttonsEnabledLive);
        }

        if ((dirtyFlagsLocal & 0x60008L) != 0L) {
            toggleButton.setToggleState(switchStateLive);
        }

        // The included bindings run after this binding's own view writes.
        ViewDataBinding.executeBindingsOn(errorCardBinding);
        ViewDataBinding.executeBindingsOn(compactSwitch);
    }

    /**
     * Reports pending work when this binding has any dirty bit or either included binding does;
     * only the own flags are read under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        if (errorCardBinding.hasPendingBindings()) {
            return true;
        } else if (compactSwitch.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overwrites rather than ORs the flags with 0x40000, which every source mask contains, so the
     * next pass recomputes and reapplies all values. Both included bindings are invalidated as
     * well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 262144L;
        }

        errorCardBinding.invalidateAll();
        compactSwitch.invalidateAll();
        requestRebind();
    }

    /**
     * bind returns null for a null view model, so toggleButton gets no handler then. onClick casts
     * to GroupSwitchViewModel, so this listener only works with such a view model; any other type
     * makes the cast throw.
     */
    public static class ButtonOffListener implements ButtonOffHandler {
        private SwitchDetailsViewModel viewModel;

        public DeviceControlBinding.ButtonOffListener bind(@Nullable SwitchDetailsViewModel value) {
            viewModel = value;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick() {
            ((GroupSwitchViewModel) viewModel).onStart();
        }
    }

    /**
     * Same contract as ButtonOffListener: null from bind for a null view model, and onClick needs
     * a GroupSwitchViewModel for its cast.
     */
    public static class ButtonOnListener implements ButtonOnHandler {
        private SwitchDetailsViewModel viewModel;

        public DeviceControlBinding.ButtonOnListener bind(@Nullable SwitchDetailsViewModel value) {
            viewModel = value;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick() {
            ((GroupSwitchViewModel) viewModel).onStop();
        }
    }

    /**
     * Forwards each check change, with the button, to the view model. executeBindings attaches
     * this listener only when bind returned it, which happens only with a non-null view model.
     */
    public static class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
        private SwitchDetailsViewModel viewModel;

        public DeviceControlBinding.ToggleCheckListener bind(@Nullable SwitchDetailsViewModel value) {
            viewModel = value;
            return viewModel == null ? null : this;
        }

        @Override
        public void onCheckedChanged(CompoundButton switchCompat, boolean checked) {
            viewModel.onSwitchCheckedChanged(switchCompat, checked);
        }
    }
}
