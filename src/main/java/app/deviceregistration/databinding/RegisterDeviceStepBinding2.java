/*
 * Abstract base for a registration step screen built from included layouts: it holds a text root,
 * two button bars, two step items, an image box and an error-retry child inside a constraint
 * layout. A BannerViewModel supplies step text and icon, and a RegisterDeviceViewModel is shared
 * with the children. Both are set through the abstract setters, which subclasses use to mark
 * changes and request a rebind, while the include references are fixed at construction.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import viewmodel.BannerViewModel;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.buttonbar.ButtonBarBinding;

public abstract class RegisterDeviceStepBinding2 extends ViewDataBinding {

    public final RootTextBinding includeBase;
    /**
     * Read on each rebind to resolve title, subtitle and icon with the root view's context.
     */
    protected BannerViewModel mStepModel;
    public final ButtonBarBinding includeStepIcon;
    /**
     * Handed on unchanged to children by subclasses; may be null.
     */
    protected RegisterDeviceViewModel mViewModel;
    public final ButtonBarBinding includeStepText;
    public final StepItemBinding includeStepRetry;
    public final ImageBaseBinding includeStepBox;
    public final StepItemBinding includeStepAction;
    public final StepErrorRetryBinding includeStepHeader;
    public final ConstraintLayout rootLayout;

    protected RegisterDeviceStepBinding2(Object _bindingComponent, View _root,
                                         int localFieldCount, RootTextBinding includeBase,
                                         ButtonBarBinding includeStepIcon,
                                         ButtonBarBinding includeStepText,
                                         StepItemBinding includeStepRetry,
                                         ImageBaseBinding includeStepBox,
                                         StepItemBinding includeStepAction,
                                         StepErrorRetryBinding includeStepHeader,
                                         ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, localFieldCount);
        this.includeBase = includeBase;
        this.includeStepIcon = includeStepIcon;
        this.includeStepText = includeStepText;
        this.includeStepRetry = includeStepRetry;
        this.includeStepBox = includeStepBox;
        this.includeStepAction = includeStepAction;
        this.includeStepHeader = includeStepHeader;
        this.rootLayout = rootLayout;
    }

    public abstract void setStepModel(BannerViewModel StepModel);
    public abstract void setViewModel(RegisterDeviceViewModel ViewModel);
}
