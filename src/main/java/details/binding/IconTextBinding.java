/*
 * Abstract binding for a view pairing an icon with a text, exposing both views as final fields and
 * holding an ErrorStyle model that subclasses receive through setViewModel.
 */
package details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.error.ErrorStyle;

public abstract class IconTextBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView textView;

    protected ErrorStyle viewModel;

    protected IconTextBinding(Object component, View rootView, int fieldCount, ImageView iconView, TextView textView) {
        super(component, rootView, fieldCount);
        this.iconView = iconView;
        this.textView = textView;
    }

    public abstract void setViewModel(ErrorStyle viewModel);
}
