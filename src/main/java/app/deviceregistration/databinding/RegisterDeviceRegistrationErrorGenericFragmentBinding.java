/*
 * Holds the views of the generic registration error screen for data binding: a button bar include,
 * the container, a retry step, an error-retry step and a title-text binding, all passed in by the
 * subclass constructor. The RegisterDeviceViewModel is the one binding variable; the subclass
 * implements setViewModel and keeps the model in mViewModel.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public abstract class RegisterDeviceRegistrationErrorGenericFragmentBinding extends ViewDataBinding {
    /**
     * statusInclude and titleText may be null when the subclass finds no view for them.
     */
    public final ButtonBarBinding statusInclude;
    public final ConstraintLayout container;
    public final StepItemBinding retryStep;
    public final StepErrorRetryBinding errorStep;
    public final RootTextBinding titleText;
    protected RegisterDeviceViewModel mViewModel;

    protected RegisterDeviceRegistrationErrorGenericFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ButtonBarBinding statusInclude, ConstraintLayout container, StepItemBinding retryStep,
                                     StepErrorRetryBinding errorStep, RootTextBinding titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusInclude = statusInclude;
        this.container = container;
        this.retryStep = retryStep;
        this.errorStep = errorStep;
        this.titleText = titleText;
    }

    public abstract void setViewModel(RegisterDeviceViewModel viewModel);
}
