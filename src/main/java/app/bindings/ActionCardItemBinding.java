/*
 * Base for a binding that holds one ActionCardView and a protected ActionCardItemModel slot. A
 * subclass fills the slot and copies the model's values into the card.
 */
package app.bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.actioncard.ActionCardView;
import viewmodel2.ActionCardItemModel;

public abstract class ActionCardItemBinding extends ViewDataBinding {

    @NonNull
public final ActionCardView actionCardView;

    protected ActionCardItemModel viewModel;

    /**
     * The card view is found before this runs, so the constructor only stores the reference after
     * passing the root data on.
     */
    protected ActionCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionCardView actionCardView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionCardView = actionCardView;
    }
}
