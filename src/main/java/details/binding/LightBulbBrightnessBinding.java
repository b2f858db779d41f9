/*
 * Binds a light-bulb view model to a brightness page made of a scroll view, a constraint layout, a
 * color picker and an included brightness-control layout. The constructor resolves views and the
 * included binding from the inflated tree, then forces a full rebind. Changes to the view model,
 * or to the LiveData values it exposes, set bits in dirtyFlags under the object's lock.
 * executeBindings later snapshots and clears those bits, pushes only the affected values into the
 * included slider binding, and runs that binding's own bindings last. Two small listener classes
 * forward min and max taps to the view model.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.skydoves.colorpickerview.ColorPickerView;

import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel;

public class LightBulbBrightnessBinding extends ColorPickerBinding {

    /**
     * Tells mapBindings that the view at index 1 includes the brightness-control layout and that
     * the resulting binding goes to index 2; the 4 is the size of the array of resolved objects.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(
                1,
                new String[] {"light_bulb_brightness_control"},
                new int[] {2},
                new int[] {LayoutIds2.light_bulb_brightness_control});
    }
    
    /**
     * Views that are found by id rather than by binding tag; the color picker lands at index 3 of
     * the resolved array.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(ViewIds.color_picker_view, 3);
    }

    /**
     * Created lazily on the first bind with a non-null view model and then reused, so rebinding
     * only rebinds the same object to the current model.
     */
    private SecondClickListener secondClickListener;

    /**
     * Same lazy reuse as secondClickListener, but it forwards to the minimum-level action.
     */
    private FirstClickListener firstClickListener;

    private final ConstraintLayout rootLayout;

    private final NestedScrollView scrollView;

    // bits 0x1-0x8 mark the observed fields, 0x10 the view model, 0x20 a full rebind
    private long dirtyFlags = -1;

    public LightBulbBrightnessBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // mapBindings walks the root and returns the 4-slot array described by INCLUDES and
        // VIEW_ID_MAP: 0 scroll view, 1 constraint layout, 2 included slider binding, 3 color
        // picker.
        this(component, root, mapBindings(component, root, 4, INCLUDES,
                VIEW_ID_MAP));
    }

    private LightBulbBrightnessBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 4
                , (ColorPickerView) objects[3]
                , (SeekBarLayoutBinding) objects[2]
                );
        this.rootLayout = (ConstraintLayout) objects[1];
        // Binding markers stored as view tags are cleared once the view has been resolved into a
        // field.
        this.rootLayout.setTag(null);
        this.scrollView = (NestedScrollView) objects[0];
        this.scrollView.setTag(null);
        // Registers the included slider binding as a child, so a rebind it requests is scheduled
        // through this binding.
        setContainedBinding(this.brightnessSlider);
        setRootTag(root);
        // Sets the full-rebind bit, replacing the -1 initializer, so the first executeBindings
        // reads and applies every value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are read under the same lock that the setters and change handlers use when they
        // set them.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included slider counts as well, because its pending work is only flushed from this
        // binding's executeBindings.
        if (brightnessSlider.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: 0x20 alone falls inside every mask in
            // executeBindings (0x30, 0x32, 0x34, 0x38), so all values are reread and applied.
            dirtyFlags = 0x20L;
        }
        brightnessSlider.invalidateAll();
        requestRebind();
    }

    private boolean onBrightnessChanged(SeekBarLayoutBinding Brightness, int fieldId) {
        // Only a whole-object notification (BindingIds._all) marks the bit; any other property id
        // returns false, and the base class then schedules no rebind.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onColorChanged(androidx.lifecycle.LiveData<Integer> Color, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntensityChanged(LiveData<Integer> Intensity, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onPowerChanged(LiveData<Boolean> Power, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches by local field id to one dirty bit each: 0 is the included slider binding (0x1),
     * 1 is the online-state LiveData (0x2), 2 is the level LiveData (0x4) and 3 is the brightness
     * LiveData (0x8), matching the registrations in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onBrightnessChanged((SeekBarLayoutBinding) object, fieldId);
        case 1 :
            return onPowerChanged((LiveData<Boolean>) object, fieldId);
        case 2 :
            return onIntensityChanged((LiveData<Integer>) object, fieldId);
        case 3 :
            return onColorChanged((androidx.lifecycle.LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets the included slider binding observe LiveData under the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        brightnessSlider.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable id is accepted; any other id returns false, so the caller
        // knows it was not handled.
        if (BindingIds.viewModel == variableId) {
            setViewModel((LightBulbDetailsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LightBulbDetailsViewModel viewModel) {
        // The model is stored before the bit is set, so the next pass sees it; 0x10 falls inside
        // all four group masks, so a new model rereads everything and rebinds the listeners.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a change that arrives while binding runs sets a fresh
        // bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LightBulbDetailsViewModel viewModel = this.viewModel;
        LiveData<Integer> ViewModelPower = null;
        String viewModelFormatIntensity = null;
        FirstClickListener clickListener = null;
        SecondClickListener secondaryClickListener = null;
        LiveData<Integer> ViewModelLevel = null;
        LiveData<Boolean> ViewModelSelectedLevelUnit = null;
        Boolean viewModelSelectedLevelUnitGetValue = null;
        Integer viewModelLevelLiveDataGetValue = null;
        Integer viewModelLevelUiGetValue = null;

        // 0x3e covers every bit except 0x1, so a change reported by the included binding alone
        // reads nothing here and is handled by executeBindingsOn at the end.
        if ((dirtyFlags & 0x3eL) != 0) {


            // Listeners depend only on the model itself (0x10) or a full rebind (0x20); with a
            // null model both stay null and the slider receives null listeners.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        if (this.secondClickListener == null) {
                                    this.secondClickListener = new SecondClickListener();
                        }
                        secondaryClickListener = this.secondClickListener.bind(viewModel);
                        if (this.firstClickListener == null) {
                                    this.firstClickListener = new FirstClickListener();
                        }
                        clickListener = this.firstClickListener.bind(viewModel);
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getOnlineState()
                        ViewModelSelectedLevelUnit = viewModel.getOnlineState();
                    }
                    // Re-registering replaces the LiveData watched at local field 1 with the
                    // current one, or drops it when the model is null, so later value changes come
                    // back through onPowerChanged.
                    updateLiveDataRegistration(1, ViewModelSelectedLevelUnit);



                    if (ViewModelSelectedLevelUnit != null) {
                        // read viewModel.getOnlineState().getValue()
                        viewModelSelectedLevelUnitGetValue = ViewModelSelectedLevelUnit.getValue();
                    }
            }
            // Example: a level change sets 0x4; 0x4 & 0x34 is non-zero while 0x4 & 0x32 and 0x4 &
            // 0x38 are zero, so only the level is reread and only setColor runs below.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLevelLiveData()
                        ViewModelLevel = viewModel.getLevelLiveData();
                    }
                    updateLiveDataRegistration(2, ViewModelLevel);



                    if (ViewModelLevel != null) {
                        // read viewModel.getLevelLiveData().getValue()
                        viewModelLevelLiveDataGetValue = ViewModelLevel.getValue();

                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBrightnessLiveData()
                        ViewModelPower = viewModel.getBrightnessLiveData();
                    }
                    updateLiveDataRegistration(3, ViewModelPower);



                    if (ViewModelPower != null) {
                        // read viewModel.getBrightnessLiveData().getValue()
                        viewModelLevelUiGetValue = ViewModelPower.getValue();

                    }

                    // The label is formatted from the same brightness value set as progress, so
                    // both always come from one read.
                    if (viewModel != null) {
                        // read viewModel.formatLevel(viewModel.getBrightnessLiveData().getValue())
                        viewModelFormatIntensity = viewModel.formatLevel(viewModelLevelUiGetValue);
                    }
            }
        }
        // Values are applied in a second pass with the same masks, so a slider setter runs only
        // when the value it takes was reread above in this pass.
        if ((dirtyFlags & 0x38L) != 0) {

            this.brightnessSlider.setProgress(viewModelLevelUiGetValue);
            this.brightnessSlider.setLabel(viewModelFormatIntensity);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.brightnessSlider.setColor(viewModelLevelLiveDataGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.brightnessSlider.setEnabled(viewModelSelectedLevelUnitGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.brightnessSlider.setClickListener(clickListener);
            this.brightnessSlider.setSecondaryClickListener(secondaryClickListener);
        }
        // Runs after the setters, so the included binding applies the values it was just given in
        // this same pass.
        ViewDataBinding.executeBindingsOn(brightnessSlider);
    }
    /**
     * bind returns this listener when a model is given and null otherwise; a click passes the
     * clicked view to the model's onMinLevelClicked.
     */
    public static class FirstClickListener implements android.view.View.OnClickListener{
        private LightBulbDetailsViewModel value;
        public FirstClickListener bind(LightBulbDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMinLevelClicked(arg0);
        }
    }
    /**
     * Same pattern as FirstClickListener, but a click goes to onMaxLevelClicked.
     */
    public static class SecondClickListener implements android.view.View.OnClickListener{
        private LightBulbDetailsViewModel value;
        public SecondClickListener bind(LightBulbDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMaxLevelClicked(arg0);
        }
    }
}
