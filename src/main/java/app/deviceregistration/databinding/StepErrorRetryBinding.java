/*
 * Abstract data-binding base for one registration step layout. It keeps final references to the
 * layout's views and included bindings, and declares setters for two binding variables, the step
 * index and the registration view model, which a concrete subclass must implement. The constructor
 * passes the binding component, root view and local field count to ViewDataBinding, then stores
 * each view reference once. Callers read the public fields directly.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

/**
 * Base of register_device_step_error_retry: the numbered step that starts the registration at the
 * box, with the box's icon, a retry link and the navigation group.
 */
public abstract class StepErrorRetryBinding extends ViewDataBinding {
    public final Group group;
    public final ImageView boxIcon;
    public final TextView retryView;
    public final ButtonBarBinding buttonBar;
    public final AvmButton toggleButton;
    public final AvmButton startButton;
    public final StepItemBinding stepItem;
    /**
     * Backing values of the two binding variables; Java defaults of 0 and null apply until
     * something assigns them.
     */
    protected int stepIndex;
    protected RegisterDeviceViewModel registrationViewModel;

    protected StepErrorRetryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Group group, ImageView boxIcon, TextView retryView, ButtonBarBinding buttonBar,
                                    AvmButton toggleButton, AvmButton startButton, StepItemBinding stepItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.boxIcon = boxIcon;
        this.retryView = retryView;
        this.buttonBar = buttonBar;
        this.toggleButton = toggleButton;
        this.startButton = startButton;
        this.stepItem = stepItem;
    }

    /**
     * Both setters are abstract, so supplying the variables needs an instance of a concrete
     * subclass.
     */
    public abstract void setStepIndex(int stepIndex);

    public abstract void setRegistrationViewModel(RegisterDeviceViewModel registrationViewModel);
}
