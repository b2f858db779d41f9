/*
 * Abstract base keeping the status text, the included switch binding and the view model for its
 * data-bound subclass.
 */
package ui.binding.switches;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.toggle.LabeledToggleViewModel;

public abstract class SwitchItemBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and read at each rebind.
     */
    protected LabeledToggleViewModel viewModel;
    public final TextView statusText;
    public final SwitchProgressBinding switchBinding;

    protected SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView statusText, SwitchProgressBinding switchBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusText = statusText;
        this.switchBinding = switchBinding;
    }

}
