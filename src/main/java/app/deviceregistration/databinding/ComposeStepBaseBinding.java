/*
 * Holds the view references of a layout for data binding. A subclass passes the inflated views to
 * the protected constructor, which hands the binding component, root and local field count to
 * ViewDataBinding and keeps each view in a public final field. The view model is bound through the
 * abstract setViewModel, whose implementation keeps it in the protected viewModel field.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.buttonbar.ButtonBarBinding;
import de.zalriza.android.adc.molecules.AvmButton;
import troubleshoot.TroubleshootViewModel;

/** Base of register_device_registration_running_dect_303_fragment: two steps, a hint and a Compose area. */
public abstract class ComposeStepBaseBinding extends ViewDataBinding {
    public final StepItemBinding stepOne;
    public final StepItemBinding stepTwo;
    public final ButtonBarBinding buttonBar;
    public final ComposeView composeView;
    public final ConstraintLayout layout;
    public final AvmButton actionButton;
    public final View separator;
    public final TextView label;
    /**
     * Filled by the subclass's setViewModel; it stays null until a view model is set.
     */
    protected TroubleshootViewModel viewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass will
     * register.
     */
    protected ComposeStepBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     StepItemBinding stepOne, StepItemBinding stepTwo, ButtonBarBinding buttonBar,
                                     ComposeView composeView, ConstraintLayout layout, AvmButton actionButton,
                                     View separator, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stepOne = stepOne;
        this.stepTwo = stepTwo;
        this.buttonBar = buttonBar;
        this.composeView = composeView;
        this.layout = layout;
        this.actionButton = actionButton;
        this.separator = separator;
        this.label = label;
    }

    public abstract void setViewModel(TroubleshootViewModel viewModel);
}
