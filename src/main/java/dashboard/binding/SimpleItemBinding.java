/*
 * Binds a simple device card to an ItemViewModel: the notPresent flag swaps which icon and text
 * are shown, the title comes from the model with the root's Context, and a LiveData string fills
 * the status text. The two LiveData are observed as local fields 0 and 1, and their changes set
 * dirty bits; setViewModel and invalidateAll set further bits, and executeBindings re-reads and
 * writes only what those bits cover. Clicks on the right icon reach the model's onItemClick
 * through a reused ItemClickListener.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.ItemViewModel;
import app.resourceids.ScalarConstants;
import app.resourceids.ViewIds;

public class SimpleItemBinding extends BaseDeviceItemBinding  {

  private final static ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Only the barrier, at slot 6 of the 7-slot array, gets an id entry.
   */
  private final static SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.barrier, 6);
  }

  /**
   * Created on the first pass that has a model and reused afterwards; later passes only swap its
   * model through bindViewModel.
   */
  private ItemClickListener clickListener;

  /**
   * Bits: 0x1 notPresent, 0x2 status text, 0x4 new model, 0x8 full refresh; -1 keeps bindings
   * pending until the constructor's invalidateAll sets 0x8.
   */
  private long mDirtyFlags = -1L;

  public SimpleItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SimpleItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2,
        (Barrier) bindings[6], (CardView) bindings[0],
        (ImageView) bindings[4], (ImageView) bindings[5],
        (TextView) bindings[2], (TextView) bindings[3],
        (TextView) bindings[1]);
    this.cardView.setTag(null);
    this.leftIcon.setTag(null);
    this.rightIcon.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.statusText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 lies in masks 0xd, 0xc and 0xe, so a full refresh rewrites every view.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  /**
   * Local field 0 is registered to notPresent in executeBindings(), so bit 0x1 tracks notPresent.
   */
  private boolean onChangeViewModelVisible(androidx.lifecycle.LiveData<Boolean> ViewModelVisible, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 1 is registered to getStatusText(), so bit 0x2 refreshes only statusText.
   */
  private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<String> ViewModelTitle, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeViewModelVisible((androidx.lifecycle.LiveData) object, fieldId);
      case 1:
        return onChangeViewModelTitle((androidx.lifecycle.LiveData) object, fieldId);
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (ScalarConstants.MAX_VALUE == variableId) {
      setViewModel((ItemViewModel) variable);
      return true;
    }
    return false;
  }

  /**
   * Bit 0x4 is in every mask, so a new model, or null, re-registers both LiveData and rewrites the
   * title, listener and visibilities.
   */
  public void setViewModel(ItemViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(ScalarConstants.MAX_VALUE);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    ItemViewModel viewModel = this.viewModel;
    // visibility of the left icon and the title text
    int notPresentVisibility = 0;
    String viewModelStatusGetValue = null;
    ItemClickListener viewModelOnItemClick = null;
    // visibility of the right icon and the subtitle text
    int presentVisibility;
    String viewModelGetTitleGetRootContext;
    if ((dirtyFlags & 0xfL) != 0L) {
      // 0xd is notPresent, model or refresh. Example: notPresent true gives VISIBLE to the left
      // icon and title and GONE to the right icon and subtitle; false or null flips both.
      long notPresentDirty = dirtyFlags & 0xdL;
      if (notPresentDirty != 0L) {
        androidx.lifecycle.LiveData<Boolean> viewModelNotPresent;
        if (viewModel != null) {
          viewModelNotPresent = viewModel.getNotPresent();
        } else {
          viewModelNotPresent = null;
        }
        updateLiveDataRegistration(0, viewModelNotPresent);
        boolean safeUnboxViewModelNotPresentGetValue =
            ViewDataBinding.safeUnbox(viewModelNotPresent != null ? viewModelNotPresent.getValue() : null);
        if (notPresentDirty != 0L) {
          dirtyFlags |= safeUnboxViewModelNotPresentGetValue ? 0xa0L : 0x50L;
        }
        presentVisibility = safeUnboxViewModelNotPresentGetValue ? View.GONE : View.VISIBLE;
        notPresentVisibility = safeUnboxViewModelNotPresentGetValue ? View.VISIBLE : View.GONE;
      } else {
        presentVisibility = 0;
      }
      // Title and click listener change only for a new model or a full refresh, never on a
      // LiveData change; with no model both are null, which clears the subtitle and removes the
      // icon's listener.
      if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
        // read viewModel.getTitle(getRoot().getContext())
        viewModelGetTitleGetRootContext = viewModel.getTitle(getRoot().getContext());
        ItemClickListener listener = clickListener;
        if (listener == null) {
          listener = new ItemClickListener();
          clickListener = listener;
        }
        viewModelOnItemClick = listener.bindViewModel(viewModel);
      } else {
        viewModelOnItemClick = null;
        viewModelGetTitleGetRootContext = null;
      }
      // 0xe is status, model or refresh; the value stays null when there is no LiveData.
      if ((dirtyFlags & 0xeL) != 0L) {
        androidx.lifecycle.LiveData<String> viewModelStatus;
        if (viewModel != null) {
          // read viewModel.statusText
          viewModelStatus = viewModel.getStatusText();
        } else {
          viewModelStatus = null;
        }
        updateLiveDataRegistration(1, viewModelStatus);
        if (viewModelStatus != null) {
          viewModelStatusGetValue = viewModelStatus.getValue();
        }
      }
    } else {
      presentVisibility = 0;
      viewModelStatusGetValue = null;
      viewModelGetTitleGetRootContext = null;
    }
    if ((dirtyFlags & 0xdL) != 0L) {
      this.leftIcon.setVisibility(notPresentVisibility);
      this.rightIcon.setVisibility(presentVisibility);
      this.titleText.setVisibility(notPresentVisibility);
      this.subtitleText.setVisibility(presentVisibility);
    }
    if ((dirtyFlags & 0xcL) != 0L) {
      this.rightIcon.setOnClickListener(viewModelOnItemClick);
      TextBindingAdapter.setText(this.subtitleText, viewModelGetTitleGetRootContext);
    }
    if ((dirtyFlags & 0xeL) != 0L) {
      TextBindingAdapter.setText(this.statusText, viewModelStatusGetValue);
    }
  }

  // Listener Stub Implementations

  public static class ItemClickListener implements android.view.View.OnClickListener {
    private ItemViewModel value;

    public ItemClickListener bindViewModel(ItemViewModel value) {
      this.value = value;
      // Returning null for a null model means no listener gets attached, so onClick only runs
      // while value is non-null.
      return (value == null) ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      value.onItemClick(arg0);
    }
  }
}
