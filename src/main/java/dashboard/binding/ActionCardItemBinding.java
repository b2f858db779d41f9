/*
 * Base binding for a card that holds an action card view: it exposes the outer card and the action
 * card as fields and keeps the item that a subclass binds.
 */
package dashboard.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.actioncard.ActionCardView;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.ActionButtonsItem;

public abstract class ActionCardItemBinding extends ViewDataBinding {
    @NonNull
    public final ActionCardView actionCard;
    @NonNull
    public final CardView card;

    /**
     * Written by the concrete binding's setItem and read on each rebind to build the card's
     * buttons.
     */
    @Bindable
    protected ActionButtonsItem mItem;

    protected ActionCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, ActionCardView actionCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.actionCard = actionCard;
    }
}
