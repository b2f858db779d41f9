/*
 * Declares the typed view fields of the search footer layout and the error view model it shows; a
 * subclass supplies setViewModel and applies the values to the views. Both inflate methods go
 * through ViewDataBinding.inflateInternal with the boxSearchFooter layout, no parent and no
 * attachment, so the caller must add the returned root to a hierarchy itself. The one-argument
 * form only adds the default binding component.
 */
package app.boxlogin.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel;
import de.zalriza.android.adc.molecules.AvmButton;

import res.BoxSearchLayoutIds;

/**
 * Data-binding base for the search footer, bound to the error screen state (BoxSearchErrorViewModel).
 */
public abstract class BoxSearchFooterBinding extends ViewDataBinding {

  public final AvmButton cancelButton;

  public final AvmButton confirmButton;

  public final CoordinatorLayout coordinatorLayout;

  public final ImageView logoImage;

  public final TextView titleText;

  public final TextView subtitleText;

  public final Guideline guideline;

  public final AvmButton footerButton;

  /**
   * Last view model handed in, kept protected so the subclass can read it when it binds.
   */
  protected BoxSearchErrorViewModel viewModel;

  protected BoxSearchFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvmButton cancelButton, AvmButton confirmButton, CoordinatorLayout coordinatorLayout,
      ImageView logoImage, TextView titleText, TextView subtitleText, Guideline guideline,
      AvmButton footerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.coordinatorLayout = coordinatorLayout;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.guideline = guideline;
    this.footerButton = footerButton;
  }

  public abstract void setViewModel(BoxSearchErrorViewModel viewModel);

  public static BoxSearchFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoxSearchFooterBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null parent, the root gets no layout params from a parent at inflation time.
    return ViewDataBinding.inflateInternal(inflater, BoxSearchLayoutIds.boxSearchFooter, null, false, component);
  }
}
