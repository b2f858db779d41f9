/*
 * Abstract data-binding base for a thermostat tile layout. It holds final references to a barrier,
 * a card container, four text views, three AppCompat icons and one image view, plus a view model
 * field that only subclasses assign.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.ThermostatItemViewModel2;

public abstract class TileBindingBase extends ViewDataBinding {
    public final Barrier barrier;
    public final CardView container;
    public final TextView detailText;
    public final AppCompatImageView iconEnd;
    public final AppCompatImageView iconStart;
    public final ImageView imageView;
    /**
     * Not set by the constructor; it stays null until a subclass stores a model.
     */
    protected ThermostatItemViewModel2 viewModel;
    public final TextView subtitleText;
    public final TextView summaryText;
    public final AppCompatImageView tileClicked;
    public final TextView titleText;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed slots; each view argument
     * is stored once and never replaced.
     */
    protected TileBindingBase(Object bindingComponent, View root, int localFieldCount, Barrier barrier, CardView container, AppCompatImageView iconStart, AppCompatImageView iconEnd, TextView titleText, TextView subtitleText, TextView detailText, TextView summaryText, ImageView imageView, AppCompatImageView tileClicked) {
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.container = container;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.imageView = imageView;
        this.tileClicked = tileClicked;
    }
}
