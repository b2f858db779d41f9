/*
 * Abstract binding for a registration error step. It holds public references to a step-item
 * header, an error device box, a retry step, the root ConstraintLayout, and optional button-bar
 * and footer bindings, with a HintViewModel step state and a RegisterDeviceViewModel as its
 * variables. RegisterDeviceErrorBindingImpl fills these fields and implements both setters.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import troubleshoot.HintViewModel;

public abstract class RegisterDeviceStepAltBinding extends ViewDataBinding {

    // views
    public final StepItemBinding stepBase;
    public final ImageBaseBinding errorDeviceBox;
    public final StepErrorRetryBinding stepErrorRetry;
    public final ConstraintLayout rootLayout;
    /**
     * stepHeader and footer may be null; RegisterDeviceErrorBindingImpl passes null for either
     * when its view was not found by id.
     */
    public final ButtonBarBinding stepHeader;
    public final RootTextBinding footer;
    // variables
    protected HintViewModel mStepState;
    protected RegisterDeviceViewModel mViewModel;
    // methods
    protected RegisterDeviceStepAltBinding(Object _bindingComponent, View _root, int _localFieldCount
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
    public abstract void setStepState(HintViewModel stepState);

    public abstract void setViewModel(RegisterDeviceViewModel viewModel);
}
