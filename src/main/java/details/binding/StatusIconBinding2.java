/*
 * Abstract base holding the four views of the status card, two icons, a title and a subtitle, as
 * final fields set by the constructor, plus the nullable OpenCloseSensorViewModel that subclasses
 * bind. ControlErrorCardBinding extends it and stores the model in the protected field in its
 * setViewModel.
 */
package details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.viewmodel.OpenCloseSensorViewModel;

public abstract class StatusIconBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView iconPrimary;

    @NonNull
    public final ImageView iconSecondary;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @Nullable
    protected OpenCloseSensorViewModel viewModel;

    /**
     * dirtyFlagBits goes straight to ViewDataBinding; ControlErrorCardBinding passes 6, one per
     * observation slot.
     */
    protected StatusIconBinding2(
            Object bindingComponent,
            View rootView,
            int dirtyFlagBits,
            ImageView iconPrimary,
            ImageView iconSecondary,
            TextView titleText,
            TextView subtitleText) {
        super(bindingComponent, rootView, dirtyFlagBits);
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(@Nullable OpenCloseSensorViewModel viewModel);
}
