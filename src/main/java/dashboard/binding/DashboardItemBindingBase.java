/*
 * Abstract data-binding base for a dashboard item card. It keeps final references to two barriers,
 * the card, an icon and four text views, plus a protected slot for a temperature sensor view
 * model. A subclass hands the views to the constructor, which passes the binding component, root
 * and local field count up to ViewDataBinding.
 */
package dashboard.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.TemperatureSensorItemViewModel;

public abstract class DashboardItemBindingBase extends ViewDataBinding {


  public final Barrier barrierEnd;

  public final CardView cardView;

  public final AppCompatImageView iconView;

  public final TextView nameText;

  /**
   * The constructor does not assign this field, so it stays null until a subclass sets it.
   */
  protected TemperatureSensorItemViewModel viewModel;

  public final Barrier barrierStart;

  public final TextView statusText;

  public final TextView unitText;

  public final TextView valueText;

  /**
   * The parameter order differs from the field order: barriers come first and statusText comes
   * before cardView, so callers must follow the parameter list.
   */
  protected DashboardItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierEnd, Barrier barrierStart, TextView statusText, CardView cardView,
      AppCompatImageView iconView, TextView nameText, TextView valueText, TextView unitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierEnd = barrierEnd;
    this.cardView = cardView;
    this.iconView = iconView;
    this.nameText = nameText;
    this.barrierStart = barrierStart;
    this.statusText = statusText;
    this.valueText = valueText;
    this.unitText = unitText;
  }
}
