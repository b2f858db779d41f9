/*
 * Abstract base that exposes a bound title view and holds a device details view model, which
 * subclasses store through setViewModel and getViewModel returns as last stored.
 */
package details.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel;

public abstract class TitleBaseBinding extends ViewDataBinding {

    public final TextView titleView;
    protected DeviceDetailsViewModel viewModel;

    protected TitleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setViewModel(DeviceDetailsViewModel vm);

    public DeviceDetailsViewModel getViewModel() {
        return viewModel;
    }
}
