/*
 * Declares the abstract binding for a dashboard tile layout: it holds the nine views that the
 * layout exposes and a protected view model variable, and it leaves all binding logic to
 * subclasses.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.GroupViewModel;

public abstract class DashboardItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView primaryIcon;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the variable named switchView, typed GroupViewModel; this class only declares it and
   * never reads it.
   */
  protected GroupViewModel switchView;

  /**
   * Hands the root and local field count to ViewDataBinding and stores each view exactly as the
   * caller passes it.
   */
  protected DashboardItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, CardView cardView, ImageView primaryIcon, ImageView stateIcon,
      TextView primaryLabel, TextView secondaryLabel, TextView titleText, TextView valueText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.cardView = cardView;
    this.primaryIcon = primaryIcon;
    this.stateIcon = stateIcon;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.titleText = titleText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
  }
}
