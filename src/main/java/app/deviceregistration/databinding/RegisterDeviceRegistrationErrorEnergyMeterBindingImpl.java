/*
 * Fills an error step screen from a StepBannerViewModel and a RegisterDeviceViewModel by handing
 * values to three included child bindings and then running those children. Setting either model or
 * invalidating sets a dirty bit (0x8 step model, 0x10 view model, 0x20 full refresh) and requests
 * a rebind. executeBindings reads title, subtitle and icon with the root view's context, pushes
 * them and fixed numbers to the children, and passes the registration model to the error-retry
 * child. Invalidation, pending checks and the lifecycle owner are forwarded to all three children.
 */
package app.deviceregistration.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ui2.BindingVariables;
import app.ui2.LayoutIds;
import app.ui2.ViewIds;
import stepmodel.StepBannerViewModel;
import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public class RegisterDeviceRegistrationErrorEnergyMeterBindingImpl extends RegisterDeviceRegistrationErrorEnergyMeterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots; the layout in slot 1 includes three sub-layouts mapped into slots 4 to 6,
        // with names, slots and layout ids matched by position.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
            , new String[] {"register_device_step_base", "register_device_step_base", "register_device_step_error_retry"}
            , new int[] {4, 5, 6}
            , new int[] {LayoutIds.register_device_step_base, LayoutIds.register_device_step_base, LayoutIds.register_device_step_error_retry});
        sViewsWithIds = new SparseIntArray();
        // Id-only views in slots 2 and 3, wrapped with bind() in the constructor.
        sViewsWithIds.put(ViewIds.includeBase, 2);
        sViewsWithIds.put(ViewIds.includeStepText, 3);
    }
    // views
    private final ScrollView scrollView;

    public RegisterDeviceRegistrationErrorEnergyMeterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RegisterDeviceRegistrationErrorEnergyMeterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, one per id handled in onFieldChange; slots 2 and 3 give null
        // bindings when their view is missing.
        super(bindingComponent, root, 3
            , bindings[2] != null ? RootTextBinding.bind((View) bindings[2]) : null
            , bindings[3] != null ? ButtonBarBinding.bind((View) bindings[3]) : null
            , (StepItemBinding) bindings[4]
            , (StepItemBinding) bindings[5]
            , (StepErrorRetryBinding) bindings[6]
            , (ConstraintLayout) bindings[1]
            );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Each child is attached to this parent, so its rebind requests come back here and run
        // through the executeBindingsOn calls.
        setContainedBinding(this.includeStepRetry);
        setContainedBinding(this.includeStepBox);
        setContainedBinding(this.includeStepAction);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked first under the lock, then each child; the first
            // one with pending work ends the check with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeStepRetry.hasPendingBindings()) {
            return true;
        }
        if (includeStepBox.hasPendingBindings()) {
            return true;
        }
        if (includeStepAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 matches all three masks (0x20, 0x28, 0x30), so a full refresh redoes every
            // value.
            mDirtyFlags = 0x20L;
        }
        // Children are reset in the same call so their views are redone along with the parent's.
        includeStepRetry.invalidateAll();
        includeStepBox.invalidateAll();
        includeStepAction.invalidateAll();
        requestRebind();
    }

    private boolean onChangeStepRetry(StepItemBinding StepRetry, int localFieldId) {
        // Only the _all field id marks a bit; each helper owns one bit, 0x1, 0x2 or 0x4.
        if (localFieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStepBox(StepItemBinding StepBox, int localFieldId) {
        if (localFieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStepAction(StepErrorRetryBinding StepAction, int localFieldId) {
        if (localFieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 2 select the retry, box and action helpers; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeStepRetry((StepItemBinding) object, fieldId);
            case 1 :
                return onChangeStepBox((StepItemBinding) object, fieldId);
            case 2 :
                return onChangeStepAction((StepErrorRetryBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The same owner is given to every child so they observe LiveData with it.
        super.setLifecycleOwner(lifecycleOwner);
        this.includeStepRetry.setLifecycleOwner(lifecycleOwner);
        this.includeStepBox.setLifecycleOwner(lifecycleOwner);
        this.includeStepAction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int fieldId, Object obj) {
        // Accepts stepModel and viewModel; any other id returns false and leaves state unchanged.
        if (BindingVariables.stepModel == fieldId) {
            setStepModel((StepBannerViewModel) obj);
        }
        else if (BindingVariables.viewModel == fieldId) {
                setViewModel((RegisterDeviceViewModel) obj);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setStepModel(StepBannerViewModel StepModel) {
        this.mStepModel = StepModel;
        synchronized(this) {
            // 0x8 feeds the 0x28 mask that re-reads the step texts and icon.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.stepModel);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RegisterDeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 feeds the 0x30 mask that hands the model to the error-retry child.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits under the lock lets changes made while views update set
            // new bits for the next pass.
            mDirtyFlags = 0;
        }
        StepBannerViewModel stepModel = mStepModel;
        RegisterDeviceViewModel viewModel = mViewModel;
        java.lang.String stepModelGetSubtitleGetRootGetContext = null;
        Drawable stepModelGetIconGetRootGetContext = null;
        java.lang.String stepModelGetTitleGetRootGetContext = null;

        // Example: after only setStepModel the bits are 0x8; 0x8 & 0x28 is non-zero, so the
        // getters run, while 0x8 & 0x30 is zero and the view model is not pushed again.
        if ((dirtyFlags & 0x28L) != 0) {



                // No step model leaves all three values null, and those nulls are passed to the
                // children.
                if (stepModel != null) {
                    // read stepModel.getSubtitle(getRoot().getContext())
                    stepModelGetSubtitleGetRootGetContext = stepModel.getSubtitle(getRoot().getContext());
                    // read stepModel.getIcon(getRoot().getContext())
                    stepModelGetIconGetRootGetContext = stepModel.getIcon(getRoot().getContext());
                    // read stepModel.getTitle(getRoot().getContext())
                    stepModelGetTitleGetRootGetContext = stepModel.getTitle(getRoot().getContext());
                }
        }
        // Constants set only on a full refresh: plain numbers 1, 2 and 3 handed to the children.
        if ((dirtyFlags & 0x20L) != 0) {

            this.includeStepRetry.setIconResource(1);
            this.includeStepBox.setIconResource(2);
            this.includeStepAction.setStepIndex(3);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.includeStepRetry.setTitle(stepModelGetTitleGetRootGetContext);
            this.includeStepBox.setTitle(stepModelGetSubtitleGetRootGetContext);
            this.includeStepBox.setIcon(stepModelGetIconGetRootGetContext);
        }
        // Runs on 0x10 or 0x20; the model object is handed over as is, null included.
        if ((dirtyFlags & 0x30L) != 0) {

            this.includeStepAction.setRegistrationViewModel(viewModel);
        }
        // Children run after receiving this pass's values, so they bind the fresh ones.
        ViewDataBinding.executeBindingsOn(this.includeStepRetry);
        ViewDataBinding.executeBindingsOn(this.includeStepBox);
        ViewDataBinding.executeBindingsOn(this.includeStepAction);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stepRetry
        flag 1 (0x2L): stepBox
        flag 2 (0x4L): stepAction
        flag 3 (0x8L): stepModel
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
