/*
 * Declares the typed handle for an error layout with two barriers, two icons, a message text, a
 * retry button and the content layout, each fixed at construction. An error state and a view model
 * are held in protected fields and have abstract setters.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.wizard2.LinkPageBase;

public abstract class RegisterDeviceErrorBinding extends ViewDataBinding {

  public final Barrier barrierFirst;

  public final Barrier barrierSecond;

  public final ConstraintLayout contentLayout;

  public final ImageView iconPrimary;

  public final ImageView iconSecondary;

  public final TextView messageText;

  protected LinkPageBase errorState;

  protected RegisterDeviceViewModel viewModel;

  public final AvmButton retryButton;

  /**
   * The argument order mixes view kinds (retryButton sits between iconPrimary and iconSecondary),
   * so callers must follow this position list rather than the field order.
   */
  protected RegisterDeviceErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierFirst, Barrier barrierSecond, ImageView iconPrimary, AvmButton retryButton,
      ImageView iconSecondary, TextView messageText, ConstraintLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierFirst = barrierFirst;
    this.barrierSecond = barrierSecond;
    this.contentLayout = contentLayout;
    this.iconPrimary = iconPrimary;
    this.iconSecondary = iconSecondary;
    this.messageText = messageText;
    this.retryButton = retryButton;
  }

  public abstract void setErrorState(LinkPageBase errorState);

  public abstract void setViewModel(RegisterDeviceViewModel viewModel);
}
