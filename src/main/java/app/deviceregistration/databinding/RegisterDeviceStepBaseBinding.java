/*
 * Abstract binding for a registration error step. It holds public references to a step-item
 * header, an error device box, a retry step, the root ConstraintLayout, and optional button-bar
 * and footer bindings, with a TitledPageBase step state and a RegisterDeviceViewModel as its
 * variables. RegisterDeviceStepErrorBindingImpl fills these fields and implements both setters.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.wizard2.TitledPageBase;
import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public abstract class RegisterDeviceStepBaseBinding extends ViewDataBinding {

    // views
    public final StepItemBinding stepBase;
    public final ImageBaseBinding errorDeviceBox;
    public final StepErrorRetryBinding stepErrorRetry;
    public final ConstraintLayout rootLayout;
    /**
     * stepHeader and footer may be null; RegisterDeviceStepErrorBindingImpl passes null for either
     * when its view was not found by id.
     */
    public final ButtonBarBinding stepHeader;
    public final RootTextBinding footer;
    // variables
    protected TitledPageBase mStepState;
    protected RegisterDeviceViewModel mViewModel;
    // methods
    protected RegisterDeviceStepBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StepItemBinding stepBase
        , ImageBaseBinding errorDeviceBox
        , StepErrorRetryBinding stepErrorRetry
        , ConstraintLayout rootLayout
        , ButtonBarBinding stepHeader
        , RootTextBinding footer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stepBase = stepBase;
        this.errorDeviceBox = errorDeviceBox;
        this.stepErrorRetry = stepErrorRetry;
        this.rootLayout = rootLayout;
        this.stepHeader = stepHeader;
        this.footer = footer;
    }
    /**
     * RegisterDeviceStepErrorBindingImpl reads the step title from this value; null leaves its
     * header title null.
     */
    public abstract void setStepState(TitledPageBase stepState);

    public abstract void setViewModel(RegisterDeviceViewModel viewModel);
}
