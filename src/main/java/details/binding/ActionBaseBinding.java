/*
 * Holds the views of an action row as public final fields: a button, caption, label and title
 * text, three icons, a barrier and a guideline. It also declares three bindable variables that a
 * concrete subclass must accept through the abstract setters. The subclass constructor hands in
 * the views once and they are never reassigned. The variable fields are protected, so only
 * subclasses write them.
 */
package details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel;

public abstract class ActionBaseBinding extends ViewDataBinding {

    public final AvmButton actionButton;
    public final Barrier barrier;
    public final TextView caption;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final Guideline guideline;
    public final TextView label;
    public final TextView title;

    /**
     * Boxed Boolean, so each flag can be null as well as true or false.
     */
    protected Boolean flagValue;
    protected Boolean flagOverride;
    protected DeviceDetailsViewModel viewModel;


    /**
     * Passes the binding component, root view and count of observed fields to ViewDataBinding,
     * then stores each view. The parameter order differs from the field order, so a subclass must
     * pass the views in the order shown here.
     */
    protected ActionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Barrier barrier
        , android.widget.TextView title
        , android.widget.ImageView icon1
        , android.widget.ImageView icon2
        , android.widget.ImageView icon3
        , androidx.constraintlayout.widget.Guideline guideline
        , android.widget.TextView label
        , android.widget.TextView caption
        , de.zalriza.android.adc.molecules.AvmButton actionButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.title = title;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.guideline = guideline;
        this.label = label;
        this.caption = caption;
        this.actionButton = actionButton;
    }

    public abstract void setFlagValue(Boolean flagValue);
    public abstract void setFlagOverride(Boolean flagOverride);
    public abstract void setViewModel(DeviceDetailsViewModel viewModel);
    /**
     * Returns the protected field as it stands. Nothing in this class writes it, so it is null
     * until a subclass stores a value.
     */
    public DeviceDetailsViewModel getViewModel() {
        return viewModel;
    }
}
