/*
 * Binds a grid of nine included color buttons to a LightBulbDetailsViewModel. It observes the
 * request-loading flag, the selected temperature index and the list of color temperatures, and
 * passes them to the grid through LightBulbViewBindings. A LiveData change, a new view model or
 * invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings applies only the
 * groups whose masks match and then runs the nine button bindings. One ColorClickListener is
 * shared by all nine buttons and forwards their clicks to the current view model.
 */
package details.binding;

import androidx.lifecycle.LiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.LightBulbViewBindings;
import de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel;

import java.util.List;

public class LightBulbColorsBinding extends GridContentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the GridLayout, which includes nine copies of the same button layout in slots
        // 1 to 9, giving the 10 slots passed to mapBindings. No views are looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
            0, new String[] {"light_bulb_color_button","light_bulb_color_button","light_bulb_color_button","light_bulb_color_button","light_bulb_color_button","light_bulb_color_button","light_bulb_color_button","light_bulb_color_button","light_bulb_color_button"},
            new int[] {1,2,3,4,5,6,7,8,9},
            new int[] {LayoutIds2.light_bulb_color_button,LayoutIds2.light_bulb_color_button,LayoutIds2.light_bulb_color_button,LayoutIds2.light_bulb_color_button,LayoutIds2.light_bulb_color_button,LayoutIds2.light_bulb_color_button,LayoutIds2.light_bulb_color_button,LayoutIds2.light_bulb_color_button,LayoutIds2.light_bulb_color_button});
        sViewsWithIds = null;
    }
    private ColorClickListener mClickListener;
    /**
     * Bits 0x1, 0x2 and 0x4 follow local field ids 0 to 2; 0x8 marks a new view model and 0x10 a
     * full invalidation. The starting value -1 sets every bit, so the first pass also applies the
     * icons and the listener.
     */
    private long mDirtyFlags = -1;
    private final CardBinding colorButton1;
    private final CardBinding colorButton2;
    private final CardBinding colorButton3;
    private final CardBinding colorButton4;
    private final CardBinding colorButton5;
    private final CardBinding colorButton6;
    private final CardBinding colorButton7;
    private final CardBinding colorButton8;
    private final CardBinding colorButton9;
    /**
     * Takes several root views. The first becomes the binding root, while setRootTag tags all of
     * them.
     */
    public LightBulbColorsBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 10, sIncludes, sViewsWithIds));
    }
    private LightBulbColorsBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // 3 matches the three local field ids handled by onFieldChange.
        super(bindingComponent, roots[0], 3 ,(GridLayout) bindings[0]
            );
        this.grid.setTag(null);
        this.colorButton1 = (CardBinding) bindings[1];
        // Registering each button as contained sends its rebind requests through this binding.
        setContainedBinding(this.colorButton1);
        this.colorButton2 = (CardBinding) bindings[2];
        setContainedBinding(this.colorButton2);
        this.colorButton3 = (CardBinding) bindings[3];
        setContainedBinding(this.colorButton3);
        this.colorButton4 = (CardBinding) bindings[4];
        setContainedBinding(this.colorButton4);
        this.colorButton5 = (CardBinding) bindings[5];
        setContainedBinding(this.colorButton5);
        this.colorButton6 = (CardBinding) bindings[6];
        setContainedBinding(this.colorButton6);
        this.colorButton7 = (CardBinding) bindings[7];
        setContainedBinding(this.colorButton7);
        this.colorButton8 = (CardBinding) bindings[8];
        setContainedBinding(this.colorButton8);
        this.colorButton9 = (CardBinding) bindings[9];
        setContainedBinding(this.colorButton9);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or any of the nine buttons still has dirty bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (colorButton1.hasPendingBindings()) {
            return true;
        }
        if (colorButton2.hasPendingBindings()) {
            return true;
        }
        if (colorButton3.hasPendingBindings()) {
            return true;
        }
        if (colorButton4.hasPendingBindings()) {
            return true;
        }
        if (colorButton5.hasPendingBindings()) {
            return true;
        }
        if (colorButton6.hasPendingBindings()) {
            return true;
        }
        if (colorButton7.hasPendingBindings()) {
            return true;
        }
        if (colorButton8.hasPendingBindings()) {
            return true;
        }
        if (colorButton9.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 16 is bit 0x10, which every mask below contains, so the whole grid is
                // re-applied. Each button keeps its own flags, so each is invalidated separately.
                mDirtyFlags = 16;
        }
        colorButton1.invalidateAll();
        colorButton2.invalidateAll();
        colorButton3.invalidateAll();
        colorButton4.invalidateAll();
        colorButton5.invalidateAll();
        colorButton6.invalidateAll();
        colorButton7.invalidateAll();
        colorButton8.invalidateAll();
        colorButton9.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler sets its bit only for a whole-object change (BindingIds.ALL) and returns
        // true so a rebind is requested; other field ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOn((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBrightness((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelColors((androidx.lifecycle.LiveData<List<Integer>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOn(androidx.lifecycle.LiveData<Boolean> ViewModelOn, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBrightness(androidx.lifecycle.LiveData<Integer> ViewModelBrightness, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColors(androidx.lifecycle.LiveData<List<Integer>> ViewModelColors, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        colorButton1.setLifecycleOwner(lifecycleOwner);
        colorButton2.setLifecycleOwner(lifecycleOwner);
        colorButton3.setLifecycleOwner(lifecycleOwner);
        colorButton4.setLifecycleOwner(lifecycleOwner);
        colorButton5.setLifecycleOwner(lifecycleOwner);
        colorButton6.setLifecycleOwner(lifecycleOwner);
        colorButton7.setLifecycleOwner(lifecycleOwner);
        colorButton8.setLifecycleOwner(lifecycleOwner);
        colorButton9.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BindingIds.VIEW_MODEL is accepted. Any other id returns false and leaves the state
        // unchanged.
        boolean variableSet = true;
        if (BindingIds.VIEW_MODEL == variableId) {
            setViewModel((LightBulbDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LightBulbDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.VIEW_MODEL);
        super.requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LightBulbDetailsViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelOnGet = null;
        java.lang.Integer viewModelBrightnessGet = null;
        java.util.List<java.lang.Integer> viewModelColorsGet = null;
        ColorClickListener viewModelOnTemperatureClicked = null;

        if ((dirtyFlags & 0x1fL) != 0) {



                // 0x1b is 0x10 | 0x08 | 0x02 | 0x01. The loading flag and the temperature index
                // are read together, so a change in either re-reads both before they go to
                // updateLoadingState.
                if ((dirtyFlags & 0x1bL) != 0) {
                    // read ViewModel.colorRequestLoadingLiveData
                    androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelOn = null;
                    // read ViewModel.colorTemperatureIndexLiveData
                    androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBrightness = null;
                    if (viewModel != null) {
                        ViewModelOn = viewModel.getColorRequestLoadingLiveData();
                        ViewModelBrightness = viewModel.getColorTemperatureIndexLiveData();
                    }
                    // With a null view model both ids are registered with null, which drops the
                    // observation of the previous view model's LiveData.
                    updateLiveDataRegistration(0, ViewModelOn);
                    updateLiveDataRegistration(1, ViewModelBrightness);



                    if (ViewModelOn != null) {
                        viewModelOnGet = ViewModelOn.getValue();
                    }
                    if (ViewModelBrightness != null) {
                        viewModelBrightnessGet = ViewModelBrightness.getValue();
                    }
                }
                // 0x1c is 0x10 | 0x08 | 0x04, so the list is read only on invalidation, on a new
                // view model, or on a list change.
                if ((dirtyFlags & 0x1cL) != 0) {
                    // read ViewModel.colorTemperaturesLiveData
                    androidx.lifecycle.LiveData<java.util.List<java.lang.Integer>> ViewModelColors = null;
                    if (viewModel != null) {
                        ViewModelColors = viewModel.getColorTemperaturesLiveData();
                    }
                    updateLiveDataRegistration(2, ViewModelColors);



                    if (ViewModelColors != null) {
                        viewModelColorsGet = ViewModelColors.getValue();
                    }
                }
            // 0x18 is invalidation or a new view model, so LiveData changes leave the current
            // listener in place. A null view model leaves the listener null, which clears click
            // handling on every button below.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                if (mClickListener == null) {
                    mClickListener = new ColorClickListener();
                }
                viewModelOnTemperatureClicked = mClickListener.withViewModel(viewModel);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // When the view model, its LiveData or the value is null, null is passed on as the
            // list.
            LightBulbViewBindings.applyColorTemperatures(this.grid, viewModelColorsGet);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            LightBulbViewBindings.updateLoadingState(this.grid, viewModelOnGet, viewModelBrightnessGet);
        }
        // 0x1a leaves out bit 0x01, so the selection is refreshed when the index changes but not
        // when only the loading flag does. The second argument is always null.
        if ((dirtyFlags & 0x1aL) != 0) {
            LightBulbViewBindings.updateColorSelection(this.grid, viewModelBrightnessGet, null);
        }
        // Runs only on invalidation (bit 0x10), which includes the first pass. The nine buttons
        // receive the values 0 to 8 in order.
        if ((dirtyFlags & 0x10L) != 0) {
            this.colorButton1.setIconRes(0);
            this.colorButton2.setIconRes(1);
            this.colorButton3.setIconRes(2);
            this.colorButton4.setIconRes(3);
            this.colorButton5.setIconRes(4);
            this.colorButton6.setIconRes(5);
            this.colorButton7.setIconRes(6);
            this.colorButton8.setIconRes(7);
            this.colorButton9.setIconRes(8);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.colorButton1.setClickListener(viewModelOnTemperatureClicked);
            this.colorButton2.setClickListener(viewModelOnTemperatureClicked);
            this.colorButton3.setClickListener(viewModelOnTemperatureClicked);
            this.colorButton4.setClickListener(viewModelOnTemperatureClicked);
            this.colorButton5.setClickListener(viewModelOnTemperatureClicked);
            this.colorButton6.setClickListener(viewModelOnTemperatureClicked);
            this.colorButton7.setClickListener(viewModelOnTemperatureClicked);
            this.colorButton8.setClickListener(viewModelOnTemperatureClicked);
            this.colorButton9.setClickListener(viewModelOnTemperatureClicked);
        }
        // The buttons' pending bindings run last, so the icon values and listener set above take
        // effect in this same pass.
        ViewDataBinding.executeBindingsOn(colorButton1);
        ViewDataBinding.executeBindingsOn(colorButton2);
        ViewDataBinding.executeBindingsOn(colorButton3);
        ViewDataBinding.executeBindingsOn(colorButton4);
        ViewDataBinding.executeBindingsOn(colorButton5);
        ViewDataBinding.executeBindingsOn(colorButton6);
        ViewDataBinding.executeBindingsOn(colorButton7);
        ViewDataBinding.executeBindingsOn(colorButton8);
        ViewDataBinding.executeBindingsOn(colorButton9);
    }
    // Listener Stub Implementations
    public static class ColorClickListener implements android.view.View.OnClickListener{
        private de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel viewModel;
        /**
         * Returns null for a null view model, so the result clears the buttons' listeners.
         * Otherwise the same instance is pointed at the new view model.
         */
        public ColorClickListener withViewModel(de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked button's view to onTemperatureClicked.
            this.viewModel.onTemperatureClicked(arg0);
        }
    }
}
