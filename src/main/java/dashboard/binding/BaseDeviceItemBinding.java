/*
 * Holds the views of a device card (a Barrier, the CardView, left and right icons, and title,
 * subtitle and status texts) plus the bound ItemViewModel. SimpleItemBinding extends it, passes
 * views picked from its mapped bindings array to this constructor, and stores the model here in
 * setViewModel before asking for a rebind.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.ItemViewModel;

public abstract class BaseDeviceItemBinding extends ViewDataBinding {

  public final Barrier barrier;

  public final CardView cardView;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView statusText;

  /**
   * Starts null; SimpleItemBinding's executeBindings treats null as no model and then writes null
   * texts and no click listener.
   */
  protected ItemViewModel viewModel;

  protected BaseDeviceItemBinding(Object bindingComponent, View root,
      int localFieldCount, final Barrier barrier, final CardView cardView,
      final ImageView leftIcon, final ImageView rightIcon, final TextView titleText,
      final TextView subtitleText, final TextView statusText) {
    super(bindingComponent, root, localFieldCount);
    this.barrier = barrier;
    this.cardView = cardView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
  }

}
