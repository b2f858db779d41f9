/*
 * Abstract binding holding a button-bar binding (stepBase), the root ConstraintLayout and two
 * step-item bindings, with an ItemViewModel as its single variable.
 * RegisterDeviceStepAltBindingImpl supplies the parts and implements setStepState, the only
 * abstract method.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.wizard2.item.ItemViewModel;
import app.buttonbar.ButtonBarBinding;

public abstract class RegisterDeviceStepBindingBase extends ViewDataBinding {

    // views
    public final ButtonBarBinding stepBase;
    public final ConstraintLayout rootLayout;
    public final StepItemBinding stepErrorRetry;
    public final StepItemBinding stepAltRetry;
    // variables
    protected ItemViewModel mStepState;
    // methods
    protected RegisterDeviceStepBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ButtonBarBinding stepBase
        , ConstraintLayout rootLayout
        , StepItemBinding stepErrorRetry
        , StepItemBinding stepAltRetry
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // stepBase may be null; RegisterDeviceStepAltBindingImpl passes null when the alternate
        // button bar view is missing.
        this.stepBase = stepBase;
        this.rootLayout = rootLayout;
        this.stepErrorRetry = stepErrorRetry;
        this.stepAltRetry = stepAltRetry;
    }
    public abstract void setStepState(ItemViewModel stepState);
}
