/*
 * Base data binding for one box search result row, holding the row's views and the BoxStatus it
 * shows. The two inflate methods load the boxSearchItem layout through inflateInternal and attach
 * it to the given root only when attachToRoot is true; the shorter one supplies the default
 * binding component. BoxSearchItemBindingImpl fills the fields and implements setViewModel.
 */
package app.boxlogin.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.boxsearch.viewmodel.BoxStatus;

import res.BoxSearchLayoutIds;

public abstract class BoxSearchItemBinding extends ViewDataBinding {

  public final RelativeLayout rootLayout;

  public final ImageView iconImage;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView captionText;

  /**
   * Set through setViewModel and read by the subclass when it writes values to the views.
   */
  protected BoxStatus viewModel;

  protected BoxSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ImageView iconImage, TextView titleText, TextView subtitleText,
      TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  public abstract void setViewModel(BoxStatus viewModel);

  public static BoxSearchItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoxSearchItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, BoxSearchLayoutIds.boxSearchItem, root, attachToRoot, component);
  }
}
