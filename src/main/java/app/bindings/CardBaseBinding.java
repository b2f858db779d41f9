/*
 * Base for card bindings: holds the card view that a subclass finds, and the card model that a
 * subclass such as CardButtonBinding stores in setItem for its bindings to read.
 */
package app.bindings;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import viewmodel2.TimelineCardModel;

public abstract class CardBaseBinding extends ViewDataBinding {

  public final CardView mCardView;

  protected TimelineCardModel mHandler;

  protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCardView = cardView;
  }
}
