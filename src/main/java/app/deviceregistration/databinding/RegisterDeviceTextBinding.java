/*
 * Abstract binding exposing a title TextView, a subtitle TextView and the root ConstraintLayout of
 * a text-only registration layout, with a RegisterDeviceViewModel variable.
 * RegisterDeviceHeaderBindingImpl supplies the three views and implements setViewModel, which
 * there only stores the value.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public abstract class RegisterDeviceTextBinding extends ViewDataBinding {

    // views
    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout rootLayout;
    // variables
    protected RegisterDeviceViewModel mViewModel;
    // methods
    protected RegisterDeviceTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
        , ConstraintLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
    }
    public abstract void setViewModel(RegisterDeviceViewModel viewModel);
}
