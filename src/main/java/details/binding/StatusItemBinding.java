/*
 * Abstract binding for a status row with title, subtitle and value texts and icon and badge
 * images. It is driven by three inputs: dimmed, highlighted and a UnitDetailViewModel. Subclasses
 * implement the three setters, and only the view model can be read back.
 */
package details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.viewmodel.UnitDetailViewModel;

public abstract class StatusItemBinding extends ViewDataBinding {
    public final ImageView badgeIcon;
    public final ImageView iconView;
    protected Boolean dimmed;
    protected Boolean highlighted;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;
    protected UnitDetailViewModel viewModel;

    public abstract void setDimmed(Boolean bool);

    public abstract void setHighlighted(Boolean bool);

    public abstract void setViewModel(UnitDetailViewModel unitDetailViewModel);

    /**
     * Parameters come in the order title, icon, subtitle, badge, value, alternating text and image
     * views; subclasses must pass them in that order.
     */
    protected StatusItemBinding(Object c, View view, int bindingFieldCount, TextView textView, ImageView imageView, TextView textView2, ImageView imageView2, TextView textView3) {
        super(c, view, bindingFieldCount);
        this.titleText = textView;
        this.iconView = imageView;
        this.subtitleText = textView2;
        this.badgeIcon = imageView2;
        this.valueText = textView3;
    }

    public UnitDetailViewModel getViewModel() {
        return this.viewModel;
    }
}
