/*
 * Declares the views of a switch details layout as final fields: three icons, title, subtitle and
 * value texts, a details group, a Compose host view, a switch, a toggle button, a progress bar and
 * a divider. It also holds an IconTextBinding object. A protected SwitchDetailsViewModel slot is
 * filled by subclasses through the abstract setViewModel. The constructor forwards the binding
 * basics to ViewDataBinding and stores every reference as given.
 */
package details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.commonviews.views.ToggleButton;
import de.zalriza.android.smarthome.details.viewmodel.SwitchDetailsViewModel;

public abstract class ThermostatBinding extends ViewDataBinding {
    public final Group detailsGroup;
    public final ImageView leftIcon;
    public final ProgressBar progressBar;
    /**
     * compactSwitch is typed as IconTextBinding rather than as a view, so its contents are reached
     * through that object.
     */
    public final IconTextBinding compactSwitch;
    public final View divider;
    public final ImageView rightIcon;
    public final ImageView statusIcon;
    /**
     * viewModel stays null after construction until a subclass's setViewModel stores one.
     */
    protected SwitchDetailsViewModel viewModel;
    public final ComposeView composeView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final SwitchCompat toggleSwitch;
    public final ToggleButton toggleButton;
    public final TextView valueView;

    public abstract void setViewModel(SwitchDetailsViewModel switchDetailsViewModel);

    /**
     * Thirteen references are stored unchanged in this parameter order; the caller decides which
     * inflated object fills each slot.
     */
    protected ThermostatBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftIcon, ImageView statusIcon, ImageView rightIcon, TextView titleView, Group detailsGroup, TextView subtitleView, TextView valueView, ComposeView composeView, SwitchCompat toggleSwitch, ToggleButton toggleButton, ProgressBar progressBar, IconTextBinding compactSwitch, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.statusIcon = statusIcon;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
        this.detailsGroup = detailsGroup;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.composeView = composeView;
        this.toggleSwitch = toggleSwitch;
        this.toggleButton = toggleButton;
        this.progressBar = progressBar;
        this.compactSwitch = compactSwitch;
        this.divider = divider;
    }
}
