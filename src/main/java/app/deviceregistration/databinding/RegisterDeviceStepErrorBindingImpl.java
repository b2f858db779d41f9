/*
 * Binds a scrolling registration error step. The content at slot 1 holds a step-item header, an
 * error device box and a retry step, included at slots 4 to 6, next to an optional button bar and
 * footer. Its two inputs are a TitledPageBase step state, whose title heads the step, and the
 * registration view model, which is handed to the device box and the retry step. Setters raise
 * bits in a shared dirty mask and request a rebind; executeBindings takes and clears the mask
 * under the lock, pushes only the affected values, then lets the three included bindings execute.
 * Bit 0x20 marks a full invalidation.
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
import app.wizard2.TitledPageBase;
import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public class RegisterDeviceStepErrorBindingImpl extends RegisterDeviceStepBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.ScrollView mboundView0;
    // holding the dirty flags, initially all are dirty.
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // The seven slots hold the root ScrollView (0), the ConstraintLayout (1), the footer (2)
        // and button bar (3) views found by id, and the three included layouts (4 to 6).
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Names, slots and layout ids are parallel arrays for includes placed inside slot 1;
        // reordering one without the others would bind the wrong layout to a slot.
        sIncludes.setIncludes(1
            , new String[] {"register_device_step_base", "register_device_error_device_box", "register_device_step_error_retry"}
            , new int[] {4, 5, 6}
            , new int[] {LayoutIds.registerDeviceStepBase, LayoutIds.registerDeviceErrorDeviceBox, LayoutIds.registerDeviceStepErrorRetry});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.footer, 2);
        sViewsWithIds.put(ViewIds.buttonBar, 3);
    }

    public RegisterDeviceStepErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings scans the root once into the seven-slot array read by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RegisterDeviceStepErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches ids 0 to 2 in onFieldChange. The footer and button bar
        // get bindings only if their views exist in slots 2 and 3; otherwise those fields are
        // null.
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
        // The three includes are made contained bindings of this one.
        setContainedBinding(stepBase);
        setContainedBinding(errorDeviceBox);
        setContainedBinding(stepErrorRetry);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts fully dirty so the first pass sets the fixed values and hands both variables,
        // null included, to the children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x20 in place of the whole mask; the masks 0x20, 0x28 and 0x30 all
                // contain it, so one bit redoes every step. The includes are invalidated as well.
                mDirtyFlags = 32L;
        }
        stepBase.invalidateAll();
        errorDeviceBox.invalidateAll();
        stepErrorRetry.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own mask under the lock, then stepBase, errorDeviceBox and stepErrorRetry in
        // order, stopping at the first pending one.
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
        boolean variableSet = true;
        // The stepState and viewModel ids are accepted and cast to their types, which throws
        // ClassCastException for a wrong type; any other id returns false.
        if (BindingVariables.stepState == variableId) {
            setStepState((TitledPageBase) variable);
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
    public void setStepState(TitledPageBase stepState) {
        // Kept before bit 0x8 is raised, so a pass that sees the bit reads it. Example: this
        // setter alone gives mask 0x8; 0x8 & 0x28 is 8, so the title is read, but 0x8 & 0x20 and
        // 0x8 & 0x30 are 0, so the fixed values and the view model are not pushed again.
        this.mStepState = stepState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.stepState);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RegisterDeviceViewModel viewModel) {
        // Bit 0x10 reaches only the view model hand-off; the title is not read again.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each include gets the same lifecycle owner after this binding.
        super.setLifecycleOwner(lifecycleOwner);
        stepBase.setLifecycleOwner(lifecycleOwner);
        errorDeviceBox.setLifecycleOwner(lifecycleOwner);
        stepErrorRetry.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 maps to errorDeviceBox (bit 0x1), 1 to stepErrorRetry (bit 0x2) and 2 to stepBase
        // (bit 0x4); other ids give false.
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
     * Marks bit 0x4 only when the whole included binding changed (_all); other field ids return
     * false without marking.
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
     * Same rule, with bit 0x1.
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
     * Same rule, with bit 0x2.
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
        // Taking and zeroing the mask in one locked block means a setter racing this pass is left
        // for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TitledPageBase stepState = mStepState;
        java.lang.String stepStateGetTitleCharSequence = null;
        RegisterDeviceViewModel viewModel = mViewModel;

        // 0x28 means the step state changed (0x8) or a full invalidation (0x20).
        if ((dirtyFlags & 0x28L) != 0) {

                // The title is resolved with the root view's Context; without a step state it
                // stays null and stepBase gets a null title.
                if (stepState != null) {
                    // read stepState.getTitle(getRoot().getContext())
                    stepStateGetTitleCharSequence = stepState.getTitle(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The values 1 and 2 are fixed and are pushed only on a full invalidation.
            this.stepBase.setIconResource(1);
            this.stepErrorRetry.setStepIndex(2);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.stepBase.setTitle(stepStateGetTitleCharSequence);
        }
        // 0x30 joins the view model bit 0x10 with 0x20; both children get the same reference,
        // possibly null.
        if ((dirtyFlags & 0x30L) != 0) {

            this.errorDeviceBox.setViewModel(viewModel);
            this.stepErrorRetry.setRegistrationViewModel(viewModel);
        }
        // execute bindings for child includes.
        ViewDataBinding.executeBindingsOn(stepBase);
        // The includes execute after their inputs are set, so they display this pass's values.
        ViewDataBinding.executeBindingsOn(errorDeviceBox);
        ViewDataBinding.executeBindingsOn(stepErrorRetry);
    }
}
