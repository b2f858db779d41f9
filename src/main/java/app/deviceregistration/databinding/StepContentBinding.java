/*
 * Abstract holder for a step screen with an included step item, an included error-and-retry step,
 * a layout, a button bar and a retry button group. It is bound to two variables: a BaseOption for
 * the step and a RegisterDeviceViewModel.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.menu.BaseOption;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.buttonbar.ButtonBarBinding;

public abstract class StepContentBinding extends ViewDataBinding {

    // views
    public final app.deviceregistration.databinding.StepItemBinding stepBase;
    public final app.deviceregistration.databinding.StepErrorRetryBinding stepError;
    public final androidx.constraintlayout.widget.ConstraintLayout layout;
    public final ButtonBarBinding buttonBar;
    public final RootTextBinding retryButtonGroup;
    // variables
    protected BaseOption mStepViewModel;
    protected RegisterDeviceViewModel mViewModel;

    /**
     * Views are stored once in final fields. The subclass passes null for buttonBar or
     * retryButtonGroup when their slot holds no view.
     */
    protected StepContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , app.deviceregistration.databinding.StepItemBinding stepBase
            , app.deviceregistration.databinding.StepErrorRetryBinding stepError
            , androidx.constraintlayout.widget.ConstraintLayout layout
            , ButtonBarBinding buttonBar
            , RootTextBinding retryButtonGroup
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stepBase = stepBase;
        this.stepError = stepError;
        this.layout = layout;
        this.buttonBar = buttonBar;
        this.retryButtonGroup = retryButtonGroup;
    }

    public abstract void setStepViewModel(BaseOption stepViewModel);

    public abstract void setViewModel(RegisterDeviceViewModel viewModel);

}
