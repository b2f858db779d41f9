/*
 * Base binding for a selectable item layout with an on/off RadioButton pair: it keeps final
 * references to eight views and a MotorBlindItemViewModel for subclasses to bind. It has no
 * binding logic of its own.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.MotorBlindItemViewModel;

public abstract class ItemSelectableBinding extends ViewDataBinding {

    public final Barrier barrier;

    public final RadioButton radioOn;

    public final RadioButton radioOff;

    public final TextView titleText;

    public final TextView subtitleText;

    public final CardView cardView;

    public final ImageView imageView;

    public final TextView valueText;

    /**
     * Never assigned in this class, so it stays null until a subclass sets it.
     */
    protected MotorBlindItemViewModel item;

    protected ItemSelectableBinding(Object bindingComponent, View root, int localFieldCount
            , Barrier barrier, RadioButton radioOn, RadioButton radioOff, TextView titleText, TextView subtitleText, CardView cardView, ImageView imageView, TextView valueText
    ) {
        // The views are stored exactly as passed; because the fields are final, they cannot be
        // swapped after construction.
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.radioOn = radioOn;
        this.radioOff = radioOff;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cardView = cardView;
        this.imageView = imageView;
        this.valueText = valueText;
    }

}
