/*
 * Base type for the registration footer binding. It holds public final references to two included
 * button-bar bindings, three included step-item bindings, the container, the action button, the
 * step group and the message text. The subclass constructor passes all of them in once. It also
 * holds the page model that setViewModel assigns.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.adc.molecules.AvmButton;
import app.wizard2.StatefulPageBase;

public abstract class RegisterFooterBinding extends ViewDataBinding {
    public final ButtonBarBinding firstStatus;
    public final ButtonBarBinding secondStatus;
    public final ConstraintLayout container;
    public final AvmButton actionButton;
    /**
     * A constraint-layout Group, so setting its visibility applies to every view it references at
     * once.
     */
    public final Group stepGroup;
    public final TextView message;
    public final StepItemBinding firstStep;
    public final StepItemBinding secondStep;
    public final StepItemBinding thirdStep;
    /**
     * Typed as the page base class, so any subclass of it can be bound; it is assigned only
     * through setViewModel.
     */
    protected StatefulPageBase mViewModel;

    protected RegisterFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ButtonBarBinding firstStatus, ButtonBarBinding secondStatus,
                                    ConstraintLayout container, AvmButton actionButton, Group stepGroup,
                                    TextView message, StepItemBinding firstStep, StepItemBinding secondStep,
                                    StepItemBinding thirdStep) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstStatus = firstStatus;
        this.secondStatus = secondStatus;
        this.container = container;
        this.actionButton = actionButton;
        this.stepGroup = stepGroup;
        this.message = message;
        this.firstStep = firstStep;
        this.secondStep = secondStep;
        this.thirdStep = thirdStep;
    }

    public abstract void setViewModel(StatefulPageBase viewModel);
}
