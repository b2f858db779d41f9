/*
 * Abstract binding for a tile layout that holds ten views, among them a card, an icon, a badge,
 * several text fields and a SwitchCompat toggle, together with the SwitchItemViewModel a subclass
 * binds to them.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.SwitchItemViewModel;

public abstract class ItemTileBaseBinding extends ViewDataBinding {

  public final Barrier barrier;

  public final CardView card;

  public final ImageView icon;

  public final ImageView tileBadge;

  public final TextView tileLabel;

  public final TextView tileSubtext;

  public final TextView tileText;

  public final TextView tileUnit;

  public final TextView tileValue;

  public final SwitchCompat toggle;

  /**
   * Set and read by subclasses; no setter for it is declared in this class.
   */
  protected SwitchItemViewModel mViewModel;

  /**
   * The views arrive already mapped from the layout, and _localFieldCount goes to ViewDataBinding
   * as the number of slots the subclass observes.
   */
  protected ItemTileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, CardView card, ImageView icon, ImageView tileBadge, TextView tileLabel,
      TextView tileSubtext, TextView tileText, TextView tileUnit, TextView tileValue,
      SwitchCompat toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.card = card;
    this.icon = icon;
    this.tileBadge = tileBadge;
    this.tileLabel = tileLabel;
    this.tileSubtext = tileSubtext;
    this.tileText = tileText;
    this.tileUnit = tileUnit;
    this.tileValue = tileValue;
    this.toggle = toggle;
  }
}
