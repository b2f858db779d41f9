/*
 * Binds a LogViewModel's adapter to the RecyclerView in a toolbar layout. Setting the model, a
 * whole-object change or an adapter property change each set a bit in dirtyFlags and request a
 * rebind. executeBindings takes the flags under the lock and, if any of bits 1, 2 or 4 is set,
 * installs the model's adapter. It installs null when no model is bound.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.diagnostics.LogListAdapter;
import app.diagnostics.LogViewModel;
import app.logview.BR;
import app.fragment.R;

public class ToolbarListBindingImpl extends ToolbarListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Fixes the app bar and toolbar into slots 2 and 3 of the mapped array, which the private
        // constructor casts them from.
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }


    private long dirtyFlags = -1L;

    public ToolbarListBindingImpl(DataBindingComponent bindings, View root) {
        // Maps four slots: 0 is the container, 1 the recycler view, 2 the app bar and 3 the
        // toolbar, matching the casts below.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 4, sIncludes, sViewsWithIds));
    }

    private ToolbarListBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponent) {
        // The 1 is the count of observed local fields; only the view model, at index 0, is
        // observed.
        super(bindings, root, 1
                , (AppBarLayout) bindingComponent[2]
                , (RecyclerView) bindingComponent[1]
                , (ConstraintLayout) bindingComponent[0]
                , (Toolbar) bindingComponent[3]
        );
        // initialize components
        this.recyclerView.setTag(null);
        this.container.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    private boolean onViewModelFieldChanged(LogViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == BR.adapter) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onViewModelFieldChanged((LogViewModel) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LogViewModel) viewModel);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LogViewModel viewModel) {
        // Moves change observation on local field 0 to the new model, so its adapter notifications
        // reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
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
            // Reads and clears the flags together under the lock, so changes made while binding
            // trigger a new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LogViewModel viewModel = this.viewModel;
        LogListAdapter bindViewModelAdapter = null;

        // Mask 7 covers bit 1 (model set or fully changed), bit 2 (adapter changed) and bit 4
        // (invalidateAll). For example, the flags are 4 after construction, so 4 & 7 = 4 and the
        // adapter is applied.
        long dataIfNotNull = dirtyFlags & 7L;
        if (dataIfNotNull != 0L) {
            if (viewModel != null) {
                bindViewModelAdapter = viewModel.getAdapter();
            }
        }
        if (dataIfNotNull != 0L) {
            // With no model bound, the value passed is null, which detaches any previous adapter
            // from the list.
            this.recyclerView.setAdapter(bindViewModelAdapter);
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
            // Replaces the flags rather than OR-ing into them; bit 4 alone passes the mask in
            // executeBindings.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
