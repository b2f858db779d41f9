/*
 * Abstract binding for an error step of device registration, composed of included layouts: a text
 * root and a button bar bound from plain views, two step items and an error-retry child, all
 * inside a constraint layout. Subclasses receive a StepBannerViewModel for step texts and icon and
 * a RegisterDeviceViewModel that they pass down to a child. The include references are final; the
 * two bound from plain views can be null when their view is absent.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import stepmodel.StepBannerViewModel;
import app.buttonbar.ButtonBarBinding;

public abstract class RegisterDeviceRegistrationErrorEnergyMeterBinding extends ViewDataBinding {

    public final RootTextBinding includeBase;
    /**
     * Source of the step title, subtitle and icon; set through setStepModel and read on each
     * rebind.
     */
    protected StepBannerViewModel mStepModel;
    public final ButtonBarBinding includeStepIcon;
    protected RegisterDeviceViewModel mViewModel;
    public final StepItemBinding includeStepRetry;
    public final StepItemBinding includeStepBox;
    public final StepErrorRetryBinding includeStepAction;
    public final ConstraintLayout rootLayout;

    protected RegisterDeviceRegistrationErrorEnergyMeterBinding(Object _bindingComponent, View _root,
                                           int localFieldCount, RootTextBinding includeBase,
                                           ButtonBarBinding includeStepIcon,
                                           StepItemBinding includeStepRetry,
                                           StepItemBinding includeStepBox,
                                           StepErrorRetryBinding includeStepAction,
                                           ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, localFieldCount);
        this.includeBase = includeBase;
        this.includeStepIcon = includeStepIcon;
        this.includeStepRetry = includeStepRetry;
        this.includeStepBox = includeStepBox;
        this.includeStepAction = includeStepAction;
        this.rootLayout = rootLayout;
    }

    public abstract void setStepModel(StepBannerViewModel StepModel);
    public abstract void setViewModel(RegisterDeviceViewModel ViewModel);
}
