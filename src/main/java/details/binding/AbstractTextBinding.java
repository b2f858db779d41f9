/*
 * Holds five TextViews and three nullable strings for subclasses to bind; the constructor only
 * stores the views and forwards localFieldCount to ViewDataBinding.
 */
package details.binding;

import android.view.View;
import android.widget.TextView;

public abstract class AbstractTextBinding extends androidx.databinding.ViewDataBinding {

    /**
     * In DeviceInfoTextBindingImpl these are assigned by the setters and read once per pass in
     * executeBindings.
     */
    protected String mainText;
    protected String subText;
    protected String detailText;

    public final TextView titleView;
    public final TextView valueView;
    public final TextView labelView;
    public final TextView hintView;
    public final TextView actionView;

    protected AbstractTextBinding(Object localBindingComponent, View root, int localFieldCount, TextView titleView, TextView valueView, TextView labelView, TextView hintView, TextView actionView) {
        super(localBindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.hintView = hintView;
        this.actionView = actionView;
    }
}
