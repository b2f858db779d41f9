/*
 * Base type for the progress step layout's binding. It exposes the title text, progress bar and
 * container views as public final references fixed at construction. It also declares the
 * view-model setter that ProgressStepBindingImpl implements.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

/**
 * Layout with progress indicator
 */
public abstract class ProgressStepBinding extends ViewDataBinding {
    public final TextView title;
    public final ProgressBar progress;
    public final ConstraintLayout container;
    /**
     * Assigned only through setViewModel.
     */
    protected RegisterDeviceViewModel mViewModel;

    protected ProgressStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView title, ProgressBar progress, ConstraintLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.progress = progress;
        this.container = container;
    }

    public abstract void setViewModel(RegisterDeviceViewModel viewModel);
}
