/*
 * Binds the generic error screen. The constructor maps six tagged views, wraps the button bar and
 * title views, registers both step includes as contained bindings and ends with invalidateAll, so
 * the first pass is a full one. setViewModel sets bit 4 and requests a rebind, and bit 8 marks a
 * full rebind. executeBindings writes the constant step values on a full pass, hands the view
 * model to the error step and then runs both children.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.ui2.BindingVariables;
import app.ui2.LayoutIds;
import app.ui2.StringIds;
import app.ui2.ViewIds;

public class RegisterDeviceRegistrationErrorGenericFragmentBindingImpl extends RegisterDeviceRegistrationErrorGenericFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView mboundView0;
    private long mDirtyFlags;

    static {
        // Six slots: 0 is the root ScrollView, 1 the container, 2 and 3 the title and status
        // views, and 4 and 5 the two step includes inside slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"register_device_step_base", "register_device_step_error_retry"}, new int[]{4, 5}, new int[]{LayoutIds.STEP_BASE, LayoutIds.STEP_ERROR_RETRY});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.TITLE_TEXT, 2);
        sViewsWithIds.put(ViewIds.STATUS_INCLUDE, 3);
    }

    public RegisterDeviceRegistrationErrorGenericFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RegisterDeviceRegistrationErrorGenericFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches onFieldChange cases 0 and 1. Slots 2 and 3 are plain
        // views wrapped with bind, giving null when the layout has no such view; slots 4 and 5
        // arrive as bindings.
        super(bindingComponent, root, 2, bindings[3] != null ? ButtonBarBinding.bind((View) bindings[3]) : null, (ConstraintLayout) bindings[1], (StepItemBinding) bindings[4], (StepErrorRetryBinding) bindings[5], bindings[2] != null ? RootTextBinding.bind((View) bindings[2]) : null);
        // This all-ones value is replaced by invalidateAll at the end of the constructor.
        this.mDirtyFlags = (long) -1;
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.container.setTag(null);
        setContainedBinding(this.retryStep);
        setContainedBinding(this.errorStep);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onErrorStepChanged(StepItemBinding errorStep, int id) {
        if (BindingVariables.ALL == id) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onRetryStepChanged(StepErrorRetryBinding retryStep, int id) {
        if (BindingVariables.ALL == id) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-object change (ALL) on local field 0 sets bit 1, and on field 1 sets bit 2. Other
     * field ids and other local fields return false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onRetryStepChanged((StepErrorRetryBinding) object, fieldId);
            case 1:
                return onErrorStepChanged((StepItemBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Both step includes get the same owner so LiveData in their bindings is observed.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.retryStep.setLifecycleOwner(lifecycleOwner);
        this.errorStep.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * VIEW_MODEL is the one accepted id; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.VIEW_MODEL != variableId) {
            return false;
        }
        setViewModel((RegisterDeviceViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(RegisterDeviceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BindingVariables.VIEW_MODEL);
        super.requestRebind();
    }

    /**
     * Flags are read and cleared under the lock, so a change that arrives during this pass sets
     * bits for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RegisterDeviceViewModel viewModel = this.mViewModel;
        // Bit 8 is set only by invalidateAll. The retry step gets icon resource 1 and its title
        // from resources, and the error step gets index 2.
        if ((dirtyFlags & 8) != 0) {
            this.retryStep.setIconResource(1);
            this.retryStep.setTitle(getRoot().getResources().getString(StringIds.RETRY_TITLE));
            this.errorStep.setStepIndex(2);
        }
        // 12 is bits 4 and 8: either a new view model or a full rebind. A null view model is
        // passed on as null.
        if ((dirtyFlags & 12) != 0) {
            this.errorStep.setRegistrationViewModel(viewModel);
        }
        executeBindingsOn(this.retryStep);
        executeBindingsOn(this.errorStep);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.retryStep.hasPendingBindings()) {
            return true;
        }
        return this.errorStep.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops bits 1, 2 and 4, but bit 8 enables both flagged branches of
            // executeBindings.
            this.mDirtyFlags = 8;
        }
        this.retryStep.invalidateAll();
        this.errorStep.invalidateAll();
        super.requestRebind();
    }
}
