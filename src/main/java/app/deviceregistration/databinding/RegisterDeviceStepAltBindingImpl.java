/*
 * Binds a scrolling step layout whose content at slot 1 includes the same step-base layout twice,
 * as stepErrorRetry and stepAltRetry, next to an optional alternate button bar. A single
 * ItemViewModel, set through the viewModel variable id, feeds both items: its title and icon go to
 * the first, its subtitle and background icon to the second. Setters and child-change handlers
 * raise bits in one dirty mask; executeBindings snapshots and clears it under the lock, pushes
 * what the bits call for, then runs both children's pending bindings. A full invalidation raises
 * bit 0x8, which also resets the fixed icon resources.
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
import app.wizard2.item.ItemViewModel;
import app.buttonbar.ButtonBarBinding;

public class RegisterDeviceStepAltBindingImpl extends RegisterDeviceStepBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.ScrollView mboundView0;
    // holding the dirty flags, initially all are dirty.
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // Five slots: 0 the root ScrollView, 1 the ConstraintLayout, 2 the button bar view, and 3
        // and 4 the two includes of the same layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both include names are the same, so only slots 3 and 4 tell the two items apart; the
        // constructor maps 3 to stepErrorRetry and 4 to stepAltRetry.
        sIncludes.setIncludes(1
            , new String[] {"register_device_step_base", "register_device_step_base"}
            , new int[] {3, 4}
            , new int[] {LayoutIds.registerDeviceStepBase, LayoutIds.registerDeviceStepBase});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.altButtonBar, 2);
    }

    public RegisterDeviceStepAltBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RegisterDeviceStepAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching onFieldChange ids 0 and 1. The button bar binding is created
        // only when slot 2 holds a view; otherwise the inherited stepBase stays null.
        super(bindingComponent, root, 2
            , bindings[2] != null ? ButtonBarBinding.bind((View) bindings[2]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (StepItemBinding) bindings[3]
            , (StepItemBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(stepErrorRetry);
        setContainedBinding(stepAltRetry);
        setRootTag(root);
        // Starts fully dirty so the first pass sets the fixed icon resources and the four values
        // even if no step state is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set; both masks in executeBindings that must run on a full
                // rebind (0xc and 0x8) include it.
                mDirtyFlags = 8L;
        }
        stepErrorRetry.invalidateAll();
        stepAltRetry.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stepErrorRetry.hasPendingBindings()) {
            return true;
        }
        if (stepAltRetry.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The viewModel id, not a stepState id, selects setStepState. A value that is not an
        // ItemViewModel throws ClassCastException on the cast. Other ids return false.
        if (BindingVariables.viewModel == variableId) {
            setStepState((ItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStepState(ItemViewModel stepState) {
        // Null is accepted and blanks both items' titles and icons on the next pass.
        this.mStepState = stepState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // The property notified is viewModel, the same id that setVariable accepts.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        stepErrorRetry.setLifecycleOwner(lifecycleOwner);
        stepAltRetry.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is stepErrorRetry (bit 0x1) and id 1 is stepAltRetry (bit 0x2); other ids return
        // false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeStepAltRetry((StepItemBinding) object, fieldId);
        }
        return onChangeStepErrorRetry((StepItemBinding) object, fieldId);
    }

    /**
     * Only the _all field id marks the item dirty; any other field id returns false.
     */
    private boolean onChangeStepErrorRetry(StepItemBinding stepErrorRetry, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStepAltRetry(StepItemBinding stepAltRetry, int fieldId) {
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
            // Snapshot and reset together under the lock, so a setter racing this pass leaves its
            // bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stepStateGetSubtitleCharSequence = null;
        java.lang.String stepStateGetTitleCharSequence = null;
        android.graphics.drawable.Drawable stepStateGetBackgroundIconCharSequence = null;
        android.graphics.drawable.Drawable stepStateGetIconCharSequence = null;
        ItemViewModel stepState = mStepState;

        // 0xc is step state (0x4) or full invalidation (0x8). Example: after setStepState alone
        // the mask is 0x4; 0x4 & 0xc is 4, so the four values are read, while 0x4 & 0x8 is 0, so
        // the icon resources are left alone.
        if ((dirtyFlags & 0xcL) != 0) {

                // All four values are fetched with the root view's Context; with no step state
                // they all stay null.
                if (stepState != null) {
                    // read stepState.getSubtitle(getRoot().getContext())
                    stepStateGetSubtitleCharSequence = stepState.getSubtitle(getRoot().getContext());
                    // read stepState.getBackgroundIcon(getRoot().getContext())
                    stepStateGetBackgroundIconCharSequence = stepState.getBackgroundIcon(getRoot().getContext());
                    // read stepState.getIcon(getRoot().getContext())
                    stepStateGetIconCharSequence = stepState.getIcon(getRoot().getContext());
                    // read stepState.getTitle(getRoot().getContext())
                    stepStateGetTitleCharSequence = stepState.getTitle(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Fixed resources 1 and 2 are set only on a full invalidation.
            this.stepErrorRetry.setIconResource(1);
            this.stepAltRetry.setIconResource(2);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The title and icon go to the first item, and the subtitle and background icon to the
            // second; null values are passed on unchanged.
            this.stepErrorRetry.setTitle(stepStateGetTitleCharSequence);
            this.stepErrorRetry.setIcon(stepStateGetIconCharSequence);
            this.stepAltRetry.setTitle(stepStateGetSubtitleCharSequence);
            this.stepAltRetry.setIcon(stepStateGetBackgroundIconCharSequence);
        }
        // execute bindings for child includes.
        ViewDataBinding.executeBindingsOn(stepErrorRetry);
        // Both children execute after their inputs are set, so they show this pass's values.
        ViewDataBinding.executeBindingsOn(stepAltRetry);
    }
}
