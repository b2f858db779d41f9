/*
 * Base data binding for the box search content screen, exposing its views as typed fields and two
 * bindable variables, a BoxLoginViewModel and a LoginFormViewModel. Views of an included layout
 * are reached through hintBinding rather than through fields of this class. Subclasses implement
 * setViewModel and setBoxLogin. Both inflate methods load the contentBoxSearch layout through
 * inflateInternal, and the shorter one uses the default binding component.
 */
package app.boxlogin.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.boxlogin.LoginFormViewModel;
import de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel;
import de.zalriza.android.adc.hintcard.HintCardView;
import de.zalriza.android.adc.molecules.AvmButton;

import app.boxlogin.binding.IncludedLayoutBinding;
import res.BoxSearchLayoutIds;

public abstract class ContentBoxSearchBinding extends ViewDataBinding {

  public final ConstraintLayout rootLayout;

  public final RelativeLayout contentLayout;

  public final ImageView logoImage;

  public final Group group;

  public final AvmButton primaryButton;

  public final AvmButton secondaryButton;

  public final TextView titleText;

  public final TextView subtitleText;

  public final Group secondaryGroup;

  public final AvmButton retryButton;

  public final AvmButton cancelButton;

  public final TextView messageText;

  public final ConstraintLayout footerLayout;

  public final TextView footerText;

  public final AvmButton actionButton;

  public final TextView infoText;

  public final ProgressBar progressBar;

  public final ScrollView scrollView;

  public final ConstraintLayout bottomLayout;

  public final TextView bottomText;

  public final View divider;

  public final ImageView iconImage;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final TextView captionText;

  public final HintCardView hintCard;

  /**
   * Set through setViewModel and kept for the subclass.
   */
  protected BoxLoginViewModel viewModel;

  /**
   * Set through setBoxLogin, separately from viewModel, so either can change alone.
   */
  protected LoginFormViewModel boxLogin;

  /**
   * Binding object of the included layout; its views are reached through it.
   */
  public final IncludedLayoutBinding hintBinding;

  /**
   * Receives every view already looked up, in field order. Many parameters share a type, so a swap
   * in the subclass's call would still compile but would put the wrong view in a field.
   */
  protected ContentBoxSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RelativeLayout contentLayout, ImageView logoImage, Group group,
      AvmButton primaryButton, AvmButton secondaryButton, TextView titleText,
      TextView subtitleText, Group secondaryGroup, AvmButton retryButton, AvmButton cancelButton,
      TextView messageText, ConstraintLayout footerLayout, TextView footerText,
      AvmButton actionButton, TextView infoText, ProgressBar progressBar, ScrollView scrollView,
      ConstraintLayout bottomLayout, TextView bottomText, View divider, ImageView iconImage,
      Guideline startGuideline, Guideline endGuideline, TextView captionText, HintCardView hintCard,
      IncludedLayoutBinding hintBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.group = group;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.secondaryGroup = secondaryGroup;
    this.retryButton = retryButton;
    this.cancelButton = cancelButton;
    this.messageText = messageText;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.actionButton = actionButton;
    this.infoText = infoText;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.bottomLayout = bottomLayout;
    this.bottomText = bottomText;
    this.divider = divider;
    this.iconImage = iconImage;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.captionText = captionText;
    this.hintCard = hintCard;
    this.hintBinding = hintBinding;
  }

  public abstract void setViewModel(BoxLoginViewModel viewModel);

  public abstract void setBoxLogin(LoginFormViewModel boxLogin);

  public static ContentBoxSearchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentBoxSearchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated layout is added to root; with it false, root only
    // provides layout params.
    return ViewDataBinding.inflateInternal(inflater, BoxSearchLayoutIds.contentBoxSearch, root, attachToRoot, component);
  }
}
