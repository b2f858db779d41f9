/*
 * Declares the typed handle for a step layout with a text input. Its views are an app bar, a
 * toolbar, three barriers, a content group, a hint card, two icons, an error icon, an input layout
 * and field, title and subtitle texts and an action button, all final and set once in the
 * constructor. The only variable is a RegisterDeviceViewModel, held in a protected field and set
 * through an abstract setter.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.zalriza.android.adc.hintcard.HintCardView;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public abstract class RegisterDeviceStepBinding extends ViewDataBinding {

  public final AppBarLayout appBar;

  public final Barrier barrierFirst;

  public final Barrier barrierSecond;

  public final Barrier barrierThird;

  public final Group contentGroup;

  public final ImageView errorIcon;

  public final HintCardView hintCard;

  public final ImageView iconPrimary;

  public final ImageView iconSecondary;

  public final TextInputLayout inputLayout;

  public final TextInputEditText inputField;

  public final ConstraintLayout rootLayout;

  public final MaterialToolbar toolbar;

  protected RegisterDeviceViewModel viewModel;

  public final AvmButton actionButton;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * The arguments follow a different order from the field declarations; for instance, actionButton
   * comes right after iconPrimary, and errorIcon and contentGroup come last. A subclass must
   * therefore pass the views in exactly this sequence.
   */
  protected RegisterDeviceStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierFirst, Barrier barrierSecond, Barrier barrierThird, HintCardView hintCard,
      ImageView iconPrimary, AvmButton actionButton, ImageView iconSecondary,
      TextInputEditText inputField, TextView titleText, AppBarLayout appBar,
      ConstraintLayout rootLayout, MaterialToolbar toolbar, TextView subtitleText,
      TextInputLayout inputLayout, ImageView errorIcon, Group contentGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.barrierFirst = barrierFirst;
    this.barrierSecond = barrierSecond;
    this.barrierThird = barrierThird;
    this.contentGroup = contentGroup;
    this.errorIcon = errorIcon;
    this.hintCard = hintCard;
    this.iconPrimary = iconPrimary;
    this.iconSecondary = iconSecondary;
    this.inputLayout = inputLayout;
    this.inputField = inputField;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(RegisterDeviceViewModel viewModel);
}
