/*
 * Base type for one step row. It holds public final references to the row's title, icon, subtitle
 * and description views. It also keeps four bindable values (drawable icon, icon resource, title
 * and subtitle) in protected fields that subclasses set through the abstract setters.
 */
package app.deviceregistration.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StepItemBinding extends ViewDataBinding {
    public final TextView titleText;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView descriptionText;
    protected Drawable mIconDrawable;
    /**
     * A plain int, not a Drawable; RegisterSummaryBindingImpl sets it to 1, 2 or 3 on a full
     * refresh.
     */
    protected int mIconResource;
    protected String mTitle;
    protected String mSubtitle;

    protected StepItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView titleText, ImageView iconView, TextView subtitleText,
                              TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
    }

    /**
     * RegisterSummaryBindingImpl passes the model's title, subtitle and hint through this setter,
     * one to each of its three steps.
     */
    public abstract void setTitle(String title);

    public abstract void setIcon(Drawable icon);

    public abstract void setIconResource(int icon);

    public abstract void setSubtitle(String subtitle);
}
