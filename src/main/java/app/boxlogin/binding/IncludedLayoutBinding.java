/*
 * Holds the included login form's views as final fields, all set once by the constructor. It also
 * holds a protected view model that getViewModel returns and that a subclass assigns through
 * setViewModel. Until a subclass sets it, getViewModel returns null.
 */
package app.boxlogin.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.zalriza.android.adc.boxlogin.LoginFormViewModel;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.adc.molecules.AvmFittingTextInputEditText;

/**
 * Data-binding base of the box login form (user list or user name, password, actions), bound to a
 * LoginFormViewModel; BoxLoginBinding is its generated subclass, the login screens hold it for the
 * included form. Written from BoxLoginBinding's constructor and the form's callers.
 */
public abstract class IncludedLayoutBinding extends ViewDataBinding {

  public final AvmButton secondaryButton;

  public final AvmButton primaryButton;

  public final AvmButton resetButton;

  public final TextView infoText;

  public final TextView passwordHintText;

  public final CheckBox userNameRequiredCheckBox;

  public final TextView userSelectionText;

  /**
   * The password field uses AvmFittingTextInputEditText, while usernameInput is a plain
   * TextInputEditText.
   */
  public final AvmFittingTextInputEditText passwordInput;

  public final TextInputEditText usernameInput;

  public final ConstraintLayout loginFormContainer;

  public final TextInputLayout passwordLayout;

  /**
   * The drop-down with its layout and usernameInput with usernameLayout are separate entry views
   * for the user; the constructor takes both pairs and checks none of them for null.
   */
  public final AutoCompleteTextView userDropDown;

  public final TextInputLayout userDropDownLayout;

  public final TextInputLayout usernameLayout;

  /**
   * Protected so that the subclass's setViewModel can assign it; null until that happens.
   */
  protected LoginFormViewModel viewModel;

  protected IncludedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvmButton secondaryButton, AvmButton primaryButton, AvmButton resetButton, TextView infoText,
      TextView passwordHintText, CheckBox userNameRequiredCheckBox, TextView userSelectionText,
      AvmFittingTextInputEditText passwordInput, TextInputEditText usernameInput,
      ConstraintLayout loginFormContainer, TextInputLayout passwordLayout,
      AutoCompleteTextView userDropDown, TextInputLayout userDropDownLayout,
      TextInputLayout usernameLayout) {
    // Java needs the super call first; the binding component, root view and local field count go
    // straight to ViewDataBinding before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.resetButton = resetButton;
    this.infoText = infoText;
    this.passwordHintText = passwordHintText;
    this.userNameRequiredCheckBox = userNameRequiredCheckBox;
    this.userSelectionText = userSelectionText;
    this.passwordInput = passwordInput;
    this.usernameInput = usernameInput;
    this.loginFormContainer = loginFormContainer;
    this.passwordLayout = passwordLayout;
    this.userDropDown = userDropDown;
    this.userDropDownLayout = userDropDownLayout;
    this.usernameLayout = usernameLayout;
  }

  /**
   * Subclasses implement this; if an implementation does not assign viewModel, getViewModel keeps
   * returning null.
   */
  public abstract void setViewModel(LoginFormViewModel viewModel);

  public LoginFormViewModel getViewModel() {
    return viewModel;
  }
}
