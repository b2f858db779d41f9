/*
 * Abstract base holding the three views a scenario action card exposes publicly, an action button,
 * an icon and the card, plus the scenario view model that a subclass stores and binds through
 * setViewModel.
 */
package details.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.viewmodel.ScenarioDetailsViewModel;

public abstract class CardActionBaseBinding extends ViewDataBinding {

    public final AvmButton actionButton;
    public final AppCompatImageView iconView;
    public final CardView cardView;
    /**
     * Assigned in the subclass's setViewModel and read there by executeBindings and the click
     * handler.
     */
    protected ScenarioDetailsViewModel viewModel;

    protected CardActionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AvmButton actionButton, AppCompatImageView iconView, CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.cardView = cardView;
    }

    public abstract void setViewModel(ScenarioDetailsViewModel vm);

}
