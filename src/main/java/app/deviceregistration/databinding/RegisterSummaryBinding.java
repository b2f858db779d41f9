/*
 * Base type for the registration summary binding. It holds public final references to two
 * button-bar bindings, three included step-item bindings, the container and the step group, all
 * assigned once in the constructor. It also holds the menu-option model that
 * RegisterSummaryBindingImpl turns into the steps' titles and icons.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.buttonbar.ButtonBarBinding;
import app.menu.ExtendedBaseOption;

public abstract class RegisterSummaryBinding extends ViewDataBinding {
    public final ButtonBarBinding firstStatus;
    public final ButtonBarBinding secondStatus;
    public final ConstraintLayout container;
    /**
     * Child bindings for the included step layouts; RegisterSummaryBindingImpl forwards lifecycle
     * owner, invalidation and pending-binding checks to each of them.
     */
    public final StepItemBinding firstStep;
    public final StepItemBinding secondStep;
    public final StepItemBinding thirdStep;
    public final Group stepGroup;
    /**
     * While this is null, the subclass pushes null titles and icons and hides the step group.
     */
    protected ExtendedBaseOption mViewModel;

    protected RegisterSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ButtonBarBinding firstStatus, ButtonBarBinding secondStatus,
                                     ConstraintLayout container, StepItemBinding firstStep,
                                     StepItemBinding secondStep, StepItemBinding thirdStep, Group stepGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstStatus = firstStatus;
        this.secondStatus = secondStatus;
        this.container = container;
        this.firstStep = firstStep;
        this.secondStep = secondStep;
        this.thirdStep = thirdStep;
        this.stepGroup = stepGroup;
    }

    public abstract void setViewModel(ExtendedBaseOption viewModel);
}
