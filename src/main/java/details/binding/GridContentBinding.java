/*
 * Abstract binding for a layout with a GridLayout: exposes the grid view and holds a
 * LightBulbDetailsViewModel that subclasses receive through setViewModel.
 */
package details.binding;

import android.view.View;
import android.widget.GridLayout;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel;

public abstract class GridContentBinding extends ViewDataBinding {
    public final GridLayout grid;
    protected LightBulbDetailsViewModel viewModel;

    public abstract void setViewModel(LightBulbDetailsViewModel lightBulbDetailsViewModel);

    protected GridContentBinding(Object _bindingComponent, View _root, int _localFieldCount, GridLayout grid) {
        super(_bindingComponent, _root, _localFieldCount);
        this.grid = grid;
    }
}
