/*
 * Base for a binding over a timeline entry layout. It holds six view references and a protected
 * TimelineEntryModel slot. The constructor stores the views a subclass has already located,
 * leaving it to the subclass to fill the slot and copy model values into the views.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import viewmodel2.TimelineEntryModel;

public abstract class TimelineEntryBinding extends ViewDataBinding {

    @NonNull
public final ImageView iconView;
    @NonNull
public final CardView cardView;
    @NonNull
public final TextView titleView;
    @NonNull
public final RelativeLayout contentLayout;
    @NonNull
public final TextView subtitleView;
    @NonNull
public final ImageView badgeView;

    protected TimelineEntryModel viewModel;

    /**
     * Views arrive in the parameter order shown, so a subclass must cast each mapped slot to the
     * type expected at that position.
     */
    protected TimelineEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView, CardView cardView, TextView titleView, RelativeLayout contentLayout
        , TextView subtitleView, ImageView badgeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.cardView = cardView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.badgeView = badgeView;
    }
}
