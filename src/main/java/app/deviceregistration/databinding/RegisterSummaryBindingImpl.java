/*
 * Binds the summary layout to a menu-option model. The constructor maps eight view slots, three of
 * them copies of the step layout, and registers those three as child bindings. Setters and child
 * notifications raise bits in a shared dirty mask under synchronized (this). executeBindings takes
 * and clears the mask, reads title, subtitle, hint, icons and highlight state from the model,
 * pushes them into the step bindings, then runs each child's own pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner all cascade to the three children.
 */
package app.deviceregistration.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.buttonbar.ButtonBarBinding;
import app.menu.ExtendedBaseOption;
import app.ui2.BindingVariables;
import app.ui2.LayoutIds;
import app.ui2.ViewIds;

public class RegisterSummaryBindingImpl extends RegisterSummaryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView mboundView0;
    /**
     * Bits: 1, 2 and 4 mark the first, second and third step bindings, 8 marks a new view model
     * and 16 a full refresh from invalidateAll.
     */
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Three step layouts are included inside slot 1, the container, and land in slots 5, 6 and
        // 7.
        sIncludes.setIncludes(1, new String[]{"register_device_step_base", "register_device_step_base", "register_device_step_base"}, new int[]{5, 6, 7}, new int[]{LayoutIds.STEP_BASE, LayoutIds.STEP_BASE, LayoutIds.STEP_BASE});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.FIRST_STATUS, 3);
        sViewsWithIds.put(ViewIds.SECOND_STATUS, 4);
    }

    public RegisterSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RegisterSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 is the root scroll view, 1 the container, 2 the step group, and 3 and 4 the
        // button-bar roots, wrapped by ButtonBarBinding.bind only when present; 5 to 7 are the
        // step bindings. A local field count of 3 gives the three children ids 0 to 2.
        super(bindingComponent, root, 3, bindings[3] != null ? ButtonBarBinding.bind((View) bindings[3]) : null, bindings[4] != null ? ButtonBarBinding.bind((View) bindings[4]) : null, (ConstraintLayout) bindings[1], (StepItemBinding) bindings[5], (StepItemBinding) bindings[6], (StepItemBinding) bindings[7], (Group) bindings[2]);
        this.mDirtyFlags = (long) -1;
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.container.setTag(null);
        // Makes this binding the containing binding of each child, so a rebind a child requests is
        // routed through this one.
        setContainedBinding(this.firstStep);
        setContainedBinding(this.secondStep);
        setContainedBinding(this.thirdStep);
        this.stepGroup.setTag(null);
        setRootTag(root);
        // Overwrites the -1 set above with 16, so the first pass performs a full refresh once.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 are the first, second and third steps; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onFirstStepChanged((StepItemBinding) object, fieldId);
            case 1:
                return onSecondStepChanged((StepItemBinding) object, fieldId);
            case 2:
                return onThirdStepChanged((StepItemBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each child binding keeps its own lifecycle owner, so the owner is passed down to all
        // three explicitly.
        super.setLifecycleOwner(lifecycleOwner);
        this.firstStep.setLifecycleOwner(lifecycleOwner);
        this.secondStep.setLifecycleOwner(lifecycleOwner);
        this.thirdStep.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.VIEW_MODEL != variableId) {
            return false;
        }
        setViewModel((ExtendedBaseOption) variable);
        return true;
    }

    @Override
    public void setViewModel(ExtendedBaseOption viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 makes the next pass reread every model value (the 24 mask) but does not reset
            // the icon resources, which need bit 16.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BindingVariables.VIEW_MODEL);
        super.requestRebind();
    }

    private boolean onSecondStepChanged(StepItemBinding secondStep, int id) {
        // Only an all-properties notification marks the step dirty; a single-field notification
        // returns false and sets nothing.
        if (BindingVariables.ALL == id) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onThirdStepChanged(StepItemBinding thirdStep, int id) {
        if (BindingVariables.ALL == id) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onFirstStepChanged(StepItemBinding firstStep, int id) {
        if (BindingVariables.ALL == id) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int viewModelIsHighlightedViewVISIBLE = 0;
        long dirtyFlags = 0;
        String viewModelGetSubtitleContext = null;
        String viewModelGetHintContext = null;
        Drawable viewModelGetTitleIconContext = null;
        Drawable viewModelGetSubtitleIconContext = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ExtendedBaseOption viewModel = this.mViewModel;
        String viewModelGetTitleContext = null;
        // 24 combines bits 8 and 16. After invalidateAll the mask is 16, so with a null model
        // every text and icon is pushed as null. Since highlighted stays false, the group also
        // becomes GONE.
        if ((dirtyFlags & 24) != 0) {
            boolean viewModelIsHighlighted = false;
            if (viewModel != null) {
                viewModelGetSubtitleContext = viewModel.getSubtitle(getRoot().getContext());
                viewModelIsHighlighted = viewModel.isHighlighted();
                viewModelGetHintContext = viewModel.getHint(getRoot().getContext());
                viewModelGetSubtitleIconContext = viewModel.getBadgeIcon(getRoot().getContext());
                viewModelGetTitleIconContext = viewModel.getIcon(getRoot().getContext());
                viewModelGetTitleContext = viewModel.getTitle(getRoot().getContext());
            }
            if ((dirtyFlags & 24) != 0) {
                // Bits 32 and 64 go only into the local copy and are not tested again later in
                // this method.
                dirtyFlags |= viewModelIsHighlighted ? 64 : 32;
            }
            if (!viewModelIsHighlighted) {
                // 8 is the value of View.GONE and the default 0 is View.VISIBLE, so the step group
                // shows only for a highlighted model.
                viewModelIsHighlightedViewVISIBLE = 8;
            }
        }
        if ((dirtyFlags & 16) != 0) {
            // Runs only on a full refresh, giving the steps resource values 1, 2 and 3.
            this.firstStep.setIconResource(1);
            this.secondStep.setIconResource(2);
            this.thirdStep.setIconResource(3);
        }
        if ((dirtyFlags & 24) != 0) {
            this.firstStep.setTitle(viewModelGetTitleContext);
            this.firstStep.setIcon(viewModelGetTitleIconContext);
            // The second step shows the model's subtitle with its badge icon; the third shows only
            // the hint and gets no icon here.
            this.secondStep.setTitle(viewModelGetSubtitleContext);
            this.secondStep.setIcon(viewModelGetSubtitleIconContext);
            this.thirdStep.setTitle(viewModelGetHintContext);
            this.stepGroup.setVisibility(viewModelIsHighlightedViewVISIBLE);
        }
        // Runs each child's pending bindings now, so the values just set reach their views in this
        // same pass.
        executeBindingsOn(this.firstStep);
        executeBindingsOn(this.secondStep);
        executeBindingsOn(this.thirdStep);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in this mask or in any child counts; the children are checked in order
            // and the first hit returns.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.firstStep.hasPendingBindings()) {
            return true;
        }
        if (this.secondStep.hasPendingBindings()) {
            return true;
        }
        return this.thirdStep.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bits from child notifications are dropped; the children
            // are then invalidated themselves.
            this.mDirtyFlags = 16;
        }
        this.firstStep.invalidateAll();
        this.secondStep.invalidateAll();
        this.thirdStep.invalidateAll();
        super.requestRebind();
    }
}
