/*
 * Binds a TimelineButtonsModel to a timeline item with two buttons: the primary button calls the
 * model's onDetailsClick and the secondary calls onHelpClick. setItem stores the model in the
 * inherited mHandler, observes it as local field 0 and sets dirty bit 0x1, while invalidateAll
 * sets 0x2. executeBindings snapshots and clears the bits under the lock and, when either is set,
 * attaches the two reused listeners, or null listeners when no model is set. The image, details
 * and title views are only looked up by id here and get no values from this class.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.events2.BR;
import app.events2.BindingIds;
import viewmodel2.TimelineButtonsModel;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.adc.timeline.views.TimelineContainerLayout;

public class TimelineButtonsBinding extends TimelineBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These three views have ids but no expressions, so mapBindings puts them in slots 3 to 5,
    // which go to the base class as the image, details and title views.
    sViewsWithIds.put(BindingIds.timelineImage, 3);
    sViewsWithIds.put(BindingIds.timelineDetails, 4);
    sViewsWithIds.put(BindingIds.timelineTitle, 5);
  }

  // views
  @NonNull
  private final TimelineContainerLayout mContainer;
  // listeners
  private PrimaryClickListener mPrimaryHandler;
  private SecondaryClickListener mSecondaryHandler;

  // dirty flag
  private long mDirtyFlags = -1;

  public TimelineButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private TimelineButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // Slot 2 is the primary button and slot 1 the secondary, matching the base constructor's
    // primary-first parameter order.
    super(bindingComponent, root, 1, (AvmButton) bindings[2], (AvmButton) bindings[1],
        (TextView) bindings[4], (ImageView) bindings[3], (TextView) bindings[5]);
    this.mPrimaryButton.setTag(null);
    this.mSecondaryButton.setTag(null);
    this.mContainer = (TimelineContainerLayout) bindings[0];
    this.mContainer.setTag(null);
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
      setItem((TimelineButtonsModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable TimelineButtonsModel Item) {
    // Registering the model as local field 0 routes its change notifications to onFieldChange;
    // only a notification for all properties sets bit 0x1 again.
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
        return onChangeItemFlag((TimelineButtonsModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemFlag(TimelineButtonsModel Item, int fieldId) {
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
    // Snapshot and clear under the lock so that a flag set during binding survives for the next
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    app.bindings.TimelineButtonsBinding.SecondaryClickListener secondaryListener = null;
    app.bindings.TimelineButtonsBinding.PrimaryClickListener primaryListener = null;

    TimelineButtonsModel Item = mHandler;

    if ((dirtyFlags & 0x3L) != 0) {
      if (Item != null) {
        // Each listener is created once and rebound on later passes, so setting a new model reuses
        // the same two objects.
        secondaryListener = ((mSecondaryHandler == null) ? (mSecondaryHandler = new app.bindings.TimelineButtonsBinding.SecondaryClickListener()) : mSecondaryHandler).bind(Item);
        primaryListener = ((mPrimaryHandler == null) ? (mPrimaryHandler = new app.bindings.TimelineButtonsBinding.PrimaryClickListener()) : mPrimaryHandler).bind(Item);
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null model both listener variables stay null, which clears any handler left from a
      // previous model.
      this.mPrimaryButton.setOnClickListener(primaryListener);
      this.mSecondaryButton.setOnClickListener(secondaryListener);
    }
  }
  // Listener Stub Implementations
  public static class PrimaryClickListener implements android.view.View.OnClickListener {
    private TimelineButtonsModel value;
    public PrimaryClickListener bind(TimelineButtonsModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    @Override
    public void onClick(android.view.View view) {
      this.value.onDetailsClick(view);
    }
  }
  public static class SecondaryClickListener implements android.view.View.OnClickListener {
    private TimelineButtonsModel value;
    public SecondaryClickListener bind(TimelineButtonsModel value) {
      this.value = value;
      return (value == null) ? null : this;
    }

    @Override
    public void onClick(android.view.View view) {
      this.value.onHelpClick(view);
    }
  }
}
