/*
 * Keeps the views of a registration layout for data binding and takes two separate models: a
 * PageBase page model and a RegisterDeviceViewModel. The protected constructor passes the binding
 * component, root and local field count to ViewDataBinding, then stores the button bar, both step
 * includes, the layout and the label. Subclasses implement both setters and keep the models in the
 * protected fields.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.buttonbar.ButtonBarBinding;
import app.wizard2.PageBase;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

/** Base of register_device_assemble_thermostat_fragment: two assembly steps, a label and a button. */
public abstract class RegisterDeviceBinding extends ViewDataBinding {
    public final ButtonBarBinding buttonBar;
    public final StepItemBinding stepOne;
    public final StepItemBinding stepTwo;
    public final ConstraintLayout layout;
    public final TextView label;
    /**
     * Both model fields start null and are filled by the subclass setters.
     */
    protected PageBase stepViewModel;
    protected RegisterDeviceViewModel registrationViewModel;

    protected RegisterDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ButtonBarBinding buttonBar, StepItemBinding stepOne, StepItemBinding stepTwo,
                                    ConstraintLayout layout, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBar = buttonBar;
        this.stepOne = stepOne;
        this.stepTwo = stepTwo;
        this.layout = layout;
        this.label = label;
    }

    public abstract void setStepViewModel(PageBase stepViewModel);

    public abstract void setRegistrationViewModel(RegisterDeviceViewModel registrationViewModel);
}
