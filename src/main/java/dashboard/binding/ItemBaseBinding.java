/*
 * Abstract binding that holds the six views of a dashboard item layout and the DashboardViewModel
 * bound to them. A concrete subclass maps the views, passes them to the constructor and implements
 * setViewModel to store the model and schedule a rebind.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewModel;

public abstract class ItemBaseBinding extends ViewDataBinding {

  public final Barrier barrier;

  public final AvmButton button;

  public final ConstraintLayout containerLayout;

  public final ImageView iconView;

  public final ConstraintLayout itemBase;

  public final TextView titleView;

  protected DashboardViewModel mViewModel;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable slots the
   * subclass will register.
   */
  protected ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, AvmButton button, ConstraintLayout containerLayout, ImageView iconView,
      ConstraintLayout itemBase, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.button = button;
    this.containerLayout = containerLayout;
    this.iconView = iconView;
    this.itemBase = itemBase;
    this.titleView = titleView;
  }

  public abstract void setViewModel(DashboardViewModel viewModel);
}
