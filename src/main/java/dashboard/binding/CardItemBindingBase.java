/*
 * Abstract holder for the card layout's views and its ButtonItemViewModel. The constructor takes
 * each view, already located by the subclass, and keeps it in a final public field; item is left
 * for the subclass to set and read while binding.
 */
package dashboard.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.ButtonItemViewModel;

public abstract class CardItemBindingBase extends ViewDataBinding {
  /**
   * Null until the subclass's setItem runs; CardItemBinding reads it at the start of every
   * executeBindings pass and treats null as "no data".
   */
  protected ButtonItemViewModel item;
    public final Barrier barrierTop;
    public final Barrier barrierBottom;
    public final TextView titleView;
    public final CardView cardView;
    public final AppCompatImageView iconView;
    public final TextView subtitleView;
    public final TextView valueView;
    protected CardItemBindingBase(Object bindingComponent, View root_, int localFieldCount, Barrier barrierTop, Barrier barrierBottom, TextView titleView, CardView cardView, AppCompatImageView iconView, TextView subtitleView, TextView valueView) {
      super(bindingComponent, root_, localFieldCount);
      this.barrierTop=barrierTop;
      this.barrierBottom=barrierBottom;
      this.titleView=titleView;
      this.cardView=cardView;
      this.iconView=iconView;
      this.subtitleView=subtitleView;
      this.valueView=valueView;
    }
}
