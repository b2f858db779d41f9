/*
 * Abstract binding for the feedback screen. It holds final references to the layout's fourteen
 * views and a bindable view model, and inflates the layout through ViewDataBinding. A subclass
 * hands the views to the protected constructor and implements setViewModel to store the model and
 * rebind.
 */
package feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel;

import app.res.LayoutResourceIds;

public abstract class FeedbackBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayoutCompat buttonsLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SwitchCompat enabledSwitch;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final TextView firstHintText;

    @NonNull
    public final TextView firstValueText;

    @NonNull
    public final LinearLayoutCompat optionsLayout;

    @NonNull
    public final TextView secondValueText;

    @NonNull
    public final SwitchCompat optionSwitch;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View feedbackLogViewer;

    @Bindable
    protected FeedbackViewModel viewModel;

    /**
     * bindingComponent, root and localFieldCount go straight to ViewDataBinding. localFieldCount
     * is the number of observable slots the subclass tracks; FeedbackBindingImpl passes 6. The
     * remaining arguments are the already located views, stored unchanged.
     */
    protected FeedbackBinding(Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayoutCompat buttonsLayout,
            TextView titleText,
            SwitchCompat enabledSwitch,
            TextView subtitleText,
            EditText inputText,
            TextView firstHintText,
            TextView firstValueText,
            LinearLayoutCompat optionsLayout,
            TextView secondValueText,
            SwitchCompat optionSwitch,
            TextView actionText,
            TextView detailText,
            TextView footerText,
            View feedbackLogViewer ) {
        super(bindingComponent, root, localFieldCount);
        this.buttonsLayout = buttonsLayout;
        this.titleText = titleText;
        this.enabledSwitch = enabledSwitch;
        this.subtitleText = subtitleText;
        this.inputText = inputText;
        this.firstHintText = firstHintText;
        this.firstValueText = firstValueText;
        this.optionsLayout = optionsLayout;
        this.secondValueText = secondValueText;
        this.optionSwitch = optionSwitch;
        this.actionText = actionText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.feedbackLogViewer = feedbackLogViewer;
    }

    /**
     * Delegates to the four-argument overload, passing the default binding component from
     * DataBindingUtil.
     */
    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates LayoutResourceIds.mainLayoutId into a new binding. When
        // attachToRoot is true, the inflated view is added to root; with a null root, no layout
        // parameters from a parent apply.
        return ViewDataBinding.<FeedbackBinding>inflateInternal(inflater, LayoutResourceIds.mainLayoutId, root, attachToRoot, component);
    }

    /**
     * FeedbackBindingImpl's version stores the model, marks the view-model dirty bit and requests
     * a rebind, so the views pick up the new model's values on the next pass.
     */
    public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);

    /**
     * Returns null before any model is set or after setViewModel(null).
     */
    @Nullable
    public FeedbackViewModel getViewModel() {
        return viewModel;
    }
}
