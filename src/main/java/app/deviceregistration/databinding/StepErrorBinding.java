/*
 * Base type for the step error binding. It holds public final references to the icon, retry
 * button, message text and container, all fixed at construction. It also holds the registration
 * model that StepErrorBindingImpl reads to choose the icon, drive the retry button and start
 * registration on a click.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public abstract class StepErrorBinding extends ViewDataBinding {
    public final ImageView icon;
    public final AvmButton retryButton;
    public final TextView message;
    public final ConstraintLayout container;
    /**
     * While this is null, the icon gets resource 0 and a retry click does nothing.
     */
    protected RegisterDeviceViewModel mViewModel;

    protected StepErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView icon, AvmButton retryButton, TextView message, ConstraintLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.retryButton = retryButton;
        this.message = message;
        this.container = container;
    }

    public abstract void setViewModel(RegisterDeviceViewModel viewModel);
}
