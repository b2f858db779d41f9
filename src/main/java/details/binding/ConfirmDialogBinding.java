/*
 * Holds the message text and two buttons of a confirmation layout, plus the
 * ThermostatDetailsViewModel that subclasses store through their setViewModel.
 */
package details.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
    public final TextView messageText;
    public final AvmButton negativeButton;
    public final AvmButton positiveButton;
    protected ThermostatDetailsViewModel viewModel;

    public abstract void setViewModel(ThermostatDetailsViewModel thermostatDetailsViewModel);

    /**
     * The fourth argument becomes positiveButton and the fifth negativeButton, so callers must
     * pass the positive button first.
     */
    protected ConfirmDialogBinding(Object c, View view, int bindingFieldCount, TextView textView, AvmButton avmButton, AvmButton avmButton2) {
        super(c, view, bindingFieldCount);
        this.messageText = textView;
        this.positiveButton = avmButton;
        this.negativeButton = avmButton2;
    }
}
