/*
 * Binds an ActionViewModel's icon and title into one included step item inside a scroll view.
 * Setting the view model marks bit 0x2 and requests a rebind. executeBindings then reads the icon
 * and title with the root view's context, pushes them into the included step binding, and runs
 * that child's bindings in the same pass. setLifecycleOwner, invalidateAll and hasPendingBindings
 * each also act on the included step.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import action.ActionViewModel;

public class DeviceStepScrollBinding extends StepBaseBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are three mapped slots. The step base layout is included under slot 1, the layout,
        // and lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1
            , new String[]{"register_device_step_base"}
            , new int[]{2}
            , new int[] {app.ui2.LayoutIds.REGISTER_DEVICE_STEP_BASE});
        sViewsWithIds = null;
    }
    // views
    private final android.widget.ScrollView scrollView;

    public DeviceStepScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DeviceStepScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the included step binding and slot 1 the layout. The 1 reserves local
        // observable field 0 for the step binding.
        super(bindingComponent, root, 1
            , (app.deviceregistration.databinding.StepItemBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Links the included binding to this one as its container; this happens before
        // invalidateAll, which also invalidates stepBase.
        this.setContainedBinding(this.stepBase);
        this.layout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a fieldId equal to observableField sets bit 0x1 and returns true.
     */
    private boolean onChangeStepBase(app.deviceregistration.databinding.StepItemBinding stepBase, int fieldId) {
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
                return onChangeStepBase((app.deviceregistration.databinding.StepItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included step gets the same owner so that its own LiveData observers follow this
        // lifecycle.
        this.stepBase.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown ids return false and store nothing; a value of another type makes the cast
        // throw.
        boolean variableSet = true;
        if (app.ui2.BindingVariables.viewModel == variableId) {
            setViewModel((ActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ActionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        java.lang.String viewModelTitle = null;
        android.graphics.drawable.Drawable viewModelIcon = null;
        ActionViewModel viewModel = this.viewModel;
        android.graphics.drawable.Drawable viewModelIconViewModelIsNotNullAndroidViewViewGetContext = null;
        java.lang.String viewModelTitleViewModelIsNotNullAndroidViewViewGetContext = null;

        // 0x6 means a new view model or a full rebind. With a null view model, both the icon and
        // the title stay null and are written as null into stepBase.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelIconViewModelIsNotNullAndroidViewViewGetContext = viewModel.getIcon(getRoot().getContext());
                    // read viewModel.title
                    viewModelTitleViewModelIsNotNullAndroidViewViewGetContext = viewModel.getTitle(getRoot().getContext());
                }

                // read viewModel.icon
                viewModelIcon = viewModelIconViewModelIsNotNullAndroidViewViewGetContext;
                // read viewModel.title
                viewModelTitle = viewModelTitleViewModelIsNotNullAndroidViewViewGetContext;
        }
        // The icon resource is a constant, so it is set only on a full rebind (bit 0x4), for
        // example after the constructor's invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.stepBase.setIconResource(1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.stepBase.setTitle(viewModelTitle);
            this.stepBase.setIcon(viewModelIcon);
        }
        // The child runs after the values above were set, so the step shows them in this same
        // pass.
        executeBindingsOn(this.stepBase);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding still has dirty bits or the included step has unapplied changes.
        if (this.stepBase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces any pending bits with 0x4. Both the 0x6 and 0x4 masks include it, so
            // the next pass rewrites the title, icon and icon resource.
            mDirtyFlags = 0x4L;
        }
        this.stepBase.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stepBase
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
