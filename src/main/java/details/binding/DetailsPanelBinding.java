/*
 * Declares the details panel's views as final fields: save and cancel buttons, an options group, a
 * number picker and three text views. It also has a protected thermostat view model slot for
 * subclasses. The static inflate methods build the panel from LayoutIds2.detailsPanel through
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package details.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel;

public abstract class DetailsPanelBinding extends ViewDataBinding {
    public final AvmButton cancelButton;
    public final Group optionsGroup;
    public final NumberPicker picker;
    public final AvmButton saveButton;
    public final TextView summaryView;
    public final TextView titleView;
    public final TextView valueView;
    protected ThermostatDetailsViewModel viewModel;

    public abstract void setViewModel(ThermostatDetailsViewModel thermostatDetailsViewModel);

    protected DetailsPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, AvmButton saveButton, AvmButton cancelButton, Group optionsGroup, TextView titleView, NumberPicker picker, TextView valueView, TextView summaryView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.optionsGroup = optionsGroup;
        this.titleView = titleView;
        this.picker = picker;
        this.valueView = valueView;
        this.summaryView = summaryView;
    }

    public static DetailsPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DetailsPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes the layout maps to a DetailsPanelBinding; attachToRoot decides whether
        // the inflated tree is added to root.
        return (DetailsPanelBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds2.detailsPanel, root, attachToRoot, component);
    }
}
