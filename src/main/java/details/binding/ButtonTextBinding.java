/*
 * Abstract data-binding holder for a layout with one action button and one text label, both fixed
 * as final view references at construction. It also keeps a nullable DeviceDetailsViewModel that
 * subclasses set through the abstract setViewModel. getViewModel only reads the protected field,
 * so it returns null until a subclass assigns it.
 */
package details.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel;

public abstract class ButtonTextBinding extends ViewDataBinding {

    @NonNull
    public final AvmButton actionButton;

    @NonNull
    public final TextView buttonLabel;

    @Nullable
    protected DeviceDetailsViewModel viewModel;

    protected ButtonTextBinding(Object bindingComponent, View rootView, int dirtyFlagBits, AvmButton actionButton, TextView buttonLabel) {
        super(bindingComponent, rootView, dirtyFlagBits);
        this.actionButton = actionButton;
        this.buttonLabel = buttonLabel;
    }

    public abstract void setViewModel(@Nullable DeviceDetailsViewModel viewModel);

    @Nullable
    public DeviceDetailsViewModel getViewModel() {
        return viewModel;
    }
}
