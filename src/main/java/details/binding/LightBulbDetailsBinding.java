/*
 * Binds a light bulb details screen to a LightBulbDetailsViewModel through the AndroidX data
 * binding library. The constructor maps 29 view and include slots, and executeBindings watches the
 * model through 26 LiveData registrations, then pushes derived text, visibility, enabled state and
 * listeners into the views. Each LiveData is registered under a local field id n, and a change
 * sets bit n of mDirtyFlags. Bit 29 marks a new model and bit 30 a full invalidation.
 * executeBindings snapshots and clears these bits, recomputes only the values whose masks match,
 * sets bits 32 and 33 for follow-up work in the same pass, applies the results and finally runs
 * the five contained child bindings. User actions flow back through small listener holder classes
 * and a single callback id into model methods.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import adapters.SwitchBindings;
import adapters.TextBindings;
import app.actioncard.ButtonData;
import callback.BindingClickListener;
import de.zalriza.android.adc.actioncard.ActionCardViewKt;
import de.zalriza.android.adc.actioncard.ActionCardView;
import de.zalriza.android.adc.hintcard.HintCardView;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit;
import de.zalriza.android.smarthome.commondata.models.units.CountUnit;
import de.zalriza.android.smarthome.commonviews.views.LightBulbColorViewKt;
import de.zalriza.android.smarthome.commonviews.views.LightBulbColorView;
import de.zalriza.android.smarthome.commonviews.views.ToggleButton;
import de.zalriza.android.smarthome.commonviews.views.ToggleState;
import de.zalriza.android.smarthome.details.BR;
import de.zalriza.android.smarthome.details.DetailResourceIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel;
import de.zalriza.android.smarthome.details.viewmodel.LightBulbViewBindings;
import app.error.ErrorInfo;
import app.hintcard.HintCardViewKt;
import handlers.ButtonOffHandler;
import handlers.ButtonOnHandler;
import app.livedata.CombinedLiveData;
import app.livedata.SingleLiveEvent;
import app.resources.VisibilityUtils;

import java.util.List;

/**
 * Inherited fields such as cardView, switchView and brightnessBinding are filled through the base
 * constructor. ClickCallback lets the action button's BindingClickListener deliver its clicks to
 * onCallbackClick.
 */
public class LightBulbDetailsBinding extends AbstractSwitchConfigBinding implements BindingClickListener.ClickCallback {

    /**
     * Tells mapBindings which slots are filled by included layouts, so those slots receive child
     * binding objects instead of plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;

    /**
     * Views that carry an id but no binding expression; only frameContainer is listed, and it
     * lands in slot 28 so the constructor can pass it to the base class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 29 is the slot count and matches the 29 given to mapBindings and the base constructor,
        // so every slot index used below must be smaller than it.
        sIncludedLayouts = new ViewDataBinding.IncludedLayouts(29);
        // Slot 7 is the temperature container and hosts two includes, whose bindings go to slots
        // 24 and 25. The three arrays are parallel: the n-th tag, slot and layout id belong
        // together.
        sIncludedLayouts.setIncludes(7,
                new String[]{"control_warning_extension", "light_bulb_brightness_control"},
                new int[]{24, 25},
                new int[]{LayoutIds2.controlWarningExtension, LayoutIds2.light_bulb_brightness_control});
        sIncludedLayouts.setIncludes(14,
                new String[]{"light_bulb_temperature_picker"},
                new int[]{26},
                new int[]{LayoutIds2.light_bulb_temperature_picker});
        // Slot 0 is the root container, so the error card include sits directly under the root and
        // its binding goes to slot 23.
        sIncludedLayouts.setIncludes(0,
                new String[]{"control_error_card"},
                new int[]{23},
                new int[]{LayoutIds2.controlErrorCard});
        // Slot 15 hosts the color picker include. Its binding occupies slot 27, which the
        // constructor keeps as mColorPickerBinding.
        sIncludedLayouts.setIncludes(15,
                new String[]{"light_bulb_color_picker"},
                new int[]{27},
                new int[]{LayoutIds2.light_bulb_color_picker});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(DetailResourceIds.frameContainer, 28);
    }

    /**
     * Each listener holder is created on the first pass that has a model and is then reused with
     * only its model swapped, so views keep the same listener instance across rebinds.
     */
    private ButtonOnClickListenerImpl mButtonOnClickListener;

    private ToggleCheckedListenerImpl mToggleCheckedListener;

    private MaxLevelClickListenerImpl mMaxLevelClickListener;

    private ButtonOffClickListenerImpl mButtonOffClickListener;

    private MinLevelClickListenerImpl mMinLevelClickListener;

    /**
     * Bits 0 to 28 match local field ids in onFieldChange, bit 29 is a new model, bit 30 is a full
     * invalidation, and bits 32 and 33 request extra work inside executeBindings. It starts with
     * every bit set until invalidateAll in the constructor replaces it with bit 30 alone. Every
     * access holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    /**
     * Views and child bindings used only by this class, taken once from fixed slots in the
     * constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mBulbContainer;

    @NonNull
    private final GridContentBinding mTemperaturePickerBinding;

    @NonNull
    private final LightBulbColorBinding mColorPickerBinding;

    @NonNull
    private final androidx.cardview.widget.CardView mErrorCard;

    @NonNull
    private final ActionCardView mActionCard;

    @NonNull
    private final android.widget.ProgressBar mProgressBar;

    @NonNull
    private final de.zalriza.android.adc.molecules.AvmButton mActionButton;

    @NonNull
    private final android.widget.LinearLayout mColorPickerContainer;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mTemperatureContainer;

    /**
     * Created once in the constructor with callback id 1. It is attached to the action button only
     * on a full invalidation and sends clicks to onCallbackClick.
     */
    private final View.OnClickListener mActionClickListener;

