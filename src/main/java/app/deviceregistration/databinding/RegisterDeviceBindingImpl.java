/*
 * Binds a registration step screen built mostly from included sub-layouts: four child bindings
 * receive text, an icon, fixed numbers and the RegisterDeviceViewModel from this parent. A
 * BannerViewModel supplies title, subtitle and icon, each resolved with the root view's context,
 * while the registration model is handed on unchanged. Dirty bits 0x1 to 0x8 belong to the
 * children, 0x10 to the step model, 0x20 to the view model and 0x40 to a full refresh.
 * executeBindings pushes values into the children and then runs each child's own bindings in the
 * same pass, and invalidation, pending checks and the lifecycle owner are forwarded to all four
 * children.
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

import viewmodel.BannerViewModel;
import app.ui2.BindingVariables;
import app.ui2.LayoutIds;
import app.ui2.ViewIds;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.buttonbar.ButtonBarBinding;

public class RegisterDeviceBindingImpl extends RegisterDeviceStepBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots; the layout in slot 1 includes four sub-layouts mapped into slots 5 to 8, and
        // the three arrays are matched by position, so name, slot and layout id must stay aligned.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1
            , new String[] {"register_device_step_base", "register_device_error_device_box", "register_device_step_base", "register_device_step_error_retry"}
            , new int[] {5, 6, 7, 8}
            , new int[] {LayoutIds.register_device_step_base, LayoutIds.register_device_error_device_box, LayoutIds.register_device_step_base, LayoutIds.register_device_step_error_retry});
        sViewsWithIds = new SparseIntArray();
        // Id-only views in slots 2 to 4; the constructor wraps each with bind() instead of
        // receiving a ready child binding.
        sViewsWithIds.put(ViewIds.includeBase, 2);
        sViewsWithIds.put(ViewIds.includeStepIcon, 3);
        sViewsWithIds.put(ViewIds.includeStepText, 4);
    }
    // views
    private final ScrollView scrollView;

    public RegisterDeviceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RegisterDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots, matching the four ids handled in onFieldChange; slots 2 to 4
        // become null bindings when their view is absent, while slots 5 to 8 already hold the
        // include bindings.
        super(bindingComponent, root, 4
            , bindings[2] != null ? RootTextBinding.bind((View) bindings[2]) : null
            , bindings[3] != null ? ButtonBarBinding.bind((View) bindings[3]) : null
            , bindings[4] != null ? ButtonBarBinding.bind((View) bindings[4]) : null
            , (StepItemBinding) bindings[5]
            , (ImageBaseBinding) bindings[6]
            , (StepItemBinding) bindings[7]
            , (StepErrorRetryBinding) bindings[8]
            , (ConstraintLayout) bindings[1]
            );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Makes this binding the container of each child, so a child's rebind request is routed
        // here and served by the executeBindingsOn calls at the end of executeBindings.
        setContainedBinding(this.includeStepRetry);
        setContainedBinding(this.includeStepBox);
        setContainedBinding(this.includeStepAction);
        setContainedBinding(this.includeStepHeader);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending if this binding's own bits are set, checked under the lock, or if
            // any of the four children still has pending bindings.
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
        if (includeStepHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 matches every mask in executeBindings (0x40, 0x50, 0x60), so a full refresh
            // pushes all values and fixed numbers again.
            mDirtyFlags = 0x40L;
        }
        // Children are invalidated as well, so their own views are redone in the same refresh.
        includeStepRetry.invalidateAll();
        includeStepBox.invalidateAll();
        includeStepAction.invalidateAll();
        includeStepHeader.invalidateAll();
        requestRebind();
    }

    private boolean onChangeStepBox(ImageBaseBinding StepBox, int localFieldId) {
        // Marks 0x1 only for the _all field id; any other id is ignored and returns false, the
        // same pattern as the three helpers below.
        if (localFieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStepRetry(StepItemBinding StepRetry, int localFieldId) {
        if (localFieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorBox(StepItemBinding ErrorBox, int localFieldId) {
        if (localFieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStepAction(StepErrorRetryBinding StepAction, int localFieldId) {
        if (localFieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 select the four helpers; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeStepBox((ImageBaseBinding) object, fieldId);
            case 1 :
                return onChangeStepRetry((StepItemBinding) object, fieldId);
            case 2 :
                return onChangeErrorBox((StepItemBinding) object, fieldId);
            case 3 :
                return onChangeStepAction((StepErrorRetryBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is handed to each child too, so LiveData inside the children is observed with
        // the same owner as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        this.includeStepRetry.setLifecycleOwner(lifecycleOwner);
        this.includeStepBox.setLifecycleOwner(lifecycleOwner);
        this.includeStepAction.setLifecycleOwner(lifecycleOwner);
        this.includeStepHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int fieldId, Object obj) {
        // Two variables are accepted, stepModel and viewModel; a non-null object of another type
        // fails at the cast.
        if (BindingVariables.stepModel == fieldId) {
            setStepModel((BannerViewModel) obj);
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
    public void setStepModel(BannerViewModel StepModel) {
        this.mStepModel = StepModel;
        synchronized(this) {
            // 0x10 feeds the 0x50 mask, which re-reads the step texts and icon.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.stepModel);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RegisterDeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 feeds the 0x60 mask, which hands the model to two children.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the bits under the lock keeps changes made during this pass for
            // the next one.
            mDirtyFlags = 0;
        }
        BannerViewModel stepModel = mStepModel;
        RegisterDeviceViewModel viewModel = mViewModel;
        java.lang.String stepModelGetSubtitleGetRootGetContext = null;
        Drawable stepModelGetIconGetRootGetContext = null;
        java.lang.String stepModelGetTitleGetRootGetContext = null;

        // 0x50 means step model changed (0x10) or full refresh (0x40); only then are the three
        // getters called, each with the root view's context.
        if ((dirtyFlags & 0x50L) != 0) {



                // With no step model the title, subtitle and icon stay null and those nulls are
                // passed on to the children.
                if (stepModel != null) {
                    // read stepModel.getSubtitle(getRoot().getContext())
                    stepModelGetSubtitleGetRootGetContext = stepModel.getSubtitle(getRoot().getContext());
                    // read stepModel.getIcon(getRoot().getContext())
                    stepModelGetIconGetRootGetContext = stepModel.getIcon(getRoot().getContext());
                    // read stepModel.getTitle(getRoot().getContext())
                    stepModelGetTitleGetRootGetContext = stepModel.getTitle(getRoot().getContext());
                }
        }
        // Fixed values set only on a full refresh: the plain numbers 1, 2 and 3 are handed to
        // three children.
        if ((dirtyFlags & 0x40L) != 0) {

            this.includeStepRetry.setIconResource(1);
            this.includeStepAction.setIconResource(2);
            this.includeStepHeader.setStepIndex(3);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.includeStepRetry.setTitle(stepModelGetTitleGetRootGetContext);
            this.includeStepAction.setTitle(stepModelGetSubtitleGetRootGetContext);
            this.includeStepAction.setIcon(stepModelGetIconGetRootGetContext);
        }
        // 0x60 means view model changed (0x20) or full refresh (0x40); a null model is passed on
        // as is.
        if ((dirtyFlags & 0x60L) != 0) {

            this.includeStepBox.setViewModel(viewModel);
            this.includeStepHeader.setRegistrationViewModel(viewModel);
        }
        // Children run after the parent has set their variables, so they bind the values from this
        // pass.
        ViewDataBinding.executeBindingsOn(this.includeStepRetry);
        ViewDataBinding.executeBindingsOn(this.includeStepBox);
        ViewDataBinding.executeBindingsOn(this.includeStepAction);
        ViewDataBinding.executeBindingsOn(this.includeStepHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stepBox
        flag 1 (0x2L): stepRetry
        flag 2 (0x4L): errorBox
        flag 3 (0x8L): stepAction
        flag 4 (0x10L): stepModel
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
