/*
 * Abstract base exposing the progress bar and the switch. It declares setViewModel so parent
 * bindings can pass a ToggleViewModel down.
 */
package ui.binding.switches;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.toggle.ToggleViewModel;

public abstract class SwitchProgressBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final SwitchCompat toggleSwitch;

    /**
     * Written by the implementation's setViewModel, which the parent bindings call with their own
     * model.
     */
    protected ToggleViewModel viewModel;

    protected SwitchProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ProgressBar progressBar, SwitchCompat toggleSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.toggleSwitch = toggleSwitch;
    }

    public abstract void setViewModel(ToggleViewModel viewModel);

}
