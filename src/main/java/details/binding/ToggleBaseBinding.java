/*
 * Abstract base for a binding with two nullable Boolean flags and a device details view model, all
 * kept in protected fields that subclasses fill through the abstract setters; only the view model
 * has a getter.
 */
package details.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel;

public abstract class ToggleBaseBinding extends ViewDataBinding {

    protected Boolean firstFlag;
    protected Boolean secondFlag;
    protected DeviceDetailsViewModel viewModel;

    protected ToggleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setFirstFlag(Boolean vm);

    public abstract void setSecondFlag(Boolean vm);

    public abstract void setViewModel(DeviceDetailsViewModel vm);

    public DeviceDetailsViewModel getViewModel() {
        return viewModel;
    }
}
