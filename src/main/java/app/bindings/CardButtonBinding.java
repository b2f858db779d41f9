/*
 * Binds a TimelineCardModel to a card layout so that tapping either the card frame or the button
 * calls the model's onDisableClick. setItem stores the model in the inherited mHandler, raises
 * dirty bit 0x1 and requests a rebind, while invalidateAll raises bit 0x2. executeBindings takes
 * and clears those bits under the lock, then attaches one shared CardClickListener to both views,
 * or null when no model is set. The model is observed as local field 0, and only an all-properties
 * change notification marks the binding dirty again.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.events2.BR;
import app.events2.BindingIds;
import viewmodel2.TimelineCardModel;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.adc.timeline.views.TimelineContainerLayout;

public class CardButtonBinding extends CardBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The card view has an id but no expressions, so mapBindings places it in slot 3, which the
    // constructor passes to the base class as mCardView.
    sViewsWithIds.put(BindingIds.timelineCard, 3);
  }

  // views
  @NonNull
  private final AvmButton mCardButton;
  @NonNull
  private final FrameLayout mCardFrame;
  @NonNull
  private final TimelineContainerLayout mContainer;
  // listeners
  private CardClickListener mClickHandler;

  // dirty flag
  private long mDirtyFlags = -1;

  public CardButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 4-slot array: the container, frame and button in slots 0 to 2 and the
    // card view in slot 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CardButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    super(bindingComponent, root, 1, (CardView) bindings[3]);
    this.mContainer = (TimelineContainerLayout) bindings[0];
    this.mContainer.setTag(null);
    this.mCardFrame = (FrameLayout) bindings[1];
    this.mCardFrame.setTag(null);
    this.mCardButton = (AvmButton) bindings[2];
    this.mCardButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((TimelineCardModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable TimelineCardModel Item) {
    updateRegistration(0, Item);
    this.mHandler = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemFlag((TimelineCardModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemFlag(TimelineCardModel Item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.bindings.CardButtonBinding.CardClickListener mItemHandlerOnCardClickedAndroidViewViewItem = null;

    TimelineCardModel Item = mHandler;

    if ((dirtyFlags & 0x3L) != 0) {
      if (Item != null) {
        // The listener is created once and rebound to each new model, so one instance serves both
        // views; with a null model both views get a null listener, which removes any earlier one.
        mItemHandlerOnCardClickedAndroidViewViewItem = ((mClickHandler == null) ? (mClickHandler = new app.bindings.CardButtonBinding.CardClickListener()) : mClickHandler).bind(Item);
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.mCardFrame.setOnClickListener(mItemHandlerOnCardClickedAndroidViewViewItem);
      this.mCardButton.setOnClickListener(mItemHandlerOnCardClickedAndroidViewViewItem);
    }
  }
  // Listener Stub Implementations
  public static class CardClickListener implements android.view.View.OnClickListener {
    private TimelineCardModel value;
    public CardClickListener bind(TimelineCardModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    @Override
    public void onClick(android.view.View view) {
      this.value.onDisableClick(view);
    }
  }
}
