/*
 * Drives a thermostat detail screen from a ThermostatDetailsViewModel. Eleven observation slots
 * each map to one bit in mDirtyFlags, and setting the view model or calling invalidateAll raises
 * bits 0x800 and 0x1000. onFieldChange routes a slot's change to its handler, which ORs in that
 * bit. executeBindings then takes a snapshot of the bits, re-registers and reads only the LiveData
 * whose masks match, and derives visibilities, texts, drawables and click listeners. Each view is
 * written only when its block's mask matches, and the nested device-info binding is bound last.
 * With a null model no model getter is called, and the reads fall back to null, 0 or false.
 */
package details.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.VisibilityUtils;
import binding.BackgroundBindingAdapter;
import binding.ImageBindingAdapter;
import binding.TextBindingAdapter;

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.TemperatureViewBinder;
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel;
import de.zalriza.android.smarthome.details.views.SeekArc;

import java.util.List;

public class ThermostatDetailBinding extends TemplateBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view at slot 7 hosts one include whose binding goes to slot 14, in an array of 22
        // slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(7, new String[] {"item_temperature"}, new int[] {14}, new int[] { LayoutIds2.item_temperature });
        // The seven guidelines carry no expressions, so they are found by view id and placed into
        // slots 15 to 21 instead of being found by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.guideline_vertical, 15);
        sViewsWithIds.put(ViewIds.guideline_top, 16);
        sViewsWithIds.put(ViewIds.guideline_vertical_end, 17);
        sViewsWithIds.put(ViewIds.guideline_bottom, 18);
        sViewsWithIds.put(ViewIds.guideline_start, 19);
        sViewsWithIds.put(ViewIds.guideline_horizontal, 20);
        sViewsWithIds.put(ViewIds.guideline_end, 21);
    }
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final ImageView statusIcon;
    @NonNull
    private final ImageView warningIcon;
    @NonNull
    private final SeekArc seekArc;
    /**
     * Each listener object is created once and reused across binds. On every pass it is pointed at
     * the current TemperatureControls through bindTo.
     */
    private onClickListenerImpl1 mBackListener;
    private onClickListenerImpl mForwardListener;
    public ThermostatDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ThermostatDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed local fields, matching onFieldChange cases 0 to 10. The
        // casts must follow the array slots mapBindings filled.
        super(bindingComponent, root, 11
        , (ImageButton) bindings[5]
        , (Guideline) bindings[18]
        , (Guideline) bindings[21]
        , (Guideline) bindings[20]
        , (Guideline) bindings[19]
        , (Guideline) bindings[16]
        , (Guideline) bindings[15]
        , (Guideline) bindings[17]
        , (ImageButton) bindings[4]
        , (TextView) bindings[3]
        , (Group) bindings[13]
        , (ConstraintLayout) bindings[0]
        , (ViewPager2) bindings[6]
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]
        , (BaseDeviceInfoBinding) bindings[14]
        , (ConstraintLayout) bindings[7]
        , (Group) bindings[12]
        );
        // Each setTag(null) below clears the marker that mapBindings used to find that view.
        this.seekArc = (SeekArc) bindings[1];
        this.seekArc.setTag(null);
        this.statusIcon = (ImageView) bindings[11];
        this.statusIcon.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.warningIcon = (ImageView) bindings[8];
        this.warningIcon.setTag(null);
        this.backButton.setTag(null);
        this.nextButton.setTag(null);
        this.titleText.setTag(null);
        this.footerGroup.setTag(null);
        this.contentLayout.setTag(null);
        this.pager.setTag(null);
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        // Registers the included binding as a child so that it follows this binding's rebinds.
        setContainedBinding(this.includedLayout);
        this.footerLayout.setTag(null);
        this.contentGroup.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with only 0x1000 and schedules the first bind.
        // Every mask tested in executeBindings contains 0x1000, so all blocks run.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so that any LiveData it observes is tied to the same
        // lifecycle.
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock and the child's state afterwards without it. Either
        // one being dirty means a rebind is still owed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any other pending bits. That loses nothing, because 0x1000 is
                // part of every mask executeBindings checks.
                mDirtyFlags = 0x1000L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, and each case casts
        // to that slot's type. Example: slot 10 (locked state) sets 0x400, which then matches
        // masks 0x1c00, 0x1c08, 0x1c10 and 0x1c18.
        switch (localFieldId) {
            case 0 :
                return onChangeProgress((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeConnectedState((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeCurrentTemperature((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangePowerState((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeUnit((LiveData<ThermostatUnit>) object, fieldId);
            case 5 :
                return onChangeLoadingState((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeSwitchState((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeTemperatureValue((LiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeMode((BaseDeviceInfoBinding) object, fieldId);
            case 9 :
                return onChangeVisibilityFlag((LiveData<Boolean>) object, fieldId);
            case 10 :
                return onChangeEnabledState((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows one pattern. Only a whole-object change (fieldId
     * BindingIds._all) ORs in its bit and returns true, which requests a rebind. Any other field
     * id returns false and leaves the flags untouched.
     */
    private boolean onChangeProgress(LiveData<Integer> Progress, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is the refresh state and falls in mask 0x1a02, which decides the progress bar.
     */
    private boolean onChangeConnectedState(LiveData<Boolean> ConnectedState, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 matches only mask 0x1804, which is the pager scroll position.
     */
    private boolean onChangeCurrentTemperature(LiveData<Integer> CurrentTemperature, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 (anti-freeze) reaches the arc and status icon block (0x1808) and the editable checks
     * (0x1c08 and 0x1c18).
     */
    private boolean onChangePowerState(LiveData<Boolean> PowerState, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 recomputes the unit-dependent drawables, the target flags, the minimum temperature
     * and the background (masks 0x1810, 0x1890, 0x1c10, 0x1c90).
     */
    private boolean onChangeUnit(LiveData<ThermostatUnit> Unit, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives whether the back and next buttons and pager swiping are enabled (mask
     * 0x1820).
     */
    private boolean onChangeLoadingState(LiveData<Boolean> LoadingState, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 recomputes the action label text (mask 0x1840).
     */
    private boolean onChangeSwitchState(LiveData<Boolean> SwitchState, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 recomputes the integer and fraction temperature texts (mask 0x1890).
     */
    private boolean onChangeTemperatureValue(LiveData<Integer> TemperatureValue, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMode(BaseDeviceInfoBinding Mode, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is inside mask 0x1a02, so it re-runs the progress bar branch.
     */
    private boolean onChangeVisibilityFlag(LiveData<Boolean> VisibilityFlag, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 covers the locked-state masks 0x1c00, 0x1c08, 0x1c10 and 0x1c18.
     */
    private boolean onChangeEnabledState(LiveData<Boolean> EnabledState, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BindingIds.viewModel. A value of another type there fails the cast
        // with ClassCastException.
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((ThermostatDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ThermostatDetailsViewModel ViewModel) {
        // The field is written before the bit is raised. 0x800 is part of every mask that reads
        // from the model, so a new model refreshes every derived value.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, and changes that arrive mid-bind set new
        // bits and cause another pass. Bits above 0x1000 set further down exist only in this local
        // copy, where they choose branches.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThermostatDetailsViewModel viewModel = this.viewModel;
        Drawable backgroundDrawable;
        List<Integer> pages;
        boolean loading;
        int progress;
        onClickListenerImpl forwardListener;
        boolean enabled;
        int arcVisibility;
        Integer selectedPage;
        onClickListenerImpl1 backListener;
        String integerPart;
        Drawable statusIconDrawable;
        int statusIconVisibility;
        boolean lockedWithoutBoost;
        String actionLabel;
        boolean antiFreezeTarget;
        boolean boostTarget;
        boolean notAntiFreezeTarget;
        boolean lockedBySoftware;
        int contentGroupVisibility;
        String fractionPart;
        // 0x1eff covers every bit except 0x100. If none of these bits is set, the else branch
        // gives every derived value its default.
        if ((dirtyFlags & 0x1effL) != 0) {
            // Mask 0x1801 means invalidateAll, a new model or a change in slot 0. safeUnbox turns
            // a missing value into 0, so the arc then shows progress 0.
            if ((dirtyFlags & 0x1801L) != 0) {
                LiveData<Integer> viewModelProgress;
                if (viewModel != null) {
                    viewModelProgress = viewModel.getSelectedTemperature();
                } else {
                    viewModelProgress = null;
                }
                // Points slot 0 at the current LiveData. Passing null leaves the slot observing
                // nothing.
                updateLiveDataRegistration(0, viewModelProgress);
                progress = safeUnbox(viewModelProgress != null ? viewModelProgress.getValue() : null);
            } else {
                progress = 0;
            }
            // The refresh state is read here. True records 0x4000 and false records 0x2000 in the
            // local flags. Only 0x2000 is tested later, to decide whether the boost or anti-freeze
            // loading LiveData is read at all.
            long loadingFlags = dirtyFlags & 0x1a02L;
            if (loadingFlags != 0) {
                LiveData<Boolean> viewModelIsLoading;
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.isRefreshing();
                } else {
                    viewModelIsLoading = null;
                }
                updateLiveDataRegistration(1, viewModelIsLoading);
                loading = safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                if (loadingFlags != 0) {
                    if (loading) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                loading = false;
            }
            // The boxed value is kept and may stay null, because scrollPickerTo receives an
            // Integer rather than an int.
            if ((dirtyFlags & 0x1804L) != 0) {
                LiveData<Integer> viewModelSelectedPage;
                if (viewModel != null) {
                    viewModelSelectedPage = viewModel.getSelectedTemperature();
                } else {
                    viewModelSelectedPage = null;
                }
                updateLiveDataRegistration(2, viewModelSelectedPage);
                if (viewModelSelectedPage != null) {
                    selectedPage = viewModelSelectedPage.getValue();
                } else {
                    selectedPage = null;
                }
            } else {
                selectedPage = null;
            }
            Boolean off;
            // The anti-freeze state (slot 3) is kept boxed in off, because the editable and
            // locked-without-boost checks below take the raw Boolean. Example: off true gives
            // arcVisibility 8 (GONE) and statusIconVisibility 0 (VISIBLE). False or null gives the
            // reverse.
            if ((dirtyFlags & 0x1c08L) != 0) {
                LiveData<Boolean> viewModelIsOff;
                if (viewModel != null) {
                    viewModelIsOff = viewModel.getAntiFreezeEnabled();
                } else {
                    viewModelIsOff = null;
                }
                updateLiveDataRegistration(3, viewModelIsOff);
                if (viewModelIsOff != null) {
                    off = viewModelIsOff.getValue();
                } else {
                    off = null;
                }
                long offFlags = dirtyFlags & 0x1808L;
                if (offFlags != 0) {
                    boolean isOff = safeUnbox(off);
                    if (offFlags != 0) {
                        dirtyFlags |= isOff ? 0x140000L : 0xa0000L;
                    }
                    if (isOff) {
                        arcVisibility = 8;
                    } else {
                        arcVisibility = 0;
                    }
                    if (isOff) {
                        statusIconVisibility = 0;
                    } else {
                        statusIconVisibility = 8;
                    }
                } else {
                    arcVisibility = 0;
                    statusIconVisibility = 0;
                }
            } else {
                off = null;
                arcVisibility = 0;
                statusIconVisibility = 0;
            }
            ThermostatUnit unit;
            Integer minTemperature;
            // The unit (slot 4) feeds several values. The drawable and target checks need 0x1810,
            // while minTemperature needs 0x1890 and a non-null unit, and otherwise stays null.
            if ((dirtyFlags & 0x1c90L) != 0) {
                LiveData<ThermostatUnit> viewModelUnit;
                if (viewModel != null) {
                    viewModelUnit = viewModel.getThermostatUnitLiveData();
                } else {
                    viewModelUnit = null;
                }
                updateLiveDataRegistration(4, viewModelUnit);
                if (viewModelUnit != null) {
                    unit = viewModelUnit.getValue();
                } else {
                    unit = null;
                }
                if ((dirtyFlags & 0x1810L) != 0) {
                    if (viewModel != null) {
                        statusIconDrawable = viewModel.getIconDrawable(getRoot().getContext(), unit);
                        antiFreezeTarget = viewModel.isAntiFreezeTargetTemperature(unit);
                        boostTarget = viewModel.isBoostTargetTemperature(unit);
                    } else {
                        statusIconDrawable = null;
                        antiFreezeTarget = false;
                        boostTarget = false;
                    }
                    // This negation becomes the child's active flag. With a null model both
                    // targets are false, so it comes out true.
                    notAntiFreezeTarget = !antiFreezeTarget;
                } else {
                    statusIconDrawable = null;
                    antiFreezeTarget = false;
                    boostTarget = false;
                    notAntiFreezeTarget = false;
                }
                if ((dirtyFlags & 0x1890L) != 0 && unit != null) {
                    minTemperature = unit.getMinTemperature();
                } else {
                    minTemperature = null;
                }
            } else {
                statusIconDrawable = null;
                unit = null;
                minTemperature = null;
                antiFreezeTarget = false;
                boostTarget = false;
                notAntiFreezeTarget = false;
            }
            // A missing enabled value becomes false, which disables both buttons and pager
            // swiping.
            if ((dirtyFlags & 0x1820L) != 0) {
                LiveData<Boolean> viewModelIsEnabled;
                if (viewModel != null) {
                    viewModelIsEnabled = viewModel.getIsEnabled();
                } else {
                    viewModelIsEnabled = null;
                }
                updateLiveDataRegistration(5, viewModelIsEnabled);
                enabled = safeUnbox(viewModelIsEnabled != null ? viewModelIsEnabled.getValue() : null);
            } else {
                enabled = false;
            }
            // This block depends only on the model or a full invalidation, because the controls
            // and the step list come straight from the model and not from LiveData. bindTo returns
            // null for null controls, so both buttons then lose their click listeners.
            if ((dirtyFlags & 0x1800L) != 0) {
                ThermostatDetailsViewModel.TemperatureControls controls;
                if (viewModel != null) {
                    controls = viewModel.getTemperatureControls();
                    pages = viewModel.getTemperatureSteps();
                } else {
                    controls = null;
                    pages = null;
                }
                if (controls != null) {
                    onClickListenerImpl forward = mForwardListener;
                    if (forward == null) {
                        forward = new onClickListenerImpl();
                        mForwardListener = forward;
                    }
                    forwardListener = forward.bindTo(controls);
                    onClickListenerImpl1 back = mBackListener;
                    if (back == null) {
                        back = new onClickListenerImpl1();
                        mBackListener = back;
                    }
                    backListener = back.bindTo(controls);
                } else {
                    backListener = null;
                    forwardListener = null;
                }
            } else {
                backListener = null;
                pages = null;
                forwardListener = null;
            }
            // switchState chooses the action label through the model. With a null model the label
            // is null.
            if ((dirtyFlags & 0x1840L) != 0) {
                LiveData<Boolean> viewModelSwitchState;
                if (viewModel != null) {
                    viewModelSwitchState = viewModel.getTemperatureChanged();
                } else {
                    viewModelSwitchState = null;
                }
                updateLiveDataRegistration(6, viewModelSwitchState);
                boolean switchState = safeUnbox(viewModelSwitchState != null ? viewModelSwitchState.getValue() : null);
                if (viewModel != null) {
                    actionLabel = viewModel.getActionLabel(getRoot().getContext(), switchState);
                } else {
                    actionLabel = null;
                }
            } else {
                actionLabel = null;
            }
            // Both texts combine minTemperature from the unit block with the alternative
            // temperature from slot 7, and either argument may be null.
            if ((dirtyFlags & 0x1890L) != 0) {
                LiveData<Integer> viewModelAlternativeTemperature;
                if (viewModel != null) {
                    viewModelAlternativeTemperature = viewModel.getAlternativeTemperature();
                } else {
                    viewModelAlternativeTemperature = null;
                }
                updateLiveDataRegistration(7, viewModelAlternativeTemperature);
                Integer alternativeTemperature;
                if (viewModelAlternativeTemperature != null) {
                    alternativeTemperature = viewModelAlternativeTemperature.getValue();
                } else {
                    alternativeTemperature = null;
                }
                if (viewModel != null) {
                    integerPart = viewModel.getTemperatureIntegerPart(minTemperature, alternativeTemperature);
                    fractionPart = viewModel.getTemperatureFractionPart(minTemperature, alternativeTemperature);
                } else {
                    fractionPart = null;
                    integerPart = null;
                }
            } else {
                fractionPart = null;
                integerPart = null;
            }
            // The locked state (slot 10) is read as a boxed value and used in three ways. It is
            // unboxed into lockedBySoftware only under 0x1c00. It is passed raw, together with
            // off, to the editable and locked-without-boost checks. It is combined with the unit
            // to pick the background drawable.
            if ((dirtyFlags & 0x1c18L) != 0) {
                LiveData<Boolean> viewModelLockedBySoftware;
                if (viewModel != null) {
                    viewModelLockedBySoftware = viewModel.getLockedEnabled();
                } else {
                    viewModelLockedBySoftware = null;
                }
                updateLiveDataRegistration(10, viewModelLockedBySoftware);
                Boolean lockedBySoftwareValue;
                if (viewModelLockedBySoftware != null) {
                    lockedBySoftwareValue = viewModelLockedBySoftware.getValue();
                } else {
                    lockedBySoftwareValue = null;
                }
                if ((dirtyFlags & 0x1c00L) != 0) {
                    lockedBySoftware = safeUnbox(lockedBySoftwareValue);
                } else {
                    lockedBySoftware = false;
                }
                long editableFlags = dirtyFlags & 0x1c08L;
                if (editableFlags != 0) {
                    boolean temperatureEditable;
                    if (viewModel != null) {
                        temperatureEditable = viewModel.isTemperatureEditable(lockedBySoftwareValue, off);
                        lockedWithoutBoost = viewModel.isLockedWithoutBoost(lockedBySoftwareValue, off);
                    } else {
                        lockedWithoutBoost = false;
                        temperatureEditable = false;
                    }
                    if (editableFlags != 0) {
                        dirtyFlags |= temperatureEditable ? 0x10000L : 0x8000L;
                    }
                    // A non-editable state gives 4 (INVISIBLE), which hides the group but keeps
                    // its space in the layout. An editable state gives 0.
                    if (!temperatureEditable) {
                        contentGroupVisibility = 4;
                    } else {
                        contentGroupVisibility = 0;
                    }
                } else {
                    lockedWithoutBoost = false;
                    contentGroupVisibility = 0;
                }
                if ((dirtyFlags & 0x1c10L) != 0 && viewModel != null) {
                    backgroundDrawable = viewModel.getIcon(getRoot().getContext(), lockedBySoftwareValue, unit);
                } else {
                    backgroundDrawable = null;
                }
            } else {
                backgroundDrawable = null;
                contentGroupVisibility = 0;
                lockedBySoftware = false;
                lockedWithoutBoost = false;
            }
        } else {
            // No relevant bit is set here. Every view-writing mask below is a subset of 0x1eff, so
            // those blocks are skipped as well.
            integerPart = null;
            pages = null;
            forwardListener = null;
            backListener = null;
            backgroundDrawable = null;
            fractionPart = null;
            actionLabel = null;
            selectedPage = null;
            statusIconDrawable = null;
            statusIconVisibility = 0;
            progress = 0;
            contentGroupVisibility = 0;
            arcVisibility = 0;
            lockedBySoftware = false;
            enabled = false;
            loading = false;
            antiFreezeTarget = false;
            lockedWithoutBoost = false;
            boostTarget = false;
            notAntiFreezeTarget = false;
        }
        boolean boostOrAntiFreezeLoading;
        // This is read only when refresh is false (0x2000). While refreshing, slot 9 is not
        // re-registered, and the bar is shown regardless.
        if ((dirtyFlags & 0x2000L) != 0) {
            LiveData<Boolean> viewModelBoostOrAntiFreezeLoading;
            if (viewModel != null) {
                viewModelBoostOrAntiFreezeLoading = viewModel.getBoostOrAntiFreezeLoading();
            } else {
                viewModelBoostOrAntiFreezeLoading = null;
            }
            updateLiveDataRegistration(9, viewModelBoostOrAntiFreezeLoading);
            boostOrAntiFreezeLoading = safeUnbox(viewModelBoostOrAntiFreezeLoading != null ? viewModelBoostOrAntiFreezeLoading.getValue() : null);
        } else {
            boostOrAntiFreezeLoading = false;
        }
        long progressBarFlags = dirtyFlags & 0x1a02L;
        int progressBarVisibility;
        // Example: refreshing true forces boostOrAntiFreezeLoading to true, giving visibility 0
        // (VISIBLE). Refreshing false with that LiveData false gives 8 (GONE).
        if (progressBarFlags != 0) {
            if (loading) {
                boostOrAntiFreezeLoading = true;
            }
            if (progressBarFlags != 0) {
                dirtyFlags |= boostOrAntiFreezeLoading ? 0x400000L : 0x200000L;
            }
            progressBarVisibility = boostOrAntiFreezeLoading ? 0 : 8;
        } else {
            progressBarVisibility = 0;
        }
        // Runs only on a full invalidation. It sets fixed seek-arc bounds of 15 to 57 and a false
        // enabled flag on the child, none of which depend on the model.
        if ((dirtyFlags & 0x1000L) != 0) {
            TemperatureViewBinder.setSeekArcMax(this.seekArc, 57);
            TemperatureViewBinder.setSeekArcMin(this.seekArc, 15);
            this.includedLayout.setEnabledFlag(Boolean.FALSE);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            this.seekArc.setProgress(progress);
        }
        // leftImage shares the arc's visibility, so both disappear together when anti-freeze is
        // on.
        if ((dirtyFlags & 0x1808L) != 0) {
            this.seekArc.setVisibility(arcVisibility);
            this.statusIcon.setVisibility(statusIconVisibility);
            this.leftImage.setVisibility(arcVisibility);
        }
        // The warning icon shows only for an anti-freeze target temperature, and the child's
        // loading flag follows the boost target.
        if ((dirtyFlags & 0x1810L) != 0) {
            ImageBindingAdapter.setImageDrawable(this.statusIcon, statusIconDrawable);
            this.warningIcon.setVisibility(VisibilityUtils.toViewVisibility(antiFreezeTarget));
            this.includedLayout.setActiveFlag(notAntiFreezeTarget);
            this.includedLayout.setLoadingFlag(boostTarget);
        }
        if ((dirtyFlags & 0x1a02L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            this.backButton.setEnabled(enabled);
            this.nextButton.setEnabled(enabled);
            this.pager.setUserInputEnabled(enabled);
        }
        // Null listeners here remove any listeners set earlier. setPickerItems receives null pages
        // when the model is null.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.backButton.setOnClickListener(backListener);
            this.nextButton.setOnClickListener(forwardListener);
            TemperatureViewBinder.setPickerItems(this.pager, pages);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            TextBindingAdapter.setText(this.titleText, actionLabel);
        }
        // The footer group and the right image show only when the locked state is true.
        if ((dirtyFlags & 0x1c00L) != 0) {
            this.footerGroup.setVisibility(VisibilityUtils.toViewVisibility(lockedBySoftware));
            this.rightImage.setVisibility(VisibilityUtils.toViewVisibility(lockedBySoftware));
        }
        if ((dirtyFlags & 0x1c10L) != 0) {
            BackgroundBindingAdapter.setBackground(this.contentLayout, backgroundDrawable);
        }
        // When both masks match, setPickerItems above has already run in this pass before the
        // scroll, so the pager already has its items.
        if ((dirtyFlags & 0x1804L) != 0) {
            TemperatureViewBinder.scrollPickerTo(this.pager, selectedPage);
        }
        if ((dirtyFlags & 0x1890L) != 0) {
            this.includedLayout.setSubtitleText(integerPart);
            this.includedLayout.setTitleText(fractionPart);
        }
        // footerLayout shows only when locked without boost. contentGroup uses the INVISIBLE or
        // VISIBLE value worked out earlier.
        if ((dirtyFlags & 0x1c08L) != 0) {
            this.footerLayout.setVisibility(VisibilityUtils.toViewVisibility(lockedWithoutBoost));
            this.contentGroup.setVisibility(contentGroupVisibility);
        }
        // The child is bound last, so the flags and texts set above take effect in this same pass.
        executeBindingsOn(this.includedLayout);
    }
    /**
     * The forward listener. Each click calls onIncreaseTemperatureClicked on the controls most
     * recently passed to bindTo.
     */
    public static class onClickListenerImpl implements View.OnClickListener{
        private ThermostatDetailsViewModel.TemperatureControls value;
        /**
         * Returning null for null controls lets the caller clear the button's listener instead of
         * attaching one with nothing to call.
         */
        public onClickListenerImpl bindTo(ThermostatDetailsViewModel.TemperatureControls value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onIncreaseTemperatureClicked(arg0);
        }
    }
    /**
     * The back listener has the same shape, but each click calls onDecreaseTemperatureClicked.
     */
    public static class onClickListenerImpl1 implements View.OnClickListener{
        private ThermostatDetailsViewModel.TemperatureControls value;
        public onClickListenerImpl1 bindTo(ThermostatDetailsViewModel.TemperatureControls value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onDecreaseTemperatureClicked(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getSelectedTemperature()
        flag 1 (0x2L): viewModel.isRefreshing()
        flag 2 (0x4L): viewModel.getSelectedTemperature()
        flag 3 (0x8L): viewModel.getAntiFreezeEnabled()
        flag 4 (0x10L): viewModel.getThermostatUnitLiveData()
        flag 5 (0x20L): viewModel.getIsEnabled()
        flag 6 (0x40L): viewModel.getTemperatureChanged()
        flag 7 (0x80L): viewModel.getAlternativeTemperature()
        flag 8 (0x100L): includedLayout
        flag 9 (0x200L): viewModel.getBoostOrAntiFreezeLoading()
        flag 10 (0x400L): viewModel.getLockedEnabled()
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): invalidateAll
    flag mapping end*/
}
