/*
 * Declares the typed binding for the device detail layout, exposing eighteen views as final fields
 * that the constructor assigns one to one from its arguments after the base constructor has
 * recorded the root view and local field count. Two of those fields are bindings of included
 * layouts rather than views, and five are ComposeView hosts placed among classic views. The
 * SwitchDetailsViewModel is held in a protected field that only a subclass's setViewModel fills,
 * with no getter here. Inflation goes through inflateInternal with the DEVICE_DETAIL layout id.
 */
package details.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.SwitchDetailsViewModel;

public abstract class DeviceDetailBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Binding of the included header layout; its inner views are reached through this object.
   */
  public final ConfigPageBinding includedHeader;
  public final View backdrop;
  public final ComposeView composeHeader;
  public final NestedScrollView scrollView;
  public final AppBarLayout appBarLayout;
  public final LinearLayout contentContainer;
  public final RelativeLayout relativeContainer;
  /**
   * Typed as ThermostatBinding, the binding of another included layout rather than a view.
   */
  public final ThermostatBinding deviceInclude;
  public final CoordinatorLayout coordinatorLayout;
  public final ComposeView composeFooter;
  public final RecyclerView recyclerView;
  public final ComposeView composeBody;
  public final SwipeRefreshLayout refreshLayout;
  public final ComposeView composeTop;
  public final Toolbar toolbar;
  public final TextView titleText;
  public final ComposeView composeTitle;
  public final CardView cardView;

  protected SwitchDetailsViewModel viewModel;

  /**
   * localFieldCount is the number of observable slots a subclass will watch, and the base class
   * sizes its table of observers from it.
   */
  protected DeviceDetailBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      ConfigPageBinding includedHeader,
      View backdrop,
      ComposeView composeHeader,
      NestedScrollView scrollView,
      AppBarLayout appBarLayout,
      LinearLayout contentContainer,
      RelativeLayout relativeContainer,
      ThermostatBinding deviceInclude,
      CoordinatorLayout coordinatorLayout,
      ComposeView composeFooter,
      RecyclerView recyclerView,
      ComposeView composeBody,
      SwipeRefreshLayout refreshLayout,
      ComposeView composeTop,
      Toolbar toolbar,
      TextView titleText,
      ComposeView composeTitle,
      CardView cardView
  ) {
    super(bindingComponent, root, localFieldCount);
    this.includedHeader = includedHeader;
    this.backdrop = backdrop;
    this.composeHeader = composeHeader;
    this.scrollView = scrollView;
    this.appBarLayout = appBarLayout;
    this.contentContainer = contentContainer;
    this.relativeContainer = relativeContainer;
    this.deviceInclude = deviceInclude;
    this.coordinatorLayout = coordinatorLayout;
    this.composeFooter = composeFooter;
    this.recyclerView = recyclerView;
    this.composeBody = composeBody;
    this.refreshLayout = refreshLayout;
    this.composeTop = composeTop;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.composeTitle = composeTitle;
    this.cardView = cardView;
  }

  public abstract void setViewModel(SwitchDetailsViewModel viewModel);

  /**
   * Uses DataBindingUtil's default component, so callers without a custom binding component can
   * avoid the deprecated overload.
   */
  public static DeviceDetailBinding inflate(
      LayoutInflater inflater,
      ViewGroup root,
      boolean attachToRoot
  ) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceDetailBinding inflate(
      LayoutInflater inflater,
      ViewGroup root,
      boolean attachToRoot,
      Object bindingComponent
  ) {
    // The layout id decides which binding class the runtime builds; it must be the layout that
    // declares this binding for the returned object to be a DeviceDetailBinding.
    return ViewDataBinding.inflateInternal(
        inflater,
        LayoutIds2.DEVICE_DETAIL,
        root,
        attachToRoot,
        bindingComponent
    );
  }
}
