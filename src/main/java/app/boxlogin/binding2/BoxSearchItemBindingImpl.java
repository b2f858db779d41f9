/*
 * Fills an item row's views from a BoxStatus. setViewModel and invalidateAll set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and, if any bit was set, reads every value from the view model and writes text, color,
 * visibility and the entry image to the views. No observable fields are tracked, so changes inside
 * a BoxStatus reach the views only when setViewModel or invalidateAll runs again.
 */
package app.boxlogin.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.LayoutBindingAdapter;
import app.box.EntryImage;
import de.zalriza.android.adc.boxsearch.viewmodel.BoxStatus;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources.VisibilityUtils;

import app.resourceids.BR;
import res.ViewIds;

public class BoxSearchItemBindingImpl extends BoxSearchItemBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps views that have an id but no binding expression to their slot in the bindings array;
   * iconImage goes to slot 5.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.iconImage, 5);
  }

  private final CardView cardView;

  // flag 0 (0x1L): viewModel, flag 1 (0x2L): full rebind
  private long dirtyFlags = -1L;

  public BoxSearchItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects 6 views: slot 0 is the card root, 1 the row layout, 2 caption, 3
    // subtitle, 4 title and 5 iconImage.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
        sViewsWithIds));
  }

  private BoxSearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (ImageView) bindings[5],
        (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.captionText.setTag(null);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings fills all views even before a view
    // model is set.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no field change ever triggers a rebind.
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true only for BR.viewModel; any other id leaves the binding untouched.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((BoxStatus) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(BoxStatus viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags under the lock means a change made during binding sets new
    // bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    BoxStatus viewModel = this.viewModel;
    String viewModelStatusText = null;
    boolean viewModelHasKnownState = false;
    int viewModelStatusColor = 0;
    String viewModelBoxName = null;
    String viewModelDisplayName = null;
    EntryImage viewModelEntryImage = null;

    // Mask 0x3 covers the view model bit and the full-rebind bit, so either one recomputes all
    // values.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null view model every value keeps its default: texts null, color 0, no entry image,
      // and hasKnownState false passed to VisibilityUtils for the title.
      if(viewModel != null) {
        viewModelStatusText = viewModel.getStatusMessage(getRoot().getContext());
        viewModelHasKnownState = viewModel.hasKnownState();
        viewModelStatusColor = viewModel.getStatusColor(getRoot().getContext());
        viewModelBoxName = viewModel.getBoxName();
        viewModelDisplayName = viewModel.getDisplayName();
        viewModelEntryImage = viewModel.createStatusText();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      LayoutBindingAdapter.setEntryImage(this.rootLayout, viewModelEntryImage);

      TextViewBindingAdapter.setText(this.titleText, viewModelStatusText);
      this.titleText.setTextColor(viewModelStatusColor);
      this.titleText.setVisibility(VisibilityUtils.toViewVisibility(viewModelHasKnownState));

      TextViewBindingAdapter.setText(this.subtitleText, viewModelDisplayName);

      TextViewBindingAdapter.setText(this.captionText, viewModelBoxName);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, since 0x2 alone already forces every value to be recomputed.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
