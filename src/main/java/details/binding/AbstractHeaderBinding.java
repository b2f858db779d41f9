/*
 * Defines the binding contract for a thermostat details header. It exposes the header's views as
 * final fields and declares bindViewModel, through which subclasses push a
 * ThermostatDetailsViewModel into them. headerInfo, headerActions and headerStatus are binding
 * objects of other layouts rather than views.
 */
package details.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel;

public abstract class AbstractHeaderBinding extends androidx.databinding.ViewDataBinding {

    protected ThermostatDetailsViewModel viewModel;

    public final Barrier barrier;
    public final AbstractBrightnessBinding headerInfo;
    public final ImageView headerIcon;
    public final TemplateBaseBinding headerActions;
    public final ConstraintLayout contentLayout;
    public final ThermostatControlBinding headerStatus;
    public final ComposeView headerCompose;

    /**
     * Only stores the views it is given, in the order of this signature; localFieldCount is
     * forwarded to ViewDataBinding unchanged.
     */
    protected AbstractHeaderBinding(Object localBindingComponent, View root, int localFieldCount, Barrier barrier, AbstractBrightnessBinding headerInfo, ConstraintLayout contentLayout, TemplateBaseBinding headerActions, ImageView headerIcon, ThermostatControlBinding headerStatus, ComposeView headerCompose) {
        super(localBindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.headerInfo = headerInfo;
        this.contentLayout = contentLayout;
        this.headerActions = headerActions;
        this.headerIcon = headerIcon;
        this.headerStatus = headerStatus;
        this.headerCompose = headerCompose;
    }

    public abstract void bindViewModel(@Nullable ThermostatDetailsViewModel detailsViewModel);
}