    /**
     * mapBindings walks the inflated tree once and returns 29 entries: plain slots get views and
     * included slots get their child binding objects. The private constructor then distributes
     * them.
     */
    public LightBulbDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludedLayouts, sViewsWithIds));
    }

    /**
     * The slot numbers here must agree with the static tables. Slots 23 to 27 are includes and 28
     * is frameContainer, so a layout change means changing these casts and the tables together.
     */
    private LightBulbDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 29, ((CardView) (bindings[5])), ((AbstractBrightnessBinding) (bindings[23])), ((ConstraintLayout) (bindings[14])), ((HintCardView) (bindings[17])), ((SeekBarLayoutBinding) (bindings[25])), ((TextView) (bindings[3])), ((ConstraintLayout) (bindings[15])), ((LinearLayout) (bindings[16])), ((View) (bindings[11])), ((LightBulbColorView) (bindings[1])), ((TextView) (bindings[4])), ((LinearLayout) (bindings[12])), ((SwitchCompat) (bindings[9])), ((TabLayout) (bindings[13])), ((RecyclerView) (bindings[20])), ((ComposeView) (bindings[22])), ((ToggleButton) (bindings[10])), ((FrameLayout) (bindings[28])), ((IconTextBinding) (bindings[24])), ((View) (bindings[8])));
        // mapBindings locates bound views through marker tags, and clearing each tag after mapping
        // leaves the view's tag free.
        this.cardView.setTag(null);
        // setContainedBinding makes the child forward its rebind requests to this binding, which
        // then executes the child at the end of its own pass.
        setContainedBinding(this.brightnessBinding);
        this.contentLayout.setTag(null);
        this.hintCard.setTag(null);
        setContainedBinding(this.lightBulbBinding);
        this.titleView.setTag(null);
        this.controlsLayout.setTag(null);
        this.switchLayout.setTag(null);
        this.divider.setTag(null);
        this.colorView.setTag(null);
        this.descriptionView.setTag(null);
        this.detailsLayout.setTag(null);
        this.switchView.setTag(null);
        this.tabLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.composeView.setTag(null);
        this.toggleButton.setTag(null);
        setContainedBinding(this.contentBinding);
        this.footerView.setTag(null);
        // Slot 0 is the root container itself.
        this.mBulbContainer = ((androidx.constraintlayout.widget.ConstraintLayout) (bindings[0]));
        this.mBulbContainer.setTag(null);
        // The temperature picker and color picker includes in slots 26 and 27 are contained the
        // same way as the inherited children.
        this.mTemperaturePickerBinding = ((GridContentBinding) (bindings[26]));
        setContainedBinding(this.mTemperaturePickerBinding);
        this.mColorPickerBinding = ((LightBulbColorBinding) (bindings[27]));
        setContainedBinding(this.mColorPickerBinding);
        this.mErrorCard = ((androidx.cardview.widget.CardView) (bindings[18]));
        this.mErrorCard.setTag(null);
        this.mActionCard = ((ActionCardView) (bindings[19]));
        this.mActionCard.setTag(null);
        this.mProgressBar = ((android.widget.ProgressBar) (bindings[2]));
        this.mProgressBar.setTag(null);
        this.mActionButton = ((de.zalriza.android.adc.molecules.AvmButton) (bindings[21]));
        this.mActionButton.setTag(null);
        this.mColorPickerContainer = ((android.widget.LinearLayout) (bindings[6]));
        this.mColorPickerContainer.setTag(null);
        this.mTemperatureContainer = ((androidx.constraintlayout.widget.ConstraintLayout) (bindings[7]));
        this.mTemperatureContainer.setTag(null);
        // Stores this binding on the root view, so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mActionClickListener = new BindingClickListener(this, 1);
        // Marks everything stale, so the first pass computes every value and attaches the action
        // click listener, which is only set when bit 30 is present.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 30 instead of OR-ing it in. Every mask in the main part of
     * executeBindings contains bit 30, so this forces a full recompute. All five children are
     * invalidated too, and then one rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x40000000l;
        }
        brightnessBinding.invalidateAll();
        contentBinding.invalidateAll();
        lightBulbBinding.invalidateAll();
        mTemperaturePickerBinding.invalidateAll();
        mColorPickerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding or any of its five children still has dirty state.
     * The own check holds the lock, and each child checks itself.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (brightnessBinding.hasPendingBindings()) {
            return true;
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        if (lightBulbBinding.hasPendingBindings()) {
            return true;
        }
        if (mTemperaturePickerBinding.hasPendingBindings()) {
            return true;
        }
        if (mColorPickerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets a variable by binding id. Only BR.viewModel belongs to this layout, and returning false
     * for any other id tells the caller the variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            bindViewModel((LightBulbDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model and sets bit 29, so every model-dependent value is recomputed. Null is
     * accepted: the next pass registers null under each LiveData id, dropping the old observers,
     * and falls back to false, zero or null values.
     */
    @Override
    public void bindViewModel(@Nullable LightBulbDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20000000l;
        }
        // Observers of this binding's viewModel property are notified before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Each child receives the same owner, so its LiveData observers start and stop with the same
     * lifecycle as this binding's observers.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        brightnessBinding.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
        lightBulbBinding.setLifecycleOwner(lifecycleOwner);
        mTemperaturePickerBinding.setLifecycleOwner(lifecycleOwner);
        mColorPickerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The library calls this when an observed object reports a change. localFieldId is the id
     * given to updateLiveDataRegistration, and each case sets bit localFieldId, e.g. id 12 sets
     * 0x1000. The casts only pick a handler, because no handler reads its argument. Returning true
     * asks for a rebind; an unknown id returns false and changes nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBrightnessControlChanged(((SeekBarLayoutBinding) (object)), fieldId);
            case 1 :
                return onBrightnessChanged(((LiveData<Integer>) (object)), fieldId);
            case 2 :
                return onSecondaryValueChanged(((LiveData<LightBulbColorView.IndicatorState>) (object)), fieldId);
            case 3 :
                return onPrimaryToggleChanged(((LiveData<Boolean>) (object)), fieldId);
            case 4 :
                return onModeChanged(((LiveData<Integer>) (object)), fieldId);
            case 5 :
                return onTemperatureChanged(((LiveData<Integer>) (object)), fieldId);
            case 6 :
                return onErrorCardChanged(((AbstractBrightnessBinding) (object)), fieldId);
            case 7 :
                return onToggleStateChanged(((LiveData<ToggleState>) (object)), fieldId);
            case 8 :
                return onColorPreviewChanged(((LiveData<LightBulbColorView.IndicatorState>) (object)), fieldId);
            case 9 :
                return onPowerStateChanged(((MutableLiveData<Boolean>) (object)), fieldId);
            case 10 :
                return onEnabledFlagChanged(((LiveData<Boolean>) (object)), fieldId);
            case 11 :
                return onVisibilityFlagChanged(((LiveData<Boolean>) (object)), fieldId);
            case 12 :
                return onColorSelectionChanged(((LiveData<ErrorInfo>) (object)), fieldId);
            case 13 :
                return onUnitChanged(((LiveData<ColorUnit>) (object)), fieldId);
            case 14 :
                return onAlphaFlagChanged(((MutableLiveData<Boolean>) (object)), fieldId);
            case 15 :
                return onUnitFormatChanged(((LiveData<CountUnit>) (object)), fieldId);
            case 16 :
                return onWarningExtensionChanged(((IconTextBinding) (object)), fieldId);
            case 17 :
                return onColorListChanged(((LiveData<List<Integer>>) (object)), fieldId);
            case 18 :
                return onAvailabilityChanged(((LiveData<Boolean>) (object)), fieldId);
            case 19 :
                return onLoadingChanged(((SingleLiveEvent<Boolean>) (object)), fieldId);
            case 20 :
                return onBrightnessValueChanged(((MutableLiveData<Integer>) (object)), fieldId);
            case 21 :
                return onOnlineStateChanged(((LiveData<Boolean>) (object)), fieldId);
            case 22 :
                return onColorChanged(((LiveData<Integer>) (object)), fieldId);
            case 23 :
                return onActionStateChanged(((LiveData<ErrorInfo>) (object)), fieldId);
            case 24 :
                return onErrorStateChanged(((LiveData<Boolean>) (object)), fieldId);
            case 25 :
                return onCombinedStateChanged(((CombinedLiveData<Boolean, Boolean, Boolean>) (object)), fieldId);
            case 26 :
                return onAnimationChanged(((LiveData<Boolean>) (object)), fieldId);
            case 27 :
                return onSwitchStateChanged(((LiveData<Boolean>) (object)), fieldId);
            case 28 :
                return onHintVisibilityChanged(((LiveData<Boolean>) (object)), fieldId);
        }
        return false;
    }

    /**
     * Only BR._all counts, because LiveData changes arrive under that id; any other property id is
     * ignored and causes no rebind. Id 6 sets bit 0x40, which the main mask 0x7ffeffbe leaves out,
     * so this change only re-runs the child bindings.
     */
    private boolean onErrorCardChanged(AbstractBrightnessBinding ErrorCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 0 sets bit 0x1. Like ids 6 and 16, it lies outside the main mask, so it leads only to the
     * child bindings being executed again.
     */
    private boolean onBrightnessControlChanged(SeekBarLayoutBinding BrightnessControl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 16 sets bit 0x10000, the third of the bits that skip the main computation and only re-run
     * the children.
     */
    private boolean onWarningExtensionChanged(IconTextBinding WarningExtension, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 9 is registered with the model's getTelbeViaSupport LiveData. Its bit 0x200 is tested
     * only by the mask for switchLayout visibility.
     */
    private boolean onPowerStateChanged(MutableLiveData<Boolean> PowerState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 17 carries the color temperature list. Bit 0x20000 refreshes the titleView summary text
     * and the color drawn by colorView.
     */
    private boolean onColorListChanged(LiveData<List<Integer>> ColorList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 20 carries the brightness value. Bit 0x100000 re-sends the progress and the formatted
     * label to lightBulbBinding.
     */
    private boolean onBrightnessValueChanged(MutableLiveData<Integer> BrightnessValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 5 carries the active tab index. Bit 0x20 re-evaluates which picker is visible.
     */
    private boolean onTemperatureChanged(LiveData<Integer> Temperature, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 27 carries the color-tab-visible flag. Bit 0x8000000 re-runs the tab selection through
     * LightBulbViewBindings.selectColorTab.
     */
    private boolean onSwitchStateChanged(LiveData<Boolean> SwitchState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 12 carries the model's getState value. Bit 0x1000 touches the container visibilities, the
     * action button enabled flag and the level-usable check.
     */
    private boolean onColorSelectionChanged(LiveData<ErrorInfo> ColorSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 25 carries the combined banner flag. Bit 0x2000000 is tested only for the visibility of
     * mErrorCard.
     */
    private boolean onCombinedStateChanged(CombinedLiveData<Boolean, Boolean, Boolean> CombinedState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 13 carries the selected color unit, the input with the most consumers. Bit 0x2000 is part
     * of nearly every color-related mask in executeBindings.
     */
    private boolean onUnitChanged(LiveData<ColorUnit> Unit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 15 carries the selected level unit. Bit 0x8000 re-evaluates the brightness control
     * visibility, the divider and the description visibility.
     */
    private boolean onUnitFormatChanged(LiveData<CountUnit> UnitFormat, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 23 is a second registration of getState. Bit 0x800000 is used only for the footer
     * visibility.
     */
    private boolean onActionStateChanged(LiveData<ErrorInfo> ActionState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x800000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 4 registers getLevelLiveData for lightBulbBinding.setColor. Bit 0x10 triggers only that
     * call.
     */
    private boolean onModeChanged(LiveData<Integer> Mode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 22 registers getLevelLiveData again, this time for the colorView level. Bit 0x400000
     * covers only that setter.
     */
    private boolean onColorChanged(LiveData<Integer> Color, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x400000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 2 carries the color indicator state shown by colorView. Bit 0x4 controls that setter
     * alone.
     */
    private boolean onSecondaryValueChanged(LiveData<LightBulbColorView.IndicatorState> SecondaryValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 7 carries the on/off indicator, whose LiveData object is handed to toggleButton. Bit 0x80
     * re-sends it.
     */
    private boolean onToggleStateChanged(LiveData<ToggleState> ToggleState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 19 carries the busy event. Bit 0x80000 rebuilds the descriptionView text.
     */
    private boolean onLoadingChanged(SingleLiveEvent<Boolean> Loading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 11 carries the model's isConfigurable value. Bit 0x800 re-evaluates composeView
     * visibility.
     */
    private boolean onVisibilityFlagChanged(LiveData<Boolean> VisibilityFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x800l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 10 carries the online state for the action button. Bit 0x400 is part of the masks behind
     * isColorControlEnabled.
     */
    private boolean onEnabledFlagChanged(LiveData<Boolean> EnabledFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x400l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 21 carries the online state for the enable, details and toggle setters. Bit 0x200000 also
     * pulls in the supported modes those setters need.
     */
    private boolean onOnlineStateChanged(LiveData<Boolean> OnlineState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 14 carries the model's isGroupFree value. Bit 0x4000 drives the hint card, the recycler
     * view, the action button visibility and composeView.
     */
    private boolean onAlphaFlagChanged(MutableLiveData<Boolean> AlphaFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 18 is registered only in the bit-32 branch, with getInitialSyncDone. Its bit 0x40000
     * re-runs the group mode check, which sets bit 32 again outside group mode, so the new value
     * is read in the same pass.
     */
    private boolean onAvailabilityChanged(LiveData<Boolean> Availability, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 3 carries the toggle pending flag. Bit 0x8 updates the switch alpha and the progress bar
     * visibility.
     */
    private boolean onPrimaryToggleChanged(LiveData<Boolean> PrimaryToggle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 24 is a second registration of the toggle pending flag. Bit 0x1000000 re-evaluates
     * whether the switch is enabled.
     */
    private boolean onErrorStateChanged(LiveData<Boolean> ErrorState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 26 registers getOnLiveData for the switch checked state. Bit 0x4000000 re-applies that
     * state.
     */
    private boolean onAnimationChanged(LiveData<Boolean> Animation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 28 registers getOnLiveData again for the power state text. Bit 0x10000000 rebuilds the
     * text on the switch.
     */
    private boolean onHintVisibilityChanged(LiveData<Boolean> HintVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000000l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 1 registers getLevelLiveData for the action button enable check. Bit 0x2 re-runs
     * isColorControlEnabled.
     */
    private boolean onBrightnessChanged(LiveData<Integer> Brightness, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 8 is a second registration of the color indicator state. Bit 0x100 refreshes the summary
     * text built from it.
     */
    private boolean onColorPreviewChanged(LiveData<LightBulbColorView.IndicatorState> ColorPreview, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100l;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles callback id 1 from the action button and ignores both customProperty and sourceView.
     * It opens the dialog only when a model, its selected color unit LiveData and its level
     * LiveData all exist. The current values of those LiveData may still be null and are passed
     * through as they are. In every other case the click does nothing.
     */
    @Override
    public final void onCallbackClick(int customProperty, android.view.View sourceView) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // selected color unit LiveData != null
        boolean viewModelGetSelectedColorUnitLiveDataJavaLangObjectNull = false;
        LiveData<Integer> viewModelGetLevelLiveData = null;
        LiveData<ColorUnit> viewModelGetSelectedColorUnitLiveData = null;
        LightBulbDetailsViewModel viewModel = this.viewModel;
        ColorUnit viewModelColorUnitGetValue = null;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModelGetSelectedColorUnitLiveData = viewModel.getSelectedColorUnitLiveData();
            viewModelGetSelectedColorUnitLiveDataJavaLangObjectNull = (viewModelGetSelectedColorUnitLiveData) != (null);
            if (viewModelGetSelectedColorUnitLiveDataJavaLangObjectNull) {
                viewModelColorUnitGetValue = viewModelGetSelectedColorUnitLiveData.getValue();

                // The level comes from a fresh getLevelLiveData call at click time, not from a
                // value cached by the last binding pass.
                viewModelGetLevelLiveData = viewModel.getLevelLiveData();
                if (viewModelGetLevelLiveData != null) {
                    viewModel.showAddColorTemplateDialog(viewModelColorUnitGetValue, viewModelGetLevelLiveData.getValue());
                }
            }
        }
    }

    /**
     * Computes view values in a fixed order, because later steps reuse earlier results, such as
     * the level, online state, error state and supported modes. It then applies each value only if
     * its mask matched and finally executes the child bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared under the lock. A change reported while this pass runs
        // therefore sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LightBulbDetailsViewModel viewModel = this.viewModel;
        // Paths that skip a computation assign a neutral default (false, 0, 0.0F or null), so
        // every local is definitely assigned before the setters below read it.
        boolean switchLayoutVisible;
        boolean groupFree;
        boolean composeViewVisible;
        boolean temperaturePickerVisible;
        List<Integer> colorTemperatures;
        String colorSummaryText;
        int recoverableVisibility;
        int errorHiddenVisibility;
        ColorUnit.ColorMode colorMode;
        String changeLabel;
        boolean colorTabVisible;
        int progressVisibility;
        Integer modeLevel;
        String hintText;
        boolean actionButtonEnabled;
        List<ColorUnit.ColorMode> supportedModes;
        ToggleCheckedListenerImpl toggleListener;
        ButtonData actionCardButton;
        LiveData<ToggleState> toggleStateLiveData;
        int levelTextVisibility;
        int colorViewLevel;
        boolean errorCardVisible;
        boolean colorPickerVisible;
        String actionCardDescription;
        String powerStateText;
        float switchAlpha;
        int colorPickerContainerVisibility;
        boolean switchChecked;
        boolean tabLayoutVisible;
        ButtonOnClickListenerImpl buttonOnListener;
        ButtonOffClickListenerImpl buttonOffListener;
        String actionCardTitle;
        boolean groupMode;
        Integer brightness;
        String brightnessText;
        boolean colorSupportedOnline;
        boolean notGroupMode;
        boolean hasLevelUnit;
        LightBulbColorView.IndicatorState colorState;
        MaxLevelClickListenerImpl maxLevelListener;
        MinLevelClickListenerImpl minLevelListener;
        boolean toggleAllowed;
        int hintCardVisibility;
        int brightnessControlVisibility;
        LiveData<ColorUnit> selectedColorUnitLiveData;
        String actionButtonText;
        Boolean onlineState;
        ColorUnit selectedColorUnit;
        LiveData<Boolean> onlineStateLiveData;
        // bits above 31 of dirtyFlags mark branches that are only evaluated on demand
        if ((dirtyFlags & 0x7ffeffbeL) != 0L) {
            Integer level;
            Boolean onlineStateValue;
            // Mask 0x60003402 covers ids 1, 10, 12 and 13, the inputs of isColorControlEnabled
            // further down. The level and online values are read here so that later call can use
            // them. Registering a null LiveData, when there is no model, drops the observer
            // previously held under that id.
            if ((dirtyFlags & 0x60003402L) != 0L) {
                LiveData<Integer> levelLiveData;
                LiveData<Boolean> onlineLiveData;
                if (viewModel != null) {
                    levelLiveData = viewModel.getLevelLiveData();
                    onlineLiveData = viewModel.getOnlineState();
                } else {
                    levelLiveData = null;
                    onlineLiveData = null;
                }
                updateLiveDataRegistration(1, levelLiveData);
                updateLiveDataRegistration(10, onlineLiveData);
                level = levelLiveData != null ? levelLiveData.getValue() : null;
                if (onlineLiveData != null) {
                    onlineStateValue = onlineLiveData.getValue();
                } else {
                    onlineStateValue = null;
                }
            } else {
                level = null;
                onlineStateValue = null;
            }
            // With no model or no value, the indicator state is null and is passed to colorView as
            // null.
            if ((dirtyFlags & 0x60000004L) != 0L) {
                LiveData<LightBulbColorView.IndicatorState> colorStateLiveData;
                if (viewModel != null) {
                    colorStateLiveData = viewModel.getColorIndicatorStateLiveData();
                } else {
                    colorStateLiveData = null;
                }
                updateLiveDataRegistration(2, colorStateLiveData);
                if (colorStateLiveData != null) {
                    colorState = colorStateLiveData.getValue();
                } else {
                    colorState = null;
                }
            } else {
                colorState = null;
            }
            // Listeners and text taken directly from the model depend on nothing else, so they are
            // rebuilt only for bits 29 or 30 and only when a model exists. The strings are
            // resolved against the root view's context.
            if ((dirtyFlags & 0x60000000L) != 0L && viewModel != null) {
                ButtonOnClickListenerImpl buttonOnHolder = this.mButtonOnClickListener;
                if (buttonOnHolder == null) {
                    buttonOnHolder = new ButtonOnClickListenerImpl();
                    this.mButtonOnClickListener = buttonOnHolder;
                }
                // setViewModel returns the holder itself here because viewModel is known to be
                // non-null in this branch.
                buttonOnListener = buttonOnHolder.setViewModel(viewModel);
                actionCardTitle = viewModel.getTitleText(getRoot().getContext());
                ToggleCheckedListenerImpl toggleHolder = mToggleCheckedListener;
                if (toggleHolder == null) {
                    toggleHolder = new ToggleCheckedListenerImpl();
                    mToggleCheckedListener = toggleHolder;
                }
                toggleListener = toggleHolder.setViewModel(viewModel);
                MaxLevelClickListenerImpl maxLevelHolder = this.mMaxLevelClickListener;
                if (maxLevelHolder == null) {
                    maxLevelHolder = new MaxLevelClickListenerImpl();
                    this.mMaxLevelClickListener = maxLevelHolder;
                }
                maxLevelListener = maxLevelHolder.setViewModel(viewModel);
                ButtonOffClickListenerImpl buttonOffHolder = this.mButtonOffClickListener;
                if (buttonOffHolder == null) {
                    buttonOffHolder = new ButtonOffClickListenerImpl();
                    this.mButtonOffClickListener = buttonOffHolder;
                }
                buttonOffListener = buttonOffHolder.setViewModel(viewModel);
                actionCardButton = viewModel.createColorTemplateHintButton();
                hintText = viewModel.getStatusText(getRoot().getContext());
                MinLevelClickListenerImpl minLevelHolder = mMinLevelClickListener;
                if (minLevelHolder == null) {
                    minLevelHolder = new MinLevelClickListenerImpl();
                    mMinLevelClickListener = minLevelHolder;
                }
                minLevelListener = minLevelHolder.setViewModel(viewModel);
                actionButtonText = viewModel.getLevelLabel(getRoot().getContext());
                actionCardDescription = viewModel.getColorLabel(getRoot().getContext());
            } else {
                actionCardDescription = null;
                hintText = null;
                minLevelListener = null;
                actionButtonText = null;
                buttonOnListener = null;
                actionCardTitle = null;
                toggleListener = null;
                maxLevelListener = null;
                buttonOffListener = null;
                actionCardButton = null;
            }
            // Id 3 pending flag, with null unboxed as false. Example: true gives switch alpha 0.5
            // and progress bar 0 (View.VISIBLE); false gives alpha 1.0 and 8 (View.GONE).
            long pendingFlags = dirtyFlags & 0x60000008L;
            if (pendingFlags != 0L) {
                LiveData<Boolean> pendingLiveData;
                if (viewModel != null) {
                    pendingLiveData = viewModel.getTogglePendingLiveData();
                } else {
                    pendingLiveData = null;
                }
                updateLiveDataRegistration(3, pendingLiveData);
                boolean togglePending = ViewDataBinding.safeUnbox(pendingLiveData != null ? pendingLiveData.getValue() : null);
                if (pendingFlags != 0L) {
                    dirtyFlags |= togglePending ? 4466765987840L : 2233382993920L;
                }
                switchAlpha = togglePending ? 0.5F : 1.0F;
                progressVisibility = togglePending ? 0 : 8;
            } else {
                switchAlpha = 0.0F;
                progressVisibility = 0;
            }
            // Ids 1, 4 and 22 each observe the same getLevelLiveData object. One level change
            // therefore sets bits 1, 4 and 22 and refreshes the enable check, the child color and
            // the colorView level in one pass.
            if ((dirtyFlags & 0x60000010L) != 0L) {
                LiveData<Integer> levelLiveData;
                if (viewModel != null) {
                    levelLiveData = viewModel.getLevelLiveData();
                } else {
                    levelLiveData = null;
                }
                updateLiveDataRegistration(4, levelLiveData);
                if (levelLiveData != null) {
                    modeLevel = levelLiveData.getValue();
                } else {
                    modeLevel = null;
                }
            } else {
                modeLevel = null;
            }
            boolean temperatureTabSelected;
            boolean colorTabSelected;
            // A null index unboxes to 0, so with no value the temperature tab counts as selected.
            // Example: 1 selects the color tab, 0 the temperature tab, and 2 or any other number
            // selects neither.
            if ((dirtyFlags & 0x60002020L) != 0L) {
                LiveData<Integer> activeTabLiveData;
                if (viewModel != null) {
                    activeTabLiveData = viewModel.getActiveTabIndexLiveData();
                } else {
                    activeTabLiveData = null;
                }
                updateLiveDataRegistration(5, activeTabLiveData);
                int activeTabIndex = ViewDataBinding.safeUnbox(activeTabLiveData != null ? activeTabLiveData.getValue() : null);
                temperatureTabSelected = activeTabIndex == 0;
                if (activeTabIndex == 1) {
                    colorTabSelected = true;
                } else {
                    colorTabSelected = false;
                }
            } else {
                colorTabSelected = false;
                temperatureTabSelected = false;
            }
            // toggleButton receives the LiveData object itself later on. Registering it under id 7
            // makes sure its changes still trigger a pass.
            if ((dirtyFlags & 0x60000080L) != 0L) {
                if (viewModel != null) {
                    toggleStateLiveData = viewModel.getOnOffIndicatorLiveData();
                } else {
                    toggleStateLiveData = null;
                }
                updateLiveDataRegistration(7, toggleStateLiveData);
                if (toggleStateLiveData != null) {
                    ToggleState toggleState = toggleStateLiveData.getValue();
                }
            } else {
                toggleStateLiveData = null;
            }
            LightBulbColorView.IndicatorState colorPreview;
            // Ids 8 and 17 feed the titleView summary text. Together with the selected color unit,
            // they also set the color drawn by colorView.
            if ((dirtyFlags & 0x60022100L) != 0L) {
                LiveData<LightBulbColorView.IndicatorState> colorPreviewLiveData;
                LiveData<List<Integer>> colorTemperaturesLiveData;
                if (viewModel != null) {
                    colorPreviewLiveData = viewModel.getColorIndicatorStateLiveData();
                    colorTemperaturesLiveData = viewModel.getColorTemperaturesLiveData();
                } else {
                    colorPreviewLiveData = null;
                    colorTemperaturesLiveData = null;
                }
                updateLiveDataRegistration(8, colorPreviewLiveData);
                updateLiveDataRegistration(17, colorTemperaturesLiveData);
                colorPreview = colorPreviewLiveData != null ? colorPreviewLiveData.getValue() : null;
                if (colorTemperaturesLiveData != null) {
                    colorTemperatures = colorTemperaturesLiveData.getValue();
                } else {
                    colorTemperatures = null;
                }
            } else {
                colorPreview = null;
                colorTemperatures = null;
            }
            // switchLayout visibility depends only on this value; null and no model both give
            // false.
            if ((dirtyFlags & 0x60000200L) != 0L) {
                LiveData<Boolean> switchLayoutLiveData;
                if (viewModel != null) {
                    switchLayoutLiveData = viewModel.getTelbeViaSupport();
                } else {
                    switchLayoutLiveData = null;
                }
                updateLiveDataRegistration(9, switchLayoutLiveData);
                switchLayoutVisible = ViewDataBinding.safeUnbox(switchLayoutLiveData != null ? switchLayoutLiveData.getValue() : null);
            } else {
                switchLayoutVisible = false;
            }
            // Configuration and group-free state are evaluated together because isComposeViewVisible
            // needs both values.
            if ((dirtyFlags & 0x60004800L) != 0L) {
                LiveData<Boolean> connectedLiveData;
                LiveData<Boolean> groupFreeLiveData;
                if (viewModel != null) {
                    connectedLiveData = viewModel.isConfigurable();
                    groupFreeLiveData = viewModel.isGroupFree();
                } else {
                    groupFreeLiveData = null;
                    connectedLiveData = null;
                }
                updateLiveDataRegistration(11, connectedLiveData);
                updateLiveDataRegistration(14, groupFreeLiveData);
                Boolean connectedValue = connectedLiveData != null ? connectedLiveData.getValue() : null;
                Boolean groupFreeValue = groupFreeLiveData != null ? groupFreeLiveData.getValue() : null;
                boolean connected = ViewDataBinding.safeUnbox(connectedValue);
                groupFree = ViewDataBinding.safeUnbox(groupFreeValue);
                if ((dirtyFlags & 0x60004000L) != 0L) {
                    dirtyFlags |= groupFree ? 1099511627776L : 549755813888L;
                }
                // The hint card is 8 (GONE) only when group-free is true and its own mask matched.
                // False, null or no model leaves 0 (VISIBLE).
                if ((dirtyFlags & 0x60004000L) != 0L && groupFree) {
                    hintCardVisibility = 8;
                } else {
                    hintCardVisibility = 0;
                }
                // composeView visibility is decided entirely by the model from group-free and the
                // configurable flag of id 11.
                if (viewModel != null) {
                    composeViewVisible = viewModel.isComposeViewVisible(groupFree, connected);
                } else {
                    composeViewVisible = false;
                }
            } else {
                groupFree = false;
                composeViewVisible = false;
                hintCardVisibility = 0;
            }
            ErrorInfo errorState;
            boolean errorHandled;
            // 0x6000b402 is the union of the masks that need the error state: errorHandled below
            // (ids 1, 10, 12, 13) and levelUsable later (ids 12, 15).
            if ((dirtyFlags & 0x6000b402L) != 0L) {
                LiveData<ErrorInfo> stateLiveData;
                if (viewModel != null) {
                    stateLiveData = viewModel.getState();
                } else {
                    stateLiveData = null;
                }
                updateLiveDataRegistration(12, stateLiveData);
                if (stateLiveData != null) {
                    errorState = stateLiveData.getValue();
                } else {
                    errorState = null;
                }
                // errorHandled is recomputed for the action button check on any of ids 1, 10, 12
                // or 13. The container visibilities, however, are set only when id 12 itself or
                // the model changed. Example: handled gives the color picker container 0 (VISIBLE)
                // and cardView, titleView and the temperature container 8 (GONE); not handled
                // gives the reverse.
                if ((dirtyFlags & 0x60003402L) != 0L) {
                    if (viewModel != null) {
                        errorHandled = viewModel.handlesError(errorState);
                    } else {
                        errorHandled = false;
                    }
                    if ((dirtyFlags & 0x60001000L) != 0L) {
                        dirtyFlags |= errorHandled ? 351843720888320L : 175921860444160L;
                    }
                    if ((dirtyFlags & 0x60001000L) != 0L) {
                        if (errorHandled) {
                            colorPickerContainerVisibility = 0;
                        } else {
                            colorPickerContainerVisibility = 8;
                        }
                        if (errorHandled) {
                            errorHiddenVisibility = 8;
                        } else {
                            errorHiddenVisibility = 0;
                        }
                    } else {
                        colorPickerContainerVisibility = 0;
                        errorHiddenVisibility = 0;
                    }
                } else {
                    errorHandled = false;
                    colorPickerContainerVisibility = 0;
                    errorHiddenVisibility = 0;
                }
            } else {
                errorState = null;
                errorHandled = false;
                colorPickerContainerVisibility = 0;
                errorHiddenVisibility = 0;
            }
            // 0x68223522 gathers every consumer of the selected color unit: tab selection, summary
            // text, action enable, tab and picker visibility, and the online color check. This
            // block must follow the level, online, error, tab and color preview blocks above,
            // because the sub-masks below reuse their results.
            if ((dirtyFlags & 0x68223522L) != 0L) {
                if (viewModel != null) {
                    selectedColorUnitLiveData = viewModel.getSelectedColorUnitLiveData();
                } else {
                    selectedColorUnitLiveData = null;
                }
                updateLiveDataRegistration(13, selectedColorUnitLiveData);
                if (selectedColorUnitLiveData != null) {
                    selectedColorUnit = selectedColorUnitLiveData.getValue();
                } else {
                    selectedColorUnit = null;
                }
                if ((dirtyFlags & 0x68002000L) != 0L && selectedColorUnit != null) {
                    colorMode = selectedColorUnit.getMode();
                } else {
                    colorMode = null;
                }
                if ((dirtyFlags & 0x60022100L) != 0L && viewModel != null) {
                    colorSummaryText = viewModel.getColorSummaryText(getRoot().getContext(), selectedColorUnit, colorTemperatures, colorPreview);
                } else {
                    colorSummaryText = null;
                }
                if ((dirtyFlags & 0x60003402L) != 0L && viewModel != null) {
                    // The result combines level (id 1), online (id 10), the selected unit (id 13)
                    // and errorHandled (id 12), and it only drives the action button's enabled
                    // flag.
                    actionButtonEnabled = viewModel.isColorControlEnabled(onlineStateValue, selectedColorUnit, level, errorHandled);
                } else {
                    actionButtonEnabled = false;
                }
                // Bit 21 is in this mask because the online color check later also needs
                // supportedModes; without it, an online change would see null modes.
                if ((dirtyFlags & 0x60202020L) != 0L) {
                    if (selectedColorUnit != null) {
                        supportedModes = selectedColorUnit.getSupportedModes();
                    } else {
                        supportedModes = null;
                    }
                    // Tabs show when the model reports more than one color mode. Picker visibility
                    // also weighs which tab index is selected.
                    tabLayoutVisible = (dirtyFlags & 0x60002000L) != 0L && viewModel != null ? viewModel.hasMultipleColorModes(supportedModes) : false;
                    if ((dirtyFlags & 0x60002020L) != 0L && viewModel != null) {
                        colorPickerVisible = viewModel.isColorPickerVisible(supportedModes, colorTabSelected);
                        temperaturePickerVisible = viewModel.isTemperaturePickerVisible(supportedModes, temperatureTabSelected);
                    } else {
                        temperaturePickerVisible = false;
                        colorPickerVisible = false;
                    }
                } else {
                    temperaturePickerVisible = false;
                    supportedModes = null;
                    tabLayoutVisible = false;
                    colorPickerVisible = false;
                }
            } else {
                temperaturePickerVisible = false;
                actionButtonEnabled = false;
                supportedModes = null;
                tabLayoutVisible = false;
                selectedColorUnit = null;
                colorPickerVisible = false;
                colorSummaryText = null;
                colorMode = null;
                selectedColorUnitLiveData = null;
            }
            // 0x6020b000 covers the level unit (id 15) together with the online state, color unit
            // and error state that its two results are combined with.
            if ((dirtyFlags & 0x6020b000L) != 0L) {
                LiveData<CountUnit> levelUnitLiveData;
                if (viewModel != null) {
                    levelUnitLiveData = viewModel.getSelectedLevelUnitLiveData();
                } else {
                    levelUnitLiveData = null;
                }
                updateLiveDataRegistration(15, levelUnitLiveData);
                CountUnit levelUnit;
                if (levelUnitLiveData != null) {
                    levelUnit = levelUnitLiveData.getValue();
                } else {
                    levelUnit = null;
                }
                // When hasLevelUnit is false, bit 33 (8589934592L) is added so the later bit-33
                // branch computes colorSupportedOnline as the divider's fallback. When true, bit
                // 34 is set instead and no fallback runs.
                long hasLevelUnitFlags = dirtyFlags & 0x6020a000L;
                if (hasLevelUnitFlags != 0L) {
                    if (viewModel != null) {
                        hasLevelUnit = viewModel.hasLevelUnit(levelUnit);
                    } else {
                        hasLevelUnit = false;
                    }
                    if (hasLevelUnitFlags != 0L) {
                        dirtyFlags |= hasLevelUnit ? 17179869184L : 8589934592L;
                    }
                    if ((dirtyFlags & 0x60008000L) != 0L) {
                        dirtyFlags |= hasLevelUnit ? 17592186044416L : 8796093022208L;
                    }
                    // Example: if the model reports no level unit after a level unit change, the
                    // root of lightBulbBinding becomes 8 (GONE); in every other case it is 0.
                    if ((dirtyFlags & 0x60008000L) != 0L && !hasLevelUnit) {
                        brightnessControlVisibility = 8;
                    } else {
                        brightnessControlVisibility = 0;
                    }
                } else {
                    brightnessControlVisibility = 0;
                    hasLevelUnit = false;
                }
                // levelUsable reuses the errorState read in the error block above. False hides
                // descriptionView with 8 (GONE); true shows it.
                long levelUsableFlags = dirtyFlags & 0x60009000L;
                if (levelUsableFlags != 0L) {
                    boolean levelUsable;
                    if (viewModel != null) {
                        levelUsable = viewModel.isLevelUsable(levelUnit, errorState);
                    } else {
                        levelUsable = false;
                    }
                    if (levelUsableFlags != 0L) {
                        dirtyFlags |= levelUsable ? 1125899906842624L : 562949953421312L;
                    }
                    if (!levelUsable) {
                        levelTextVisibility = 8;
                    } else {
                        levelTextVisibility = 0;
                    }
                } else {
                    levelTextVisibility = 0;
                }
            } else {
                levelTextVisibility = 0;
                brightnessControlVisibility = 0;
                hasLevelUnit = false;
            }
            // The busy value, with null unboxed as false, is turned by the model into the
            // descriptionView text.
            if ((dirtyFlags & 0x60080000L) != 0L) {
                LiveData<Boolean> busyEvent;
                if (viewModel != null) {
                    busyEvent = viewModel.getBusyEvent();
                } else {
                    busyEvent = null;
                }
                updateLiveDataRegistration(19, busyEvent);
                boolean busy = ViewDataBinding.safeUnbox(busyEvent != null ? busyEvent.getValue() : null);
                if (viewModel != null) {
                    changeLabel = viewModel.formatChangeLabel(getRoot().getContext(), busy);
                } else {
                    changeLabel = null;
                }
            } else {
                changeLabel = null;
            }
            // The raw brightness, possibly null, goes to lightBulbBinding's progress and to
            // formatLevel for its label.
            if ((dirtyFlags & 0x60100000L) != 0L) {
                LiveData<Integer> brightnessLiveData;
                if (viewModel != null) {
                    brightnessLiveData = viewModel.getBrightnessLiveData();
                } else {
                    brightnessLiveData = null;
                }
                updateLiveDataRegistration(20, brightnessLiveData);
                if (brightnessLiveData != null) {
                    brightness = brightnessLiveData.getValue();
                } else {
                    brightness = null;
                }
                if (viewModel != null) {
                    brightnessText = viewModel.formatLevel(brightness);
                } else {
                    brightnessText = null;
                }
            } else {
                brightness = null;
                brightnessText = null;
            }
            // Group mode is a plain model call, not a LiveData, so it is re-read only for bits 18,
            // 29 or 30. Outside group mode, bit 32 (4294967296L) is added, which enables the
            // initial sync read below; in group mode the switch stays hidden without that read.
            long groupModeFlags = dirtyFlags & 0x60040000L;
            if (groupModeFlags != 0L) {
                if (viewModel != null) {
                    groupMode = viewModel.isGroupMode();
                } else {
                    groupMode = false;
                }
                notGroupMode = !groupMode;
                if (groupModeFlags != 0L) {
                    dirtyFlags |= !groupMode ? 4294967296L : 2147483648L;
                }
            } else {
                groupMode = false;
                notGroupMode = false;
            }
            boolean online;
            // 0x61202000 covers ids 24, 21 and 13. colorSupportedOnline needs the supportedModes
            // computed above, and the unboxed online flag, null as false, is later handed to
            // isToggleAllowed.
            if ((dirtyFlags & 0x61202000L) != 0L) {
                if (viewModel != null) {
                    onlineStateLiveData = viewModel.getOnlineState();
                } else {
                    onlineStateLiveData = null;
                }
                updateLiveDataRegistration(21, onlineStateLiveData);
                if (onlineStateLiveData != null) {
                    onlineState = onlineStateLiveData.getValue();
                } else {
                    onlineState = null;
                }
                colorSupportedOnline = (dirtyFlags & 0x60202000L) != 0L && viewModel != null ? viewModel.isColorSupportedOnline(onlineState, supportedModes) : false;
                if ((dirtyFlags & 0x61200000L) != 0L) {
                    online = ViewDataBinding.safeUnbox(onlineState);
                } else {
                    online = false;
                }
            } else {
                online = false;
                onlineState = null;
                colorSupportedOnline = false;
                onlineStateLiveData = null;
            }
            if ((dirtyFlags & 0x60400000L) != 0L) {
                LiveData<Integer> levelLiveData;
                if (viewModel != null) {
                    levelLiveData = viewModel.getLevelLiveData();
                } else {
                    levelLiveData = null;
                }
                updateLiveDataRegistration(22, levelLiveData);
                // A null level unboxes to 0 for the colorView level.
                colorViewLevel = ViewDataBinding.safeUnbox(levelLiveData != null ? levelLiveData.getValue() : null);
            } else {
                colorViewLevel = 0;
            }
            // The footer is 8 (GONE) when the model calls the current state not recoverable and 0
            // otherwise. With no model, recoverable is false and the footer is hidden.
            long recoverableFlags = dirtyFlags & 0x60800000L;
            if (recoverableFlags != 0L) {
                LiveData<ErrorInfo> stateLiveData;
                if (viewModel != null) {
                    stateLiveData = viewModel.getState();
                } else {
                    stateLiveData = null;
                }
                updateLiveDataRegistration(23, stateLiveData);
                ErrorInfo state = stateLiveData != null ? stateLiveData.getValue() : null;
                boolean recoverable;
                if (viewModel != null) {
                    recoverable = viewModel.isRecoverable(state);
                } else {
                    recoverable = false;
                }
                if (recoverableFlags != 0L) {
                    dirtyFlags |= recoverable ? 274877906944L : 137438953472L;
                }
                if (!recoverable) {
                    recoverableVisibility = 8;
                } else {
                    recoverableVisibility = 0;
                }
            } else {
                recoverableVisibility = 0;
            }
            // This block must run after the online block, because isToggleAllowed uses the online
            // flag from there together with the pending flag of id 24, null as false.
            if ((dirtyFlags & 0x61200000L) != 0L) {
                LiveData<Boolean> pendingLiveData;
                if (viewModel != null) {
                    pendingLiveData = viewModel.getTogglePendingLiveData();
                } else {
                    pendingLiveData = null;
                }
                updateLiveDataRegistration(24, pendingLiveData);
                boolean togglePending = ViewDataBinding.safeUnbox(pendingLiveData != null ? pendingLiveData.getValue() : null);
                if (viewModel != null) {
                    toggleAllowed = viewModel.isToggleAllowed(togglePending, online);
                } else {
                    toggleAllowed = false;
                }
            } else {
                toggleAllowed = false;
            }
            // Only the combined Boolean value of the three-input LiveData is used, with null as
            // false, and it controls mErrorCard visibility.
            if ((dirtyFlags & 0x62000000L) != 0L) {
                CombinedLiveData<Boolean, Boolean, Boolean> errorCardLiveData;
                if (viewModel != null) {
                    errorCardLiveData = viewModel.shouldShowColorTemplateHintBanner();
                } else {
                    errorCardLiveData = null;
                }
                updateLiveDataRegistration(25, errorCardLiveData);
                errorCardVisible = ViewDataBinding.safeUnbox(errorCardLiveData != null ? errorCardLiveData.getValue() : null);
            } else {
                errorCardVisible = false;
            }
            // getOnLiveData is registered twice, as id 26 here for the checked state and as id 28
            // below for the text, so one change marks both bits.
            if ((dirtyFlags & 0x64000000L) != 0L) {
                LiveData<Boolean> onLiveData;
                if (viewModel != null) {
                    onLiveData = viewModel.getOnLiveData();
                } else {
                    onLiveData = null;
                }
                updateLiveDataRegistration(26, onLiveData);
                switchChecked = ViewDataBinding.safeUnbox(onLiveData != null ? onLiveData.getValue() : null);
            } else {
                switchChecked = false;
            }
            if ((dirtyFlags & 0x68002000L) != 0L) {
                LiveData<Boolean> colorTabLiveData;
                if (viewModel != null) {
                    colorTabLiveData = viewModel.getColorTabVisibleLiveData();
                } else {
                    colorTabLiveData = null;
                }
                updateLiveDataRegistration(27, colorTabLiveData);
                colorTabVisible = ViewDataBinding.safeUnbox(colorTabLiveData != null ? colorTabLiveData.getValue() : null);
            } else {
                colorTabVisible = false;
            }
            if ((dirtyFlags & 0x70000000L) != 0L) {
                LiveData<Boolean> onLiveData;
                if (viewModel != null) {
                    onLiveData = viewModel.getOnLiveData();
                } else {
                    onLiveData = null;
                }
                updateLiveDataRegistration(28, onLiveData);
                Boolean on = onLiveData != null ? onLiveData.getValue() : null;
                // The nullable Boolean goes to getPowerStateText with the root context, and the
                // result becomes the switch's text.
                if (viewModel != null) {
                    powerStateText = viewModel.getPowerStateText(getRoot().getContext(), on);
                } else {
                    powerStateText = null;
                }
            } else {
                powerStateText = null;
            }
        } else {
            // Only child bindings changed. Bits 1 to 30 are clear and bits 32 and 33 cannot have
            // been set, so no view mask below matches and only the child bindings run.
            switchAlpha = 0.0F;
            colorPickerContainerVisibility = 0;
            hintCardVisibility = 0;
            errorHiddenVisibility = 0;
            toggleListener = null;
            actionCardButton = null;
            buttonOnListener = null;
            hintText = null;
            actionCardDescription = null;
            maxLevelListener = null;
            buttonOffListener = null;
            brightnessControlVisibility = 0;
            actionButtonText = null;
            minLevelListener = null;
            actionCardTitle = null;
            errorCardVisible = false;
            actionButtonEnabled = false;
            tabLayoutVisible = false;
            temperaturePickerVisible = false;
            colorPickerVisible = false;
            toggleStateLiveData = null;
            colorTabVisible = false;
            powerStateText = null;
            selectedColorUnit = null;
            supportedModes = null;
            switchLayoutVisible = false;
            toggleAllowed = false;
            groupFree = false;
            composeViewVisible = false;
            switchChecked = false;
            progressVisibility = 0;
            levelTextVisibility = 0;
            changeLabel = null;
            colorTemperatures = null;
            selectedColorUnitLiveData = null;
            colorState = null;
            colorViewLevel = 0;
            modeLevel = null;
            brightnessText = null;
            brightness = null;
            hasLevelUnit = false;
            groupMode = false;
            notGroupMode = false;
            onlineStateLiveData = null;
            onlineState = null;
            colorSupportedOnline = false;
            colorSummaryText = null;
            recoverableVisibility = 0;
            colorMode = null;
        }
        // Runs only when bit 33 was set, i.e. hasLevelUnit is false, so the divider can fall back
        // to colorSupportedOnline. It re-registers ids 13 and 21 and keeps the main block's values
        // wherever the model or a LiveData is missing.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            if (viewModel != null) {
                selectedColorUnitLiveData = viewModel.getSelectedColorUnitLiveData();
                onlineStateLiveData = viewModel.getOnlineState();
            }
            updateLiveDataRegistration(13, selectedColorUnitLiveData);
            updateLiveDataRegistration(21, onlineStateLiveData);
            if (selectedColorUnitLiveData != null) {
                selectedColorUnit = selectedColorUnitLiveData.getValue();
            }
            onlineState = onlineStateLiveData != null ? onlineStateLiveData.getValue() : onlineState;
            List<ColorUnit.ColorMode> modes = selectedColorUnit != null ? selectedColorUnit.getSupportedModes() : supportedModes;
            if (viewModel != null) {
                colorSupportedOnline = viewModel.isColorSupportedOnline(onlineState, modes);
            }
        }
        boolean switchVisible;
        // Bit 32 is present only outside group mode. Then the initial sync flag of id 18, null as
        // false, decides whether the switch may be shown.
        if ((dirtyFlags & 0x100000000L) != 0L) {
            LiveData<Boolean> initialSyncLiveData;
            if (viewModel != null) {
                initialSyncLiveData = viewModel.getInitialSyncDone();
            } else {
                initialSyncLiveData = null;
            }
            updateLiveDataRegistration(18, initialSyncLiveData);
            switchVisible = ViewDataBinding.safeUnbox(initialSyncLiveData != null ? initialSyncLiveData.getValue() : null);
        } else {
            switchVisible = false;
        }
        long switchVisibilityFlags = dirtyFlags & 0x60040000L;
        // Example: outside group mode with initial sync done, the switch is visible. In group
        // mode, or before initial sync, it is hidden.
        if (switchVisibilityFlags == 0L || !notGroupMode) {
            switchVisible = false;
        }
        long dividerFlags = dirtyFlags & 0x6020a000L;
        // Example: with a level unit the divider shows. Without one, it shows only if the bit-33
        // branch found colorSupportedOnline true.
        boolean dividerVisible = dividerFlags != 0L ? hasLevelUnit ? true : colorSupportedOnline : false;
        // From here on, each view is updated only if its mask matched, so views whose inputs did
        // not change are left untouched.
        if ((dirtyFlags & 0x60001000L) != 0L) {
            cardView.setVisibility(errorHiddenVisibility);
            titleView.setVisibility(errorHiddenVisibility);
            mColorPickerContainer.setVisibility(colorPickerContainerVisibility);
            mTemperatureContainer.setVisibility(errorHiddenVisibility);
        }
        // Bits 29 and 30 only: listeners, child view models and model texts. The hint text is
        // skipped when null, so the hint card keeps whatever text it had.
        if ((dirtyFlags & 0x60000000L) != 0L) {
            brightnessBinding.bindState(viewModel);
            if (hintText != null) HintCardViewKt.setHintText(hintCard, hintText);
            lightBulbBinding.setClickListener(maxLevelListener);
            lightBulbBinding.setSecondaryClickListener(minLevelListener);
            SwitchBindings.setListeners(switchView, toggleListener, null);
            // toggleButton is shown only in group mode, the reverse of the switch rule above.
            toggleButton.setVisibility(VisibilityUtils.toViewVisibility(groupMode));
            toggleButton.setOnButtonOffClick(buttonOffListener);
            toggleButton.setOnButtonOnClick(buttonOnListener);
            contentBinding.setViewModel(viewModel);
            mTemperaturePickerBinding.setViewModel(viewModel);
            mColorPickerBinding.setViewModel(viewModel);
            ActionCardViewKt.setTitle(mActionCard, actionCardTitle);
            ActionCardViewKt.setSubtitle(mActionCard, actionCardDescription);
            ActionCardViewKt.setBottomButton(mActionCard, actionCardButton);
            AvmBindings.setText(mActionButton, actionButtonText, null);
        }
        if ((dirtyFlags & 0x60002020L) != 0L) {
            contentLayout.setVisibility(VisibilityUtils.toViewVisibility(temperaturePickerVisible));
            controlsLayout.setVisibility(VisibilityUtils.toViewVisibility(colorPickerVisible));
        }
        if ((dirtyFlags & 0x60004000L) != 0L) {
            hintCard.setVisibility(hintCardVisibility);
            recyclerView.setVisibility(VisibilityUtils.toViewVisibility(groupFree));
            mActionButton.setVisibility(VisibilityUtils.toViewVisibility(groupFree));
        }
        if ((dirtyFlags & 0x60008000L) != 0L) {
            lightBulbBinding.getRoot().setVisibility(brightnessControlVisibility);
        }
        if ((dirtyFlags & 0x60100000L) != 0L) {
            lightBulbBinding.setProgress(brightness);
            lightBulbBinding.setLabel(brightnessText);
        }
        if ((dirtyFlags & 0x60000010L) != 0L) {
            lightBulbBinding.setColor(modeLevel);
        }
        if ((dirtyFlags & 0x60200000L) != 0L) {
            // lightBulbBinding gets the nullable Boolean value, while toggleButton receives the
            // LiveData object itself.
            lightBulbBinding.setEnabled(onlineState);
            toggleButton.setButtonsEnabled(onlineStateLiveData);
        }
        if ((dirtyFlags & 0x60022100L) != 0L) {
            TextBindings.setText(titleView, colorSummaryText);
        }
        if ((dirtyFlags & 0x60000200L) != 0L) {
            switchLayout.setVisibility(VisibilityUtils.toViewVisibility(switchLayoutVisible));
        }
        if (dividerFlags != 0L) {
            divider.setVisibility(VisibilityUtils.toViewVisibility(dividerVisible));
        }
        if ((dirtyFlags & 0x60400000L) != 0L) {
            LightBulbColorViewKt.setLevel(colorView, colorViewLevel);
        }
        if ((dirtyFlags & 0x60000004L) != 0L) {
            LightBulbColorViewKt.setIndicatorState(colorView, colorState);
        }
        if ((dirtyFlags & 0x60022000L) != 0L) {
            LightBulbColorViewKt.setColor(colorView, selectedColorUnit, colorTemperatures);
        }
        if ((dirtyFlags & 0x60080000L) != 0L) {
            TextBindings.setText(descriptionView, changeLabel);
        }
        if ((dirtyFlags & 0x60009000L) != 0L) {
            descriptionView.setVisibility(levelTextVisibility);
        }
        if ((dirtyFlags & 0x60202000L) != 0L) {
            detailsLayout.setVisibility(VisibilityUtils.toViewVisibility(colorSupportedOnline));
        }
        if ((dirtyFlags & 0x60000008L) != 0L) {
            // View.setAlpha exists only from API 11, hence the check on the build SDK level.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                switchView.setAlpha(switchAlpha);
            }
            mProgressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x64000000L) != 0L) {
            SwitchBindings.setChecked(switchView, switchChecked);
        }
        if ((dirtyFlags & 0x61200000L) != 0L) {
            switchView.setEnabled(toggleAllowed);
        }
        if ((dirtyFlags & 0x70000000L) != 0L) {
            TextBindings.setText(switchView, powerStateText);
        }
        if (switchVisibilityFlags != 0L) {
            switchView.setVisibility(VisibilityUtils.toViewVisibility(switchVisible));
        }
        if ((dirtyFlags & 0x60002000L) != 0L) {
            tabLayout.setVisibility(VisibilityUtils.toViewVisibility(tabLayoutVisible));
        }
        if ((dirtyFlags & 0x68002000L) != 0L) {
            // Tab selection uses the selected unit's mode (id 13) and the color-tab-visible flag
            // (id 27), both computed under mask 0x68002000.
            LightBulbViewBindings.selectColorTab(tabLayout, colorMode, colorTabVisible);
        }
        if ((dirtyFlags & 0x60004800L) != 0L) {
            composeView.setVisibility(VisibilityUtils.toViewVisibility(composeViewVisible));
        }
        if ((dirtyFlags & 0x60000080L) != 0L) {
            toggleButton.setToggleState(toggleStateLiveData);
        }
        if ((dirtyFlags & 0x60800000L) != 0L) {
            footerView.setVisibility(recoverableVisibility);
        }
        if ((dirtyFlags & 0x62000000L) != 0L) {
            mErrorCard.setVisibility(VisibilityUtils.toViewVisibility(errorCardVisible));
        }
        // The listener instance never changes, so it is attached only on a full invalidation (bit
        // 30), not on every model change.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            mActionButton.setOnClickListener(mActionClickListener);
        }
        if ((dirtyFlags & 0x60003402L) != 0L) {
            AvmBindings.setEnabledFlag(mActionButton, actionButtonEnabled);
        }
        // Children run last, so values set on them above, such as their view model, progress,
        // label and listeners, are bound in this same pass.
        executeBindingsOn(brightnessBinding);
        executeBindingsOn(contentBinding);
        executeBindingsOn(lightBulbBinding);
        executeBindingsOn(mTemperaturePickerBinding);
        executeBindingsOn(mColorPickerBinding);
    }
    // Listener Stub Implementations
    public static class MaxLevelClickListenerImpl implements android.view.View.OnClickListener{
        private LightBulbDetailsViewModel viewModel;
        /**
         * Returns null when the model is null, so the view receives no listener at all. onClick
         * therefore only runs with a model set and reads it without a null check.
         */
        public MaxLevelClickListenerImpl setViewModel(@Nullable LightBulbDetailsViewModel viewModel) {
            this.viewModel = viewModel;
            return  this.viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model; lightBulbBinding uses this holder as its
            // primary click listener.
            this.viewModel.onMaxLevelClicked(arg0); 
        }
    }
    /**
     * Adapter from ButtonOnHandler to the model's on action, attached to toggleButton's on button.
     */
    public static class ButtonOnClickListenerImpl implements ButtonOnHandler{
        private LightBulbDetailsViewModel viewModel;
        public ButtonOnClickListenerImpl setViewModel(@Nullable LightBulbDetailsViewModel viewModel) {
            this.viewModel = viewModel;
            return  this.viewModel == null ? null : this;
        }
        @Override
        public void onClick() {
            this.viewModel.onButtonOnClicked(); 
        }
    }
    /**
     * Forwards the switch's checked changes, with the button and the new state, to
     * onPowerSwitchChanged. It is installed on switchView through SwitchBindings.setListeners.
     */
    public static class ToggleCheckedListenerImpl implements CompoundButton.OnCheckedChangeListener{
        private LightBulbDetailsViewModel viewModel;
        public ToggleCheckedListenerImpl setViewModel(@Nullable LightBulbDetailsViewModel viewModel) {
            this.viewModel = viewModel;
            return  this.viewModel == null ? null : this;
        }
        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            this.viewModel.onPowerSwitchChanged(arg0, arg1); 
        }
    }
    /**
     * Forwards clicks to the model's min level handler; lightBulbBinding uses this holder as its
     * secondary click listener.
     */
    public static class MinLevelClickListenerImpl implements android.view.View.OnClickListener{
        private LightBulbDetailsViewModel viewModel;
        public MinLevelClickListenerImpl setViewModel(@Nullable LightBulbDetailsViewModel viewModel) {
            this.viewModel = viewModel;
            return  this.viewModel == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onMinLevelClicked(arg0); 
        }
    }
    /**
     * Adapter from ButtonOffHandler to the model's off action, attached to toggleButton's off
     * button.
     */
    public static class ButtonOffClickListenerImpl implements ButtonOffHandler{
        private LightBulbDetailsViewModel viewModel;
        public ButtonOffClickListenerImpl setViewModel(@Nullable LightBulbDetailsViewModel viewModel) {
            this.viewModel = viewModel;
            return  this.viewModel == null ? null : this;
        }
        @Override
        public void onClick() {
            this.viewModel.onButtonOffClicked(); 
        }
    }
}
