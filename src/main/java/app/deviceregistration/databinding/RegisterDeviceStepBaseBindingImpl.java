/*
 * Binds a scrolling content layout that includes the step-base layout twice, held in the inherited
 * fields firstItem and secondItem, with an optional button bar. A StatusBannerViewModel set
 * through the viewModel id feeds both items: title and icon go to firstItem, subtitle and
 * background icon to secondItem. Each setter and child-change handler raises a bit in one dirty
 * mask; executeBindings takes and clears that mask under the lock, pushes the values the bits call
 * for, then runs both items' pending bindings. Bit 0x8 stands for a full invalidation and is part
 * of both masks that executeBindings tests.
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
import viewmodel.StatusBannerViewModel;

public class RegisterDeviceStepBaseBindingImpl extends ItemContentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.ScrollView mboundView0;
    // holding the dirty flags, initially all are dirty.
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // Five slots: 0 the root ScrollView, 1 the ConstraintLayout, 2 the button bar view, and 3
        // and 4 the two includes of the same layout inside slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1
            , new String[] {"register_device_step_base", "register_device_step_base"}
            , new int[] {3, 4}
            , new int[] {LayoutIds.registerDeviceStepBase, LayoutIds.registerDeviceStepBase});
        // Only the button bar is looked up by id, into slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.buttonBar, 2);
    }

    public RegisterDeviceStepBaseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * ButtonBarBinding.bind runs only when slot 2 holds a view, so the button bar binding is null
     * when that view is absent.
     */
    private RegisterDeviceStepBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: 0 for firstItem and 1 for secondItem, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (StepItemBinding) bindings[3]
            , (StepItemBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , bindings[2] != null ? ButtonBarBinding.bind((View) bindings[2]) : null
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(firstItem);
        setContainedBinding(secondItem);
        this.layout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the fixed icon resources and the four
        // values even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with bit 0x8 alone; both tests in executeBindings (0xc and
                // 0x8) include it, so this single bit redoes all work. firstItem and secondItem
                // are invalidated as well.
                mDirtyFlags = 8L;
        }
        firstItem.invalidateAll();
        secondItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own mask first under the lock, then firstItem, then secondItem; the first pending one
        // returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The viewModel id routes to setItemViewModel. A value of another type throws
        // ClassCastException on the cast, and other ids return false.
        if (BindingVariables.viewModel == variableId) {
            setItemViewModel((StatusBannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(StatusBannerViewModel itemViewModel) {
        // Stored before bit 0x4 is raised, so a pass that sees the bit reads this value; null
        // clears both items' titles and icons.
        this.mItemViewModel = itemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // The notified property id is viewModel, matching setVariable.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed to both included bindings after this one.
        super.setLifecycleOwner(lifecycleOwner);
        firstItem.setLifecycleOwner(lifecycleOwner);
        secondItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is firstItem and 1 is secondItem; any other id is ignored.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeSecondaryStep((StepItemBinding) object, fieldId);
        }
        return onChangePrimaryStep((StepItemBinding) object, fieldId);
    }

    /**
     * Bit 0x2 for secondItem, set only for the _all field id; other field ids return false.
     */
    private boolean onChangeSecondaryStep(StepItemBinding secondItem, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 for firstItem, under the same rule.
     */
    private boolean onChangePrimaryStep(StepItemBinding firstItem, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset in one locked step, so a setter running during this pass raises its
            // bit in the fresh mask and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelGetSubtitleCharSequence = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemViewModelGetTitleCharSequence = null;
        android.graphics.drawable.Drawable itemViewModelGetBackgroundIconCharSequence = null;
        android.graphics.drawable.Drawable itemViewModelGetIconCharSequence = null;
        StatusBannerViewModel itemViewModel = mItemViewModel;

        // 0xc covers the view model bit 0x4 and full invalidation 0x8. Example: a lone
        // setItemViewModel leaves 0x4; 0x4 & 0xc is 4, so all four values are read, and 0x4 & 0x8
        // is 0, so setIconResource is skipped.
        if ((dirtyFlags & 0xcL) != 0) {

                // Each value is fetched with the root view's Context; with no view model all four
                // remain null.
                if (itemViewModel != null) {
                    // read itemViewModel.getSubtitle(getRoot().getContext())
                    itemViewModelGetSubtitleCharSequence = itemViewModel.getSubtitle(getRoot().getContext());
                    // read itemViewModel.getBackgroundIcon(getRoot().getContext())
                    itemViewModelGetBackgroundIconCharSequence = itemViewModel.getBackgroundIcon(getRoot().getContext());
                    // read itemViewModel.getIcon(getRoot().getContext())
                    itemViewModelGetIconCharSequence = itemViewModel.getIcon(getRoot().getContext());
                    // read itemViewModel.getTitle(getRoot().getContext())
                    androidxDatabindingViewDataBindingSafeUnboxItemViewModelGetTitleCharSequence = itemViewModel.getTitle(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // firstItem gets fixed resource 1 and secondItem gets 2, only on a full invalidation.
            this.firstItem.setIconResource(1);
            this.secondItem.setIconResource(2);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The title and icon go to firstItem, and the subtitle and background icon to
            // secondItem.
            this.firstItem.setTitle(androidxDatabindingViewDataBindingSafeUnboxItemViewModelGetTitleCharSequence);
            this.firstItem.setIcon(itemViewModelGetIconCharSequence);
            this.secondItem.setTitle(itemViewModelGetSubtitleCharSequence);
            this.secondItem.setIcon(itemViewModelGetBackgroundIconCharSequence);
        }
        // execute bindings for child includes.
        ViewDataBinding.executeBindingsOn(firstItem);
        // The items execute last, after receiving their inputs, so this pass's values appear at
        // once.
        ViewDataBinding.executeBindingsOn(secondItem);
    }
}
