/*
 * Binds an EditDashboardViewModel to the dashboard editing screen. The items LiveData feeds the
 * RecyclerView's adapter, and the loading LiveData switches the progress bar and the list against
 * each other. Changes arrive as dirty bits in one long: setViewModel, invalidateAll and LiveData
 * callbacks routed through onFieldChange set them, and each asks for a rebind. executeBindings
 * then takes and clears those bits under the object lock, re-reads and re-registers only the
 * LiveData whose bits are set, and writes the results to the views.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resourceids.ScalarConstants;
import app.resourceids.ViewIds;
import de.zalriza.android.smarthome.dashboard.viewmodel.EditDashboardListUpdater;
import de.zalriza.android.smarthome.dashboard.viewmodel.EditDashboardViewModel;
import app.resources.VisibilityUtils;

import java.util.List;

public class DashboardBinding extends dashboard.binding.DashboardBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Finds the app bar, toolbar and title by id and places them in entries 3, 4 and 5 of the
     * bindings array; the other entries of the six come from the views' tags.
     */
    private static final SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout mboundView0;
    // one bit per observed LiveData and for the view model variable
    private long dirtyFlags = -1L;

    public DashboardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six view entries are collected from the layout, and the private constructor casts each
        // one to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DashboardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed LiveData slots are used, 0 for the items list and 1 for the loading flag,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2, (com.google.android.material.appbar.AppBarLayout) bindings[3], (ProgressBar) bindings[2], (RecyclerView) bindings[1], (TextView) bindings[5], (com.google.android.material.appbar.MaterialToolbar) bindings[4]);
        this.progressBar.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        // Starts from the full-rebind bit so that the first pass evaluates every expression.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 (8) is the full-rebind flag; invalidateAll() sets only it and the masks below include it
            // so every expression runs.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the full-rebind bit the constructor leaves
            // behind.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only a whole-value change (_all) marks bit 1; any other field id is reported as not handled.
     */
    private boolean onLoadingChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 0, which executeBindings registers with getItemsLiveData, so bit 0 marks a new
     * items list.
     */
    private boolean onTitleChanged(androidx.lifecycle.LiveData liveData, int fieldId) {
        if (fieldId == ScalarConstants._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is the
        // items LiveData and 1 is the loading LiveData.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 1:
                return onLoadingChanged((androidx.lifecycle.LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable id is accepted; the value is cast to EditDashboardViewModel,
        // and any other id returns false so the caller can tell it was not bound.
        if (ScalarConstants.viewModel == variableId) {
            setViewModel((EditDashboardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override // dashboard.binding.DashboardBaseBinding
    public void setViewModel(EditDashboardViewModel viewModel) {
        // The view model is stored before bit 2 is marked so the rebind reads the new instance.
        // Bit 2 is in both masks, so items and loading are both re-read and re-registered against
        // it.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(ScalarConstants.viewModel);
        super.requestRebind();
    }

    // Evaluates only the expressions whose dirty bits are set and applies them to the views.
    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            // The snapshot and clear happen under the lock, so a LiveData change that lands while
            // views are being written sets its bit again and leads to another pass instead of
            // being lost.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        EditDashboardViewModel viewModelValue = this.viewModel;
        boolean loadingValue = false;
        Boolean loadingBoxed = null;
        List galleryValue = null;
        boolean listVisible;
        // Mask 13 is items (1) + view model (4) + full (8), and mask 14 is loading (2) + 4 + 8.
        // Example: a new items list makes dirty equal 1. Then 1 & 13 is nonzero, so the list is
        // re-read and the adapter updated, while 1 & 14 is zero, so both visibilities are left as
        // they were.
        if ((15 & dirtyFlags2) != 0) {
            if ((13 & dirtyFlags2) != 0) {
                androidx.lifecycle.LiveData nilLd;
                if (viewModelValue != null) {
                    nilLd = viewModelValue.getItemsLiveData();
                } else {
                    nilLd = null;
                }
                // Re-points slot 0 at the current view model's items LiveData; with no view model
                // it gets null, so no list is observed.
                updateLiveDataRegistration(0, nilLd);
                if (nilLd != null) {
                    galleryValue = (List) nilLd.getValue();
                } else {
                    galleryValue = null;
                }
            } else {
                galleryValue = null;
            }
            if ((14 & dirtyFlags2) != 0) {
                androidx.lifecycle.LiveData<Boolean> liveData;
                if (viewModelValue != null) {
                    liveData = viewModelValue.getLoadingLiveData();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    loadingBoxed = liveData.getValue();
                }
                // safeUnbox turns a missing loading value into false, so with no value the list
                // counts as visible and the progress bar as not.
                boolean loadingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(loadingBoxed);
                loadingValue = androidx.databinding.ViewDataBinding.safeUnbox(loadingBoxed);
                listVisible = androidx.databinding.ViewDataBinding.safeUnbox(!loadingUnboxed);
            } else {
                listVisible = false;
            }
        } else {
            listVisible = false;
        }
        // Both views are written in the same step from opposite flags, so the list is shown
        // exactly when loading is false.
        if ((dirtyFlags2 & 14) != 0) {
            this.progressBar.setVisibility(VisibilityUtils.toViewVisibility(loadingValue));
            this.recyclerView.setVisibility(VisibilityUtils.toViewVisibility(listVisible));
        }
        if ((dirtyFlags2 & 13) != 0) {
            // The adapter is touched only when the items, view model or full-rebind bit is set,
            // never on a loading-only change; null is passed when there is no view model or no
            // value.
            EditDashboardListUpdater.updateEditAdapter(this.recyclerView, galleryValue);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.app_bar, 3);
        sViewsWithIds.put(ViewIds.toolbar, 4);
        sViewsWithIds.put(ViewIds.title, 5);
    }
}
