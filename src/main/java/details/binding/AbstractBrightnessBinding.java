/*
 * Declares the view references and the nullable error-presenter variable for a layout with a
 * title, subtitle, image, action button and guideline. A concrete subclass supplies the resolved
 * views through the constructor and implements bindState to push the presenter into them.
 */
package details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.error.ErrorPresenter;
import de.zalriza.android.adc.molecules.AvmButton;

public abstract class AbstractBrightnessBinding extends ViewDataBinding {

    // variables
    @Nullable
    protected ErrorPresenter state;
    // views
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final AvmButton actionButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView subtitleView;
    // setters
    public abstract void bindState(@Nullable ErrorPresenter state);

    /**
     * Each view argument goes into a final field after the base class has the root and the
     * observed-field count, so callers must pass views already resolved from the layout.
     */
    protected AbstractBrightnessBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleView
        , Guideline guideline
        , AvmButton actionButton
        , ImageView imageView
        , TextView subtitleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.guideline = guideline;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
    }
}
