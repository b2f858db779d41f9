/*
 * Declares a device row's icon, title and subtitle views, plus three protected binding variables:
 * badge and divider flags and a template summary view model. Subclasses implement the setters.
 * getViewModel returns whatever was last stored, or null before any set, since the constructor
 * leaves that field untouched.
 */
package details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.viewmodel.TemplateSummaryViewModel;

public abstract class DeviceRowBinding extends ViewDataBinding {
    public final ImageView iconView;
    protected Boolean showBadge;
    protected Boolean showDivider;
    public final TextView subtitleView;
    public final TextView titleView;
    protected TemplateSummaryViewModel viewModel;

    public abstract void setShowBadge(Boolean bool);

    public abstract void setShowDivider(Boolean bool);

    public abstract void setViewModel(TemplateSummaryViewModel templateSummaryViewModel);

    public TemplateSummaryViewModel getViewModel() {
        return this.viewModel;
    }

    protected DeviceRowBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
