/*
 * Abstract binding holding public, final references to a registration header layout's parts: a
 * root-text binding, two button-bar bindings, two step-item bindings, a retry binding and the root
 * ConstraintLayout. Two protected variables, a StepStateViewModel and a RegisterDeviceViewModel,
 * are kept alongside them. A concrete subclass supplies the parts through the constructor and
 * implements both setters.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import stepstate.StepStateViewModel;

public abstract class RegisterDeviceHeaderBinding extends ViewDataBinding {

    // views
    public final RootTextBinding header;
    public final ButtonBarBinding headerIcon;
    public final ButtonBarBinding headerTitle;
    public final StepItemBinding stepBase;
    public final StepItemBinding stepErrorRetry;
    public final StepErrorRetryBinding errorDeviceBox;
    public final ConstraintLayout rootLayout;
    // variables
    protected StepStateViewModel mStepState;
    protected RegisterDeviceViewModel mViewModel;
    // methods
    protected RegisterDeviceHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RootTextBinding header
        , ButtonBarBinding headerIcon
        , ButtonBarBinding headerTitle
        , StepItemBinding stepBase
        , StepItemBinding stepErrorRetry
        , StepErrorRetryBinding errorDeviceBox
        , ConstraintLayout rootLayout
        ) {
        // _localFieldCount is passed straight to ViewDataBinding, which sizes its table of
        // observed local fields from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.headerIcon = headerIcon;
        this.headerTitle = headerTitle;
        this.stepBase = stepBase;
        this.stepErrorRetry = stepErrorRetry;
        this.errorDeviceBox = errorDeviceBox;
        this.rootLayout = rootLayout;
    }
    /**
     * Subclasses store the step state here for their later binding pass.
     */
    public abstract void setStepState(StepStateViewModel stepState);

    public abstract void setViewModel(RegisterDeviceViewModel viewModel);
}
