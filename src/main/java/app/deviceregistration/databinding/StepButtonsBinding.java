/*
 * Binds an AlternativeRegistrationViewModel to a screen with a primary button, a view group, a
 * status text and three included step items. The view model's alternativeVisible LiveData chooses
 * the button icon and the group's visibility, and a click on the button calls
 * toggleAlternativeVisible on the view model. Setting the view model, or a change in the LiveData,
 * sets bits in mDirtyFlags. executeBindings clears them under the lock, recomputes only the parts
 * whose masks match, writes into the views and step children, then runs each child's bindings.
 * Lifecycle owner, invalidation and pending checks are passed on to all three step bindings.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.registration.AlternativeRegistrationViewModel;

public class StepButtonsBinding extends StepButtonsBaseBinding implements app.callback.ClickHandlers.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten slots: 0 is the scroll view, 1 to 4 are the tagged views, 5 and 6 are the
        // button bars found by id, and 7 to 9 are the three copies of the step base layout
        // included under slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1
            , new String[]{"register_device_step_base", "register_device_step_base", "register_device_step_base"}
            , new int[]{7, 8, 9}
            , new int[] {app.ui2.LayoutIds.REGISTER_DEVICE_STEP_BASE, app.ui2.LayoutIds.REGISTER_DEVICE_STEP_BASE, app.ui2.LayoutIds.REGISTER_DEVICE_STEP_BASE});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.ui2.ViewIds.TOP_BAR, 5);
        sViewsWithIds.put(app.ui2.ViewIds.BOTTOM_BAR, 6);
    }
    // views
    private final android.widget.ScrollView scrollView;
    // listeners
    private final android.view.View.OnClickListener onClickListener;

    public StepButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private StepButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable fields match onFieldChange: 0 is the second step, 1 the
        // alternative-visible LiveData, 2 the first step and 3 the third step. Button bars are
        // bound only when their slot holds a view. The step slots are not in order: firstStep is
        // slot 8, secondStep slot 9 and thirdStep slot 7.
        super(bindingComponent, root, 4
            , (bindings[5] != null) ? app.buttonbar.ButtonBarBinding.bind((android.view.View) bindings[5]) : null
            , (bindings[6] != null) ? app.buttonbar.ButtonBarBinding.bind((android.view.View) bindings[6]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (de.zalriza.android.adc.molecules.AvmButton) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (app.deviceregistration.databinding.StepItemBinding) bindings[8]
            , (app.deviceregistration.databinding.StepItemBinding) bindings[9]
            , (app.deviceregistration.databinding.StepItemBinding) bindings[7]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Tags of the mapped views are cleared, and each included step is linked to this binding
        // as its container before the root is tagged.
        this.scrollView.setTag(null);
        this.buttonLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.buttonGroup.setTag(null);
        this.statusText.setTag(null);
        this.setContainedBinding(this.firstStep);
        this.setContainedBinding(this.secondStep);
        this.setContainedBinding(this.thirdStep);
        this.setRootTag(root);
        // listeners
        this.onClickListener = new app.callback.ClickHandlers(this, 1);
        // The click listener created just above forwards clicks to onClick with source id 1.
        // invalidateAll follows it so the first full bind can attach it to primaryButton.
        invalidateAll();
    }

    /**
     * Sets bit 0x1 for the second step. Like the other handlers, only the observableField id marks
     * the binding dirty and returns true.
     */
    private boolean onChangeSecondStep(app.deviceregistration.databinding.StepItemBinding secondStep, int fieldId) {
        if (fieldId == app.ui2.BindingVariables.observableField) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFirstStep(app.deviceregistration.databinding.StepItemBinding firstStep, int fieldId) {
        if (fieldId == app.ui2.BindingVariables.observableField) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThirdStep(app.deviceregistration.databinding.StepItemBinding thirdStep, int fieldId) {
        if (fieldId == app.ui2.BindingVariables.observableField) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 1, the LiveData registered from getAlternativeVisible. Its bit 0x2 is
     * part of the 0x32 mask, so a new value recomputes the icon and both visibilities.
     */
    private boolean onChangeEnabled(androidx.lifecycle.LiveData<Boolean> enabledLive, int fieldId) {
        if (fieldId == app.ui2.BindingVariables.observableField) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each local field index goes to its handler; indexes outside 0 to 3 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSecondStep((app.deviceregistration.databinding.StepItemBinding) object, fieldId);
            case 1 :
                return onChangeEnabled((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeFirstStep((app.deviceregistration.databinding.StepItemBinding) object, fieldId);
            case 3 :
                return onChangeThirdStep((app.deviceregistration.databinding.StepItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each included step receives the same lifecycle owner so that its own LiveData observers
        // follow it.
        super.setLifecycleOwner(lifecycleOwner);
        this.thirdStep.setLifecycleOwner(lifecycleOwner);
        this.firstStep.setLifecycleOwner(lifecycleOwner);
        this.secondStep.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (app.ui2.BindingVariables.viewModel == variableId) {
            setViewModel((AlternativeRegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AlternativeRegistrationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(app.ui2.BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        app.registration.AlternativeRegistrationViewModel mViewModel = this.mViewModel;
        // mViewModel != null
        boolean mViewModelJavaLangObjectNull = false;

        // With no view model set, the click does nothing. sourceId and the clicked view are not
        // read, so any source toggles.
        mViewModelJavaLangObjectNull = (mViewModel) != (null);
        if (mViewModelJavaLangObjectNull) {
            mViewModel.toggleAlternativeVisible();
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and cleared under the lock, so changes during this pass schedule another
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.registration.AlternativeRegistrationViewModel viewModel = mViewModel;
        boolean viewModelAlternativeVisible = false;
        boolean viewModelShouldShowAlternativeRegistration = false;
        android.graphics.drawable.Drawable primaryButtonIcon = null;
        java.lang.String viewModelResolveSubtitleAndroidViewViewGetContext = null;
        android.graphics.drawable.Drawable viewModelResolveIconAndroidViewViewGetContext = null;
        android.graphics.drawable.Drawable viewModelResolveActionIconAndroidViewViewGetContext = null;
        android.graphics.drawable.Drawable viewModelResolveHintIconAndroidViewViewGetContext = null;
        java.lang.String viewModelResolveTitleAndroidViewViewGetContext = null;
        java.lang.String viewModelResolveActionTextAndroidViewViewGetContext = null;
        java.lang.String viewModelResolveHintAndroidViewViewGetContext = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAlternativeVisibleLive = null;
        java.lang.Boolean viewModelAlternativeVisibleGetValue = null;

        // 0x32 means a full rebind (0x20), a new view model (0x10) or a new alternativeVisible
        // value (0x2). The nested 0x30 block runs only for the first two, since the resolve calls
        // take only the context as argument.
        if ((dirtyFlags & 0x32L) != 0) {

                if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.resolveSubtitle(View.getContext())
                        viewModelResolveSubtitleAndroidViewViewGetContext = viewModel.resolveSubtitle(getRoot().getContext());
                        // read viewModel.resolveIcon(View.getContext())
                        viewModelResolveIconAndroidViewViewGetContext = viewModel.resolveIcon(getRoot().getContext());
                        // read viewModel.resolveActionIcon(View.getContext())
                        viewModelResolveActionIconAndroidViewViewGetContext = viewModel.resolveActionIcon(getRoot().getContext());
                        // read viewModel.resolveHintIcon(View.getContext())
                        viewModelResolveHintIconAndroidViewViewGetContext = viewModel.resolveHintIcon(getRoot().getContext());
                        // read viewModel.resolveTitle(View.getContext())
                        viewModelResolveTitleAndroidViewViewGetContext = viewModel.resolveTitle(getRoot().getContext());
                        // read viewModel.resolveActionText(View.getContext())
                        viewModelResolveActionTextAndroidViewViewGetContext = viewModel.resolveActionText(getRoot().getContext());
                        // read viewModel.resolveHint(View.getContext())
                        viewModelResolveHintAndroidViewViewGetContext = viewModel.resolveHint(getRoot().getContext());
                    }
                }

                if (viewModel != null) {
                    // read viewModel.getAlternativeVisible()
                    viewModelAlternativeVisibleLive = viewModel.getAlternativeVisible();
                }
                // Local field 1 is re-registered on every such pass so the observer follows the
                // current view model's LiveData; with a null view model, the registration is
                // dropped.
                updateLiveDataRegistration(1, viewModelAlternativeVisibleLive);

                if (viewModelAlternativeVisibleLive != null) {
                    // read ViewModel.alternativeVisible.getValue()
                    viewModelAlternativeVisibleGetValue = viewModelAlternativeVisibleLive.getValue();
                }
                // safeUnbox turns a missing or null value into false. For example, an empty
                // LiveData gives false, so the icon is ICON_OFF and the group gets
                // toViewVisibility(false).
                viewModelAlternativeVisible = safeUnbox(viewModelAlternativeVisibleGetValue);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelAlternativeVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // This call receives the raw Boolean, which may be null, not the unboxed value.
                // With no view model, the status text's flag stays false.
                if (viewModel != null) {
                    // read viewModel.shouldShowAlternativeRegistration(View.getContext(), ViewModel.alternativeVisible.getValue())
                    viewModelShouldShowAlternativeRegistration = viewModel.shouldShowAlternativeRegistration(getRoot().getContext(), viewModelAlternativeVisibleGetValue);
                }

                // read getDrawable(primaryButton.getContext(), alternativeVisible ? iconOn : iconOff)
                primaryButtonIcon = androidx.core.content.ContextCompat.getDrawable(primaryButton.getContext(), viewModelAlternativeVisible ? app.ui2.DrawableIds.ICON_ON : app.ui2.DrawableIds.ICON_OFF);
        }
        // Constant parts are set only on a full rebind: the click listener, and fixed icon
        // resources 1, 2 and 1 for the first, second and third step.
        if ((dirtyFlags & 0x20L) != 0) {
            this.primaryButton.setOnClickListener(onClickListener);
            this.firstStep.setIconResource(1);
            this.secondStep.setIconResource(2);
            this.thirdStep.setIconResource(1);
        }
        // The icon, group visibility and status visibility depend on alternativeVisible, so they
        // run for any 0x32 bit, including a LiveData-only change.
        if ((dirtyFlags & 0x32L) != 0) {
            de.zalriza.android.adc.molecules.AvmBindings.setIcon(this.primaryButton, primaryButtonIcon, null);
            this.buttonGroup.setVisibility(app.resources.VisibilityUtils.toViewVisibility(viewModelAlternativeVisible));
            this.statusText.setVisibility(app.resources.VisibilityUtils.toViewVisibility(viewModelShouldShowAlternativeRegistration));
        }
        // The status text and step items depend only on the view model, so a LiveData change alone
        // (bit 0x2) skips this block. With a null view model, every value written here is null.
        if ((dirtyFlags & 0x30L) != 0) {
            binding.TextBindingAdapter.setText(this.statusText, viewModelResolveTitleAndroidViewViewGetContext);
            this.firstStep.setTitle(viewModelResolveSubtitleAndroidViewViewGetContext);
            this.firstStep.setIcon(viewModelResolveIconAndroidViewViewGetContext);
            this.secondStep.setTitle(viewModelResolveActionTextAndroidViewViewGetContext);
            this.secondStep.setIcon(viewModelResolveActionIconAndroidViewViewGetContext);
            this.thirdStep.setTitle(viewModelResolveHintAndroidViewViewGetContext);
            this.thirdStep.setIcon(viewModelResolveHintIconAndroidViewViewGetContext);
        }
        // Children run after their title, icon and icon resource were set, so they apply them in
        // this pass.
        executeBindingsOn(this.thirdStep);
        executeBindingsOn(this.firstStep);
        executeBindingsOn(this.secondStep);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock, then each step child; any unapplied change
        // counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.thirdStep.hasPendingBindings()) {
            return true;
        }
        if (this.firstStep.hasPendingBindings()) {
            return true;
        }
        if (this.secondStep.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces pending bits with 0x20, which lies in 0x32, 0x30 and 0x20, so the next
            // pass rewrites every view; each child is invalidated too.
            mDirtyFlags = 0x20L;
        }
        this.thirdStep.invalidateAll();
        this.firstStep.invalidateAll();
        this.secondStep.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondStep
        flag 1 (0x2L): viewModel.alternativeVisible
        flag 2 (0x4L): firstStep
        flag 3 (0x8L): thirdStep
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): alternativeVisible ? iconOn : iconOff (false branch)
        flag 7 (0x80L): alternativeVisible ? iconOn : iconOff (true branch)
    flag mapping end*/
}
