/*
 * Abstract holder for a step screen with top and bottom button bars, a button layout, a primary
 * button, a view group, a status text and three included step items. These are bound to an
 * AlternativeRegistrationViewModel that is set through setViewModel. The concrete subclass maps
 * the views from the layout and passes them in; this class only stores them.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import app.registration.AlternativeRegistrationViewModel;
import app.buttonbar.ButtonBarBinding;

public abstract class StepButtonsBaseBinding extends ViewDataBinding {

    // views
    public final ButtonBarBinding topBar;
    public final ButtonBarBinding bottomBar;
    public final androidx.constraintlayout.widget.ConstraintLayout buttonLayout;
    public final AvmButton primaryButton;
    public final androidx.constraintlayout.widget.Group buttonGroup;
    public final android.widget.TextView statusText;
    public final app.deviceregistration.databinding.StepItemBinding firstStep;
    public final app.deviceregistration.databinding.StepItemBinding secondStep;
    public final app.deviceregistration.databinding.StepItemBinding thirdStep;
    // variables
    protected AlternativeRegistrationViewModel mViewModel;

    /**
     * Every view is stored once in a final field. StepButtonsBinding passes null for topBar or
     * bottomBar when their slot holds no view, so both may be null, while the other references are
     * cast directly from mapped slots.
     */
    protected StepButtonsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ButtonBarBinding topBar
            , ButtonBarBinding bottomBar
            , androidx.constraintlayout.widget.ConstraintLayout buttonLayout
            , AvmButton primaryButton
            , androidx.constraintlayout.widget.Group buttonGroup
            , android.widget.TextView statusText
            , app.deviceregistration.databinding.StepItemBinding firstStep
            , app.deviceregistration.databinding.StepItemBinding secondStep
            , app.deviceregistration.databinding.StepItemBinding thirdStep
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.buttonLayout = buttonLayout;
        this.primaryButton = primaryButton;
        this.buttonGroup = buttonGroup;
        this.statusText = statusText;
        this.firstStep = firstStep;
        this.secondStep = secondStep;
        this.thirdStep = thirdStep;
    }

    public abstract void setViewModel(AlternativeRegistrationViewModel viewModel);

}
