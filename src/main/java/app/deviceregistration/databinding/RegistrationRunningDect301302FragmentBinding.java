/*
 * Binds the thermostat connect screen: three step includes, a message, a group of views and a
 * toggle button, driven by a StatefulPageBase view model. A click on the button calls
 * toggleVisible on the view model. Each executeBindings pass reads the model's visible LiveData,
 * registers it as local field 0 and sets the group's and the message's visibility and the button
 * icon from it. A change of that LiveData sets bit 1 and brings a new pass; bit 2 marks a new view
 * model and bit 4 a full rebind.
 */
package app.deviceregistration.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.buttonbar.ButtonBarBinding;
import app.resources.VisibilityUtils;
import app.ui2.BindingVariables;
import app.ui2.DrawableIds;
import app.ui2.LayoutIds;
import app.ui2.ViewIds;
import app.wizard2.StatefulPageBase;
import callback.ClickHandlers;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;

/**
 * Binding of register_device_registration_running_dect_301_302_fragment: the thermostat's connect
 * steps; the button shows or hides the alternative way, its hint and its step.
 */
public class RegistrationRunningDect301302FragmentBinding extends RegisterFooterBinding implements ClickHandlers.ClickCallback {
    /**
     * Ten slots: 0 is the ScrollView, 1 the container, 2 the button, 3 the message, 4 the step
     * group, 5 and 6 the bars, and 7 to 9 the three step includes inside slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(1,
            new String[] {"register_device_step_base", "register_device_step_base", "register_device_step_base"},
            new int[] {7, 8, 9},
            new int[] {LayoutIds.REGISTER_DEVICE_STEP_BASE, LayoutIds.REGISTER_DEVICE_STEP_BASE, LayoutIds.REGISTER_DEVICE_STEP_BASE});
        sViewsWithIds.put(ViewIds.TOP_BAR, 5);
        sViewsWithIds.put(ViewIds.BOTTOM_BAR, 6);
    }
    private final View.OnClickListener onClickListener;
    private long mDirtyFlags = -1L;

    public RegistrationRunningDect301302FragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RegistrationRunningDect301302FragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 is the slot for the visible LiveData. Slots 5 and 6 are wrapped
        // with ButtonBarBinding.bind and are null when the layout lacks them.
        super(bindingComponent, root, 1,
            bindings[5] != null ? ButtonBarBinding.bind((View) bindings[5]) : null,
            bindings[6] != null ? ButtonBarBinding.bind((View) bindings[6]) : null,
            (ConstraintLayout) bindings[1], (AvmButton) bindings[2], (Group) bindings[4], (TextView) bindings[3],
            (StepItemBinding) bindings[7], (StepItemBinding) bindings[8], (StepItemBinding) bindings[9]);
        ((ScrollView) bindings[0]).setTag(null);
        this.container.setTag(null);
        this.actionButton.setTag(null);
        this.stepGroup.setTag(null);
        this.message.setTag(null);
        setContainedBinding(this.firstStep);
        setContainedBinding(this.secondStep);
        setContainedBinding(this.thirdStep);
        setRootTag(root);
        // Built once, with this binding as its callback and source id 1; executeBindings attaches
        // it to the button on a full pass.
        this.onClickListener = new ClickHandlers(this, 1);
        invalidateAll();
    }

    /**
     * Only a whole-value change (ALL) on local field 0, the visible LiveData, sets bit 1; anything
     * else returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.firstStep.setLifecycleOwner(lifecycleOwner);
        this.secondStep.setLifecycleOwner(lifecycleOwner);
        this.thirdStep.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.viewModel == variableId) {
            setViewModel((StatefulPageBase) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(StatefulPageBase viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * The source id is ignored. With a null view model the click does nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        StatefulPageBase viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.toggleVisible();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StatefulPageBase viewModel = mViewModel;
        Context context = getRoot().getContext();
        // The LiveData is read and registered again on every pass, whatever the flags, so a new
        // view model moves the observation to its LiveData and a null model clears it.
        LiveData<Boolean> visibleLive = viewModel != null ? viewModel.getVisible() : null;
        updateLiveDataRegistration(0, visibleLive);
        // A null LiveData or a null value unboxes to false below. For example, true gives
        // toViewVisibility(true) for the group and ICON_ON, while null gives
        // toViewVisibility(false) and ICON_OFF.
        Boolean visible = visibleLive != null ? visibleLive.getValue() : null;
        // Bit 4 comes only from invalidateAll, so the click listener and the constant step numbers
        // 1, 2 and 1 are set once per full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(onClickListener);
            this.firstStep.setIconResource(1);
            this.secondStep.setIconResource(2);
            this.thirdStep.setIconResource(1);
        }
        // 6 is bits 2 and 4. With a null model this block is skipped and the steps keep their
        // previous texts and icons. The third step and the message both show getAlternativeText.
        if (viewModel != null && (dirtyFlags & 0x6L) != 0) {
            this.firstStep.setTitle(viewModel.getSubtitle(context));
            this.firstStep.setIcon(viewModel.getPrimaryIcon(context));
            this.secondStep.setTitle(viewModel.getSecondaryLabel(context));
            this.secondStep.setIcon(viewModel.getSecondaryIcon(context));
            this.thirdStep.setTitle(viewModel.getAlternativeText(context));
            this.thirdStep.setIcon(viewModel.getTertiaryIcon(context));
            this.message.setText(viewModel.getAlternativeText(context));
        }
        // Visibility and the button icon are written on every pass, because the visible value can
        // change when only bit 1 is set.
        this.stepGroup.setVisibility(VisibilityUtils.toViewVisibility(ViewDataBinding.safeUnbox(visible)));
        this.message.setVisibility(VisibilityUtils.toViewVisibility(viewModel != null && viewModel.isAlternativeVisible(context, visible)));
        AvmBindings.setIcon(this.actionButton, androidx.core.content.ContextCompat.getDrawable(context,
            ViewDataBinding.safeUnbox(visible) ? DrawableIds.ICON_ON : DrawableIds.ICON_OFF), null);
        executeBindingsOn(this.firstStep);
        executeBindingsOn(this.secondStep);
        executeBindingsOn(this.thirdStep);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return this.firstStep.hasPendingBindings() || this.secondStep.hasPendingBindings() || this.thirdStep.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment drops the other bits; bit 4 alone enables every flagged branch, the
        // second one still only with a non-null model.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        this.firstStep.invalidateAll();
        this.secondStep.invalidateAll();
        this.thirdStep.invalidateAll();
        requestRebind();
    }
}
