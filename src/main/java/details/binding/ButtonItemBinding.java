/*
 * Abstract data binding for a button item row. The constructor hands the component, root view and
 * observable field count to ViewDataBinding, then stores the button, status icon, progress bar,
 * image and title views as public final fields. It also keeps a TemplateItemViewModel that
 * concrete subclasses receive through setViewModel.
 */
package details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.viewmodel.TemplateItemViewModel;

public abstract class ButtonItemBinding extends ViewDataBinding {

    public final AvmButton button;
    public final AppCompatImageView statusIcon;
    public final ProgressBar progressBar;
    public final ImageView imageView;
    public final TextView titleView;

    protected TemplateItemViewModel viewModel;

    protected ButtonItemBinding(Object component, View rootView, int fieldCount, AvmButton button, AppCompatImageView statusIcon, ProgressBar progressBar, ImageView imageView, TextView titleView) {
        super(component, rootView, fieldCount);
        this.button = button;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(TemplateItemViewModel viewModel);
}
