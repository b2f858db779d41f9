/*
 * Abstract base for a thermostat control layout that keeps a header include binding, a divider
 * view, a footer include binding and a ComposeView as final fields, plus a nullable
 * ThermostatDetailsViewModel. Concrete subclasses pass the views to the constructor and decide in
 * setViewModel how the model reaches them.
 */
package details.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel;

public abstract class ThermostatControlBinding extends ViewDataBinding {

    @NonNull
    public final IconTextBinding headerBinding;

    @NonNull
    public final View divider;

    @NonNull
    public final ConfirmDialogBinding footerBinding;

    @NonNull
    public final ComposeView composeContent;

    @Nullable
    protected ThermostatDetailsViewModel viewModel;

    /**
     * The constructor only stores references; headerBinding and footerBinding are nested bindings
     * and nothing is bound here.
     */
    protected ThermostatControlBinding(
            Object bindingComponent,
            View rootView,
            int dirtyFlagBits,
            IconTextBinding headerBinding,
            View divider,
            ConfirmDialogBinding footerBinding,
            ComposeView composeContent) {
        super(bindingComponent, rootView, dirtyFlagBits);
        this.headerBinding = headerBinding;
        this.divider = divider;
        this.footerBinding = footerBinding;
        this.composeContent = composeContent;
    }

    public abstract void setViewModel(@Nullable ThermostatDetailsViewModel viewModel);
}
