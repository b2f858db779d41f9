/*
 * Holds the view references of a card with an icon and an action button, plus the nullable details
 * view model. A concrete subclass passes the resolved views to the constructor and implements
 * bindViewModel to apply the model to them.
 */
package details.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.viewmodel.TemplateDetailsViewModel;

public abstract class AbstractButtonCardBinding extends ViewDataBinding {

    // variables
    @Nullable
    protected TemplateDetailsViewModel viewModel;
    // views
    @NonNull
    public final AvmButton actionButton;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatImageView iconView;
    // setters
    public abstract void bindViewModel(@Nullable TemplateDetailsViewModel viewModel);

    /**
     * The views are fixed at construction and never reassigned; only the view model may change
     * later, through bindViewModel.
     */
    protected AbstractButtonCardBinding(Object bindingComponent, View root, int localFieldCount
        , AvmButton actionButton
        , CardView cardView
        , AppCompatImageView iconView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.iconView = iconView;
    }
}
