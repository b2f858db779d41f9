/*
 * Declares a list item's indicator, icon, label and loading bar views. It also has protected slots
 * for an icon drawable, a loading state and the ChartFormatter that interprets that state. The
 * constructor passes the binding basics to ViewDataBinding and keeps the four view references.
 */
package details.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartFormatter;

public abstract class ItemBinding extends ViewDataBinding {
    public final View indicatorView;
    public final ImageView iconView;
    protected Drawable icon;
    public final TextView labelView;
    public final ProgressBar loadingBar;
    protected ChartFormatter.LoadingState state;
    protected ChartFormatter stateProvider;

    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View indicatorView, TextView labelView, ImageView iconView, ProgressBar loadingBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicatorView = indicatorView;
        this.labelView = labelView;
        this.iconView = iconView;
        this.loadingBar = loadingBar;
    }
}
