/*
 * Binds a step option and a RegisterDeviceViewModel into two included layouts inside a scroll
 * view: a step item and an error-and-retry step. setStepViewModel and setViewModel each set their
 * own dirty bit and request a rebind. executeBindings reads the option's icon and title with the
 * root context into the step item, hands the view model to the error step, and runs both
 * children's bindings. A full rebind also sets constant values in the children: icon resource 1
 * and step index 2.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.menu.BaseOption;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.buttonbar.ButtonBarBinding;

public class StepRetryBinding extends StepContentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: 0 is the scroll view, 1 the layout, 2 the retry button group and 3
        // the button bar, both found by id, and 4 and 5 the step base and error-retry layouts
        // included under slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1
            , new String[]{"register_device_step_base", "register_device_step_error_retry"}
            , new int[]{4, 5}
            , new int[] {app.ui2.LayoutIds.REGISTER_DEVICE_STEP_BASE, app.ui2.LayoutIds.REGISTER_DEVICE_STEP_ERROR_RETRY});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.ui2.ViewIds.RETRY_BUTTON_GROUP, 2);
        sViewsWithIds.put(app.ui2.ViewIds.BUTTON_BAR, 3);
    }
    // views
    private final android.widget.ScrollView scrollView;

    public StepRetryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StepRetryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields match onFieldChange: 0 is the error step and 1 the step
        // item. The button bar and retry group are bound only when their slot holds a view, else
        // null.
        super(bindingComponent, root, 2
            , (app.deviceregistration.databinding.StepItemBinding) bindings[4]
            , (app.deviceregistration.databinding.StepErrorRetryBinding) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (bindings[3] != null) ? ButtonBarBinding.bind((android.view.View) bindings[3]) : null
            , (bindings[2] != null) ? RootTextBinding.bind((android.view.View) bindings[2]) : null
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Both included bindings are linked to this one as their container before invalidateAll,
        // which also invalidates them.
        this.setContainedBinding(this.stepBase);
        this.setContainedBinding(this.stepError);
        this.layout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    /**
     * Only the observableField id marks the binding dirty: bit 0x2 for the step item here, and 0x1
     * for the error step below. Other ids return false.
     */
    private boolean onChangeStepBase(app.deviceregistration.databinding.StepItemBinding stepBase, int fieldId) {
        if (fieldId == app.ui2.BindingVariables.observableField) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStepError(app.deviceregistration.databinding.StepErrorRetryBinding stepError, int fieldId) {
        if (fieldId == app.ui2.BindingVariables.observableField) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStepError((app.deviceregistration.databinding.StepErrorRetryBinding) object, fieldId);
            case 1 :
                return onChangeStepBase((app.deviceregistration.databinding.StepItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.stepBase.setLifecycleOwner(lifecycleOwner);
        this.stepError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // stepViewModel is checked first, then viewModel. Each cast throws on a value of the wrong
        // type, and any other id returns false with nothing stored.
        boolean variableSet = true;
        if (app.ui2.BindingVariables.stepViewModel == variableId) {
            setStepViewModel((BaseOption) variable);
        }
        else if (app.ui2.BindingVariables.viewModel == variableId) {
            setViewModel((RegisterDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStepViewModel(BaseOption StepViewModel) {
        // Bit 0x4 marks the step option dirty. The viewModel setter uses 0x8, so the two recompute
        // different parts.
        this.mStepViewModel = StepViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(app.ui2.BindingVariables.stepViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(RegisterDeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(app.ui2.BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelIcon = null;
        java.lang.String viewModelTitle = null;
        RegisterDeviceViewModel viewModel = mViewModel;
        app.menu.BaseOption stepViewModel = mStepViewModel;
        android.graphics.drawable.Drawable viewModelIconViewModelIsNotNullStepViewModelGetContext = null;
        java.lang.String viewModelTitleViewModelIsNotNullStepViewModelGetContext = null;

        // 0x14 means a full rebind or a new step option. These values come from stepViewModel, and
        // with a null option both the icon and the title are written as null.
        if ((dirtyFlags & 0x14L) != 0) {

                if (stepViewModel != null) {
                    // read stepViewModel.getIcon(View.getContext())
                    viewModelIconViewModelIsNotNullStepViewModelGetContext = stepViewModel.getIcon(getRoot().getContext());
                    // read stepViewModel.getTitle(View.getContext())
                    viewModelTitleViewModelIsNotNullStepViewModelGetContext = stepViewModel.getTitle(getRoot().getContext());
                }

                // read StepViewModel != null ? StepViewModel.getIcon(View.getContext()) : null
                viewModelIcon = viewModelIconViewModelIsNotNullStepViewModelGetContext;
                // read StepViewModel != null ? StepViewModel.getTitle(View.getContext()) : null
                viewModelTitle = viewModelTitleViewModelIsNotNullStepViewModelGetContext;
        }
        // Constant values are set only on a full rebind (0x10), for example after the
        // constructor's invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            this.stepBase.setIconResource(1);
            this.stepError.setStepIndex(2);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.stepBase.setTitle(viewModelTitle);
            this.stepBase.setIcon(viewModelIcon);
        }
        // 0x18 means a full rebind or a new view model; the error step then receives it, null
        // included.
        if ((dirtyFlags & 0x18L) != 0) {
            this.stepError.setRegistrationViewModel(viewModel);
        }
        // Children run after receiving their values, so they apply them in this same pass.
        executeBindingsOn(this.stepBase);
        executeBindingsOn(this.stepError);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or either child has unapplied changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.stepBase.hasPendingBindings()) {
            return true;
        }
        if (this.stepError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces pending bits with 0x10, which lies in 0x14, 0x10 and 0x18, so the next
            // pass rewrites every part; both children are invalidated too.
            mDirtyFlags = 0x10L;
        }
        this.stepBase.invalidateAll();
        this.stepError.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stepError
        flag 1 (0x2L): stepBase
        flag 2 (0x4L): stepViewModel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
