/*
 * Shows a LabelItemViewModel's text in a single TextView that is the layout root. No LiveData is
 * observed, so only setItem (bit 1) and invalidateAll (bit 2) mark the binding dirty.
 * executeBindings rewrites the text whenever either bit is set.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.LabelItemViewModel;
import app.resourceids.ScalarConstants;

public class TextItemBinding extends ItemBindingBase  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts=null;
    /**
     * Null because the only view is the root, found at index 0 without any id lookup.
     */
    private static final SparseIntArray viewsWithIds=null;
    private long dirtyFlags=-1L;
    private final TextView textView;
    public TextItemBinding(DataBindingComponent bindingComponent, View root_) {
      this(bindingComponent, root_,ViewDataBinding.mapBindings(bindingComponent,root_, 1,includedLayouts, viewsWithIds));
    }
    private TextItemBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
      // 0 LiveData slots, which is why onFieldChange has nothing to handle and reports no change.
      super(bindingComponent, root_, 0);
      this.textView=(TextView)bindings[0];
      this.textView.setTag(null);
      setRootTag(root_);
      invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
    }
    @Override
    public boolean setVariable(int localFieldId, Object object) {
      // Only the variable id ScalarConstants.MAX_VALUE is accepted; the object must be a
      // LabelItemViewModel or the cast throws.
      if (ScalarConstants.MAX_VALUE == localFieldId) {
          setItem(((LabelItemViewModel)object));
          return true;
      }
      return false;
    }
    @Override
    public void setItem(LabelItemViewModel item) {
      this.item = item;
      synchronized(this) {
        dirtyFlags |= 1L;
      }
      notifyPropertyChanged(ScalarConstants.MAX_VALUE);
      super.requestRebind();
    }
    @Override
    protected void executeBindings() {
      long currentflag;
      // Copying and zeroing the bits under the lock lets a setItem during the pass schedule
      // another one.
      synchronized(this) {
        currentflag = dirtyFlags;
        dirtyFlags = 0L;
      }
      LabelItemViewModel labelItemViewModel_ = item;
      CharSequence labelItemViewModelGetItemTextRootGetContext = null;
      if ((currentflag & 3L) != 0) {
        if (labelItemViewModel_ != null) {
          // The text is built with the root view's context; a null item leaves it null, and that
          // null is handed to TextBindingAdapter.
          labelItemViewModelGetItemTextRootGetContext = labelItemViewModel_.getItemText(getRoot().getContext());
        }
      }
      if ((currentflag & 3L) != 0) {
        TextBindingAdapter.setText(textView,labelItemViewModelGetItemTextRootGetContext);
      }
    }
    @Override
    public boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      return false;
    }
    @Override
    public void invalidateAll() {
      synchronized(this) {
        // Bit 2 alone satisfies mask 3, so the next pass rewrites the text even if no item was
        // set.
        dirtyFlags = 2L;
      }
      requestRebind();
    }
}
