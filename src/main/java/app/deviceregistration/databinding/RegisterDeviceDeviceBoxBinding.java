/*
 * Declares the typed handle for a device-box layout: six final references to views and included
 * bindings, each set once in the constructor, plus protected stepState and viewModel variables
 * that are assigned through two abstract setters.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.buttonbar.ButtonBarBinding;
import app.registration.TextProvider;

public abstract class RegisterDeviceDeviceBoxBinding extends ViewDataBinding {

  public final StepItemBinding barrierFirst;

  public final StepErrorRetryBinding barrierSecond;

  public final ConstraintLayout contentLayout;

  public final RootTextBinding deviceBox;

  public final ButtonBarBinding errorCard;

  public final ImageBaseBinding iconHolder;

  protected TextProvider stepState;

  protected RegisterDeviceViewModel viewModel;

  /**
   * The parameters are not in field order (iconHolder comes second and deviceBox last), so a
   * subclass must pass each argument by its position in this list.
   */
  protected RegisterDeviceDeviceBoxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StepItemBinding barrierFirst, ImageBaseBinding iconHolder,
      StepErrorRetryBinding barrierSecond, ConstraintLayout contentLayout, ButtonBarBinding errorCard,
      RootTextBinding deviceBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierFirst = barrierFirst;
    this.barrierSecond = barrierSecond;
    this.contentLayout = contentLayout;
    this.deviceBox = deviceBox;
    this.errorCard = errorCard;
    this.iconHolder = iconHolder;
  }

  public abstract void setStepState(TextProvider stepState);

  public abstract void setViewModel(RegisterDeviceViewModel viewModel);
}
