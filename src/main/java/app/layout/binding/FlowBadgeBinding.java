/*
 * Gives typed access to the views of a small layout: three Flow helpers with their icons and
 * texts, a status badge and three labels. It also keeps a slot for the same card model type that
 * ActionCardBinding holds. The constructor passes the binding component, root view and field count
 * to the base class, then stores each view in a final field.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import app.networkcard.NetworkDeviceCardModel;
import de.zalriza.android.adc.molecules.BadgeView;

public abstract class FlowBadgeBinding extends ViewDataBinding {

    public final Flow flowFirst;
    public final BadgeView badgeStatus;
    public final TextView labelTop;
    public final TextView labelMiddle;
    public final TextView labelBottom;
    public final ImageView iconFirst;
    public final Flow flowSecond;
    public final ImageView iconSecond;
    public final TextView textFirst;
    public final TextView textSecond;
    public final Flow flowThird;
    public final ImageView iconThird;
    public final TextView textThird;
    /**
     * Left null by this class; nothing here assigns it.
     */
    protected NetworkDeviceCardModel viewModel;

    /**
     * Arguments are positional. textFirst and textSecond are adjacent TextViews, so swapping them
     * compiles but shows each text in the other's view.
     */
    protected FlowBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Flow flowFirst, BadgeView badgeStatus, TextView labelTop, TextView labelMiddle,
        TextView labelBottom, ImageView iconFirst, Flow flowSecond, ImageView iconSecond,
        TextView textFirst, TextView textSecond, Flow flowThird, ImageView iconThird,
        TextView textThird) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flowFirst = flowFirst;
        this.badgeStatus = badgeStatus;
        this.labelTop = labelTop;
        this.labelMiddle = labelMiddle;
        this.labelBottom = labelBottom;
        this.iconFirst = iconFirst;
        this.flowSecond = flowSecond;
        this.iconSecond = iconSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.flowThird = flowThird;
        this.iconThird = iconThird;
        this.textThird = textThird;
    }

}
