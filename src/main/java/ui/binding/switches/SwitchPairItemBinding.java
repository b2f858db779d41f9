/*
 * Abstract base holding a primary and a secondary text, the included switch binding and the view
 * model that its data-bound subclass fills and rebinds.
 */
package ui.binding.switches;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.toggle.LabeledToggleViewModel;

public abstract class SwitchPairItemBinding extends ViewDataBinding {

    /**
     * Set through the subclass's setViewModel; executeBindings reads it into a local before
     * binding.
     */
    protected LabeledToggleViewModel viewModel;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final SwitchProgressBinding switchBinding;

    protected SwitchPairItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView primaryText, TextView secondaryText,
                                    SwitchProgressBinding switchBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.switchBinding = switchBinding;
    }

}
