/*
 * Declares the views of a card for a LightBulbGroupViewModel: a title, an icon, a status icon, a
 * value with its unit, a ConstraintLayout barrier and the card itself. It also declares a
 * protected slot for that view model, and a subclass supplies the views through the constructor.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.LightBulbGroupViewModel;

public abstract class UnitItemLayoutBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.constraintlayout.widget.Barrier barrier;

    public final androidx.cardview.widget.CardView cardView;

    public final ImageView iconView;

    public final ImageView statusIcon;

    public final TextView titleText;

    public final TextView unitText;

    public final TextView valueText;

    protected LightBulbGroupViewModel item;

    /**
     * The views are passed in a different order from the field declarations, so a subclass must
     * follow this parameter order exactly.
     */
    protected UnitItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView iconView, ImageView statusIcon, androidx.constraintlayout.widget.Barrier barrier, TextView valueText, TextView unitText, androidx.cardview.widget.CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
        this.statusIcon = statusIcon;
        this.barrier = barrier;
        this.valueText = valueText;
        this.unitText = unitText;
        this.cardView = cardView;
    }

}
