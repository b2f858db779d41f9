/*
 * Binds a scrolling registration error screen. The content at slot 1 holds three included
 * sub-bindings: a step header item, an error device box and a retry step, next to an optional
 * button bar and footer. Two inputs, a hint-providing step state and the registration view model,
 * are stored by their setters, which each raise a bit in a shared 64-bit dirty mask and request a
 * rebind. executeBindings later snapshots and clears that mask under the object lock, pushes only
 * the values whose bits are set into the children, then lets all three children run their own
 * pending bindings. A full invalidation sets bit 0x20, which every mask in executeBindings
 * contains.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ui2.BindingVariables;
import app.ui2.LayoutIds;
import app.ui2.ViewIds;
import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import troubleshoot.HintViewModel;

public class RegisterDeviceErrorBindingImpl extends RegisterDeviceStepAltBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Root of the layout, held so its tag can be cleared in the constructor.
     */
    private final android.widget.ScrollView mboundView0;
    // holding the dirty flags, initially all are dirty.
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // Seven slots: 0 the root ScrollView, 1 the ConstraintLayout, 2 and 3 the footer and
        // button bar views found by id, and 4 to 6 the included layouts registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The includes all sit inside the view at slot 1; the name, slot and layout-id arrays are
        // parallel, so their orders must match.
        sIncludes.setIncludes(1
            , new String[] {"register_device_step_base", "register_device_error_device_box", "register_device_step_error_retry"}
            , new int[] {4, 5, 6}
            , new int[] {LayoutIds.registerDeviceStepBase, LayoutIds.registerDeviceErrorDeviceBox, LayoutIds.registerDeviceStepErrorRetry});
        // Maps view ids to the slots the constructor reads: the footer to 2 and the button bar to
        // 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.footer, 2);
        sViewsWithIds.put(ViewIds.buttonBar, 3);
    }

    public RegisterDeviceErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and returns the seven-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RegisterDeviceErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are declared, matching the ids 0 to 2 that onFieldChange routes. The
        // footer and button bar are wrapped in their own bindings only when their views were
        // found; otherwise those inherited fields stay null.
        super(bindingComponent, root, 3
            , (StepItemBinding) bindings[4]
            , (ImageBaseBinding) bindings[5]
            , (StepErrorRetryBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , bindings[3] != null ? ButtonBarBinding.bind((View) bindings[3]) : null
            , bindings[2] != null ? RootTextBinding.bind((View) bindings[2]) : null
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Ties each included binding to this one as its container.
        setContainedBinding(stepBase);
        setContainedBinding(errorDeviceBox);
        setContainedBinding(stepErrorRetry);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ends construction fully dirty, so the first pass pushes the fixed values and both
        // variables even if neither setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with bit 0x20 alone rather than OR-ing; the masks 0x28, 0x20
                // and 0x30 in executeBindings all contain it, so this one bit redoes all work. The
                // children are invalidated too.
                mDirtyFlags = 32L;
        }
        stepBase.invalidateAll();
        errorDeviceBox.invalidateAll();
        stepErrorRetry.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock; the children are asked only if nothing here
        // is pending, and the first true ends the search.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stepBase.hasPendingBindings()) {
            return true;
        }
        if (errorDeviceBox.hasPendingBindings()) {
            return true;
        }
        if (stepErrorRetry.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true only for the stepState and viewModel ids. The value is cast, so a value of
        // another type throws ClassCastException. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (BindingVariables.stepState == variableId) {
            setStepState((HintViewModel) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((RegisterDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStepState(HintViewModel stepState) {
        // Stored before the flag is raised, so a pass that sees bit 0x8 reads this value. Null is
        // allowed; the next pass then sets a null title on stepBase.
        this.mStepState = stepState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of the stepState property, then schedules the rebind that consumes
        // bit 0x8.
        notifyPropertyChanged(BindingVariables.stepState);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RegisterDeviceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 only drives the view model hand-off to errorDeviceBox and stepErrorRetry;
            // the hint is not read again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwards the owner to each included binding after this one, so the children observe
        // under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        stepBase.setLifecycleOwner(lifecycleOwner);
        errorDeviceBox.setLifecycleOwner(lifecycleOwner);
        stepErrorRetry.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is errorDeviceBox (bit 0x1), 1 is stepErrorRetry (bit 0x2) and 2 is
        // stepBase (bit 0x4); any other id returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return onChangeStepBase((StepItemBinding) object, fieldId);
            }
            return onChangeStepErrorRetry((StepErrorRetryBinding) object, fieldId);
        }
        return onChangeErrorDeviceBox((ImageBaseBinding) object, fieldId);
    }

    /**
     * Only the whole-object change id _all marks bit 0x4; other field ids return false and set
     * nothing.
     */
    private boolean onChangeStepBase(StepItemBinding stepBase, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as onChangeStepBase, using bit 0x1.
     */
    private boolean onChangeErrorDeviceBox(ImageBaseBinding errorDeviceBox, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule, using bit 0x2.
     */
    private boolean onChangeStepErrorRetry(StepErrorRetryBinding stepErrorRetry, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a setter running during this pass raises its bit
            // in the fresh mask and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HintViewModel stepState = mStepState;
        java.lang.String stepStateGetHintCharSequence = null;
        RegisterDeviceViewModel viewModel = mViewModel;

        // 0x28 is stepState (0x8) or full invalidation (0x20). Example: after only setViewModel
        // the mask is 0x10; 0x10 & 0x28 is 0, so getHint is not called and the title is left as it
        // is.
        if ((dirtyFlags & 0x28L) != 0) {

                // The hint is resolved with the root view's Context; with a null step state it
                // stays null and stepBase gets a null title.
                if (stepState != null) {
                    // read stepState.getHint(getRoot().getContext())
                    stepStateGetHintCharSequence = stepState.getHint(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // These fixed values are pushed only on a full invalidation (bit 0x20), never because
            // of a setter call.
            this.stepBase.setIconResource(1);
            this.stepErrorRetry.setStepIndex(2);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.stepBase.setTitle(stepStateGetHintCharSequence);
        }
        // 0x30 is viewModel (0x10) or full invalidation. The same view model, null included, goes
        // to both children.
        if ((dirtyFlags & 0x30L) != 0) {

            this.errorDeviceBox.setViewModel(viewModel);
            this.stepErrorRetry.setRegistrationViewModel(viewModel);
        }
        // execute bindings for child includes.
        ViewDataBinding.executeBindingsOn(stepBase);
        // Children run after the values above are set, so each sees its new inputs in this same
        // pass.
        ViewDataBinding.executeBindingsOn(errorDeviceBox);
        ViewDataBinding.executeBindingsOn(stepErrorRetry);
    }
}
