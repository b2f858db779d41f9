/*
 * Shows an item's icon and switches the visibility of its label and loading bar from a loading
 * state judged by a ChartFormatter. The three setters each store a value, set a dirty bit (1
 * state, 2 formatter, 4 icon) and request a rebind. executeBindings snapshots and clears the bits
 * and recomputes both visibilities whenever the state or the formatter changed. invalidateAll sets
 * bit 8, which both masks include.
 */
package details.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.ImageBindingAdapter;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartFormatter;
import app.resources.VisibilityUtils;

public class ItemBindingImpl extends ItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only indicatorView is located by ID, into slot 4; the root, icon, label and loading bar
        // come from slots 0, 1, 2 and 3.
        sparseIntArray.put(ViewIds.indicatorView, 4);
    }

    public ItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[4], (TextView) bindings[2], (ImageView) bindings[1], (ProgressBar) bindings[3]);
        this.mDirtyFlags = -1L;
        // The four views this binding updates have their tags cleared; indicatorView, found by ID,
        // is left as is.
        this.labelView.setTag(null);
        this.iconView.setTag(null);
        this.loadingBar.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The viewModel variable ID feeds setStateProvider, so layouts pass the formatter under
        // that name.
        if (BindingIds.state == variableId) {
            setState((ChartFormatter.LoadingState) variable);
            return true;
        } else if (BindingIds.viewModel == variableId) {
            setStateProvider((ChartFormatter) variable);
            return true;
        } else if (BindingIds.icon != variableId) {
            return false;
        } else {
            setIcon((Drawable) variable);
            return true;
        }
    }

    public void setState(ChartFormatter.LoadingState state) {
        this.state = state;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.state);
        super.requestRebind();
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BindingIds.icon);
        super.requestRebind();
    }

    public void setStateProvider(ChartFormatter stateProvider) {
        this.stateProvider = stateProvider;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies under BindingIds.viewModel to match the ID that setVariable maps to this
        // setter.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int visibilityViewLoadingBar;
        int visibilityViewLabelViewDefaultVisibilityVisible;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ChartFormatter.LoadingState state = this.state;
        ChartFormatter stateProvider = this.stateProvider;
        Drawable icon = this.icon;
        boolean isError = false;
        boolean isLoading = false;
        // Mask 11 is state, formatter or full refresh; mask 12 is icon or full refresh.
        long dirtyFlags2 = dirtyFlags & 11;
        // Without a formatter both tests stay false; the state itself may be null and is passed to
        // the formatter as is.
        if (dirtyFlags2 != 0 && stateProvider != null) {
            // For example, setState alone gives flags 1: 1 & 11 is nonzero, so both questions are
            // asked again, while 1 & 12 is zero and the icon is left alone.
            isError = stateProvider.isError(state);
            isLoading = stateProvider.isLoading(state);
        }
        long dirtyFlags3 = dirtyFlags & 12;
        if (dirtyFlags2 != 0) {
            // Label visibility follows isError and loading bar visibility follows isLoading.
            visibilityViewLabelViewDefaultVisibilityVisible = VisibilityUtils.toViewVisibility(isError);
            visibilityViewLoadingBar = VisibilityUtils.toViewVisibility(isLoading);
        } else {
            // These zeros are never applied, because the views are set only when dirtyFlags2 is
            // nonzero.
            visibilityViewLabelViewDefaultVisibilityVisible = 0;
            visibilityViewLoadingBar = 0;
        }
        if (dirtyFlags2 != 0) {
            this.labelView.setVisibility(visibilityViewLabelViewDefaultVisibilityVisible);
            this.loadingBar.setVisibility(visibilityViewLoadingBar);
        }
        if (dirtyFlags3 != 0) {
            ImageBindingAdapter.setImage(this.iconView, icon);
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
            // Bit 8 is in both masks, so one pass refreshes everything.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
