/*
 * Base binding for an item header layout: it keeps final references to ten views (a Barrier, a
 * CardView, four text views and four image views) plus a GroupItemsViewModel for subclasses to
 * bind. It has no binding logic of its own.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.GroupItemsViewModel;

public abstract class ItemHeaderBinding extends ViewDataBinding {

    public final Barrier barrier;

    public final CardView cardView;

    public final AppCompatImageView iconPrimary;

    public final AppCompatImageView iconSecondary;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final TextView statusText;

    public final ImageView statusIcon;

    public final AppCompatImageView actionIcon;

    /**
     * Never assigned in this class, so it stays null until a subclass sets it.
     */
    protected GroupItemsViewModel item;

    protected ItemHeaderBinding(Object bindingComponent, View root, int localFieldCount
            , Barrier barrier, CardView cardView, AppCompatImageView iconPrimary, AppCompatImageView iconSecondary, TextView titleText, TextView subtitleText, TextView detailText, TextView statusText, ImageView statusIcon, AppCompatImageView actionIcon
    ) {
        // localFieldCount sizes the slots ViewDataBinding keeps for observed fields; the views are
        // then stored as given, with no null checks.
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.cardView = cardView;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
        this.actionIcon = actionIcon;
    }

}
