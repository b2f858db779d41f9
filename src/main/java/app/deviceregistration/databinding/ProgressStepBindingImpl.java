/*
 * Concrete binding for the progress step layout. The constructor resolves views by ID into a
 * four-slot array, hands three of them to the base class and tags the root. The dirty-flag methods
 * keep the data-binding rebind cycle running even though no expression writes to any view.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.ui2.BindingVariables;
import app.ui2.ViewIds;

public class ProgressStepBindingImpl extends ProgressStepBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to their slots in the bindings array: 1 is the container, 2 the title and 3
     * the progress bar; slot 0 is the root scroll view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ScrollView mboundView0;
    /**
     * Bit mask of pending work, guarded by synchronized (this); any nonzero value makes
     * hasPendingBindings report true.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(ViewIds.PROGRESS_CONTAINER, 1);
        sViewsWithIds.put(ViewIds.TITLE, 2);
        sViewsWithIds.put(ViewIds.PROGRESS, 3);
    }

    public ProgressStepBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ProgressStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (ProgressBar) bindings[3], (ConstraintLayout) bindings[1]);
        // Starts with every bit set, but invalidateAll below replaces it with 2, which schedules
        // one pass.
        this.mDirtyFlags = (long) -1;
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and no notification can mark
        // anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.VIEW_MODEL != variableId) {
            return false;
        }
        setViewModel((RegisterDeviceViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(RegisterDeviceViewModel viewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask is the entire pass; no view is written.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        super.requestRebind();
    }
}
