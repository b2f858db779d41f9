/*
 * Binds one TextView to a LogEntryViewModel's text. Setting the item or receiving a whole-object
 * change sets a bit in dirtyFlags and requests a rebind. executeBindings later takes and clears
 * the flags under the lock, then pushes the text through TextBindingAdapter.setText when bit 1
 * (item) or bit 2 (invalidateAll) is set.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.diagnostics.LogEntryViewModel;
import binding.TextBindingAdapter;
import app.logview.BR;

public class TextItemBindingImpl extends TextItemBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final TextView textView;

    private long dirtyFlags = -1L;

    public TextItemBindingImpl(DataBindingComponent bindings, View root) {
        // Collects the layout's bound views into a one-slot array; slot 0 is cast to the TextView
        // in the next constructor.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 1, sIncludes, sViewsWithIds));
    }

    private TextItemBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponent) {
        super(bindings, root, 1);
        this.textView = (TextView) bindingComponent[0];
        this.textView.setTag(null);


        setRootTag(root);
        // Sets bit 2, so the first executeBindings pushes the text even while no item is bound.
        // That text is then null.
        invalidateAll();
    }

    private boolean onItemFieldChanged(LogEntryViewModel object, int fieldId) {
        // Only a whole-object change (BR._all) marks the item dirty. Any other property id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onItemFieldChanged((LogEntryViewModel) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setItem((LogEntryViewModel) viewModel);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(LogEntryViewModel viewModel) {
        // Moves change observation on local field 0 to the new item, so its notifications reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.item = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags in one locked step. A change that arrives during binding
            // therefore sets them again and leads to another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LogEntryViewModel viewModel = this.item;
        String stringViewModelText = null;

        // Mask 3 covers bit 1 (item changed) and bit 2 (full invalidate). For example, the flags
        // are 2 after construction, so 2 & 3 = 2 and the text is applied.
        long dataIfNotNull = dirtyFlags & 3L;
        if (dataIfNotNull != 0L) {
            if (viewModel != null) {
                stringViewModelText = viewModel.getText();
            }
        }
        if (dataIfNotNull != 0L) {
            TextBindingAdapter.setText(this.textView, stringViewModelText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {

            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

}
