/*
 * Base for a binding that holds one ActionCardView and a protected ActionCardModel slot.
 * Subclasses fill the slot and push the model's values into the card.
 */
package app.bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.actioncard.ActionCardView;
import viewmodel2.ActionCardModel;

public abstract class ActionCardBinding extends ViewDataBinding {

    @NonNull
public final ActionCardView actionCardView;

    protected ActionCardModel viewModel;

    /**
     * The card view arrives already located, so the constructor only passes the root data on and
     * keeps the reference.
     */
    protected ActionCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionCardView actionCardView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionCardView = actionCardView;
    }
}
