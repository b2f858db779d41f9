/*
 * Abstract binding for the config page layout: holds a DetailsViewModel, which subclasses receive
 * through setViewModel and bind to their views.
 */
package details.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.viewmodel.DetailsViewModel;

public abstract class ConfigPageBinding extends ViewDataBinding {
    protected DetailsViewModel viewModel;

    public abstract void setViewModel(DetailsViewModel detailsViewModel);

    protected ConfigPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
