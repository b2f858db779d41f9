/*
 * Concrete ItemBaseBinding for a simple dashboard item whose only binding is a button click that
 * calls finishRefresh on the DashboardViewModel. The constructor maps six views, clears the button
 * and root tags and runs invalidateAll, whose bit 0x2 makes executeBindings attach the listener.
 * setViewModel only records the model, which onClick reads at click time.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ActionListeners;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewModel;
import app.resourceids.ScalarConstants;
import app.resourceids.ViewIds;

public class ItemSimpleBinding
        extends ItemBaseBinding implements ActionListeners.ButtonClickCallback{

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Gives slots 2 to 5 to views found by id; slots 0 (itemBase) and 1 (button) are not in this
    // map.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.icon_view, 2);
    sViewsWithIds.put(ViewIds.container_layout, 3);
    sViewsWithIds.put(ViewIds.title_view, 4);
    sViewsWithIds.put(ViewIds.barrier, 5);
  }

  private final View.OnClickListener mOnClick;
  /**
   * 0x1 marks a new view model and 0x2 a full invalidate; -1 is replaced by 2 in the constructor.
   */
  private long mDirtyFlags = -1L;

  public ItemSimpleBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemSimpleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local field slots, so nothing is observed and onFieldChange always reports no change.
    super(bindingComponent, root, 0, (Barrier) bindings[5], (AvmButton) bindings[1],
            (ConstraintLayout) bindings[3], (ImageView) bindings[2],
            (ConstraintLayout) bindings[0], (TextView) bindings[4]);
    this.button.setTag(null);
    this.itemBase.setTag(null);
    setRootTag(root);
    // listeners
    mOnClick = new ActionListeners(this, 1);
    // invalidate target
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (ScalarConstants.MAX_VALUE == variableId) {
          setViewModel((DashboardViewModel) variable);
      } else {
          variableSet = false;
      }
    return variableSet;
  }
  @Override
  public void setViewModel(DashboardViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
      notifyPropertyChanged(ScalarConstants.MAX_VALUE);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      // Only 0x2 is acted on: a new view model (0x1) needs no view update because the listener
      // reads mViewModel when clicked.
      if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(mOnClick);
        }
    }

  // callback impls
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
      // sourceId is ignored since only one listener, id 1, exists; with no view model set a click
      // does nothing.
      DashboardViewModel viewModel = mViewModel;
      if (viewModel != null) {
          viewModel.finishRefresh();
      }
  }
}
