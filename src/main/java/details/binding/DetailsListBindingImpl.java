/*
 * Binds a MotorBlindDetailsViewModel to a details page whose views are held by
 * DetailsPageBaseBinding. It uses the same dirty-bit scheme as the card binding, but with three
 * observed LiveData slots and no included layouts. The constructor maps a 10-slot view array,
 * clears binding tags and calls invalidateAll. setViewModel or a LiveData change sets a bit and
 * requests a rebind; executeBindings takes and clears the bits under the lock, re-reads only the
 * affected LiveData, and writes the scroll alpha, the refresh indicator and the title.
 */
package details.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.MotorBlindDetailsViewModel;

public class DetailsListBindingImpl extends DetailsPageBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // No included layouts, so mapBindings gets null and every slot holds a plain view.
        includedLayouts = null;
        // Slots 4 to 9 are found by id; slots 0 to 3 come from binding tags.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(ViewIds.coordinator, 4);
        viewsWithIds.put(ViewIds.app_bar, 5);
        viewsWithIds.put(ViewIds.toolbar, 6);
        viewsWithIds.put(ViewIds.root_layout, 7);
        viewsWithIds.put(ViewIds.page_compose_view, 8);
        viewsWithIds.put(ViewIds.recycler_view, 9);
    }

    // something that can be invalidated
    private long dirtyFlags = -1L;

    public DetailsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 must match the highest slot index plus one.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }
    private DetailsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local observable slots: 0 online state, 1 name, 2 refreshing, matching onFieldChange.
        super(bindingComponent, root, 3
                , (NestedScrollView) bindings[3]
                , (AppBarLayout) bindings[5]
                , (LinearLayout) bindings[0]
                , (RelativeLayout) bindings[7]
                , (CoordinatorLayout) bindings[4]
                , (RecyclerView) bindings[9]
                , (SwipeRefreshLayout) bindings[2]
                , (Toolbar) bindings[6]
                , (TextView) bindings[1]
                , (ComposeView) bindings[8]
                );
        // Clears the binding tags mapBindings used to place these views.
        this.pageScroll.setTag(null);
        this.container.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(root);
        // Schedules the first pass so the views get values before any model or LiveData change
        // arrives.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // No included bindings, so only this binding's own bits matter.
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
            // Bits: 0x1 online state, 0x2 title, 0x4 refreshing, 0x8 view model, 0x10 full
            // refresh; every mask in executeBindings contains 0x8 and 0x10.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Slot n sets bit 1 << n; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((LiveData<Boolean>) observable, fieldId);
            case 1 :
                return onChangeTitle((LiveData<String>) observable, fieldId);
            case 2 :
                return onChangeRefreshing((LiveData<Boolean>) observable, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabled(LiveData<Boolean> Enabled, int fieldId) {
        // LiveData changes are reported with BindingIds._all; any other id is ignored.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshing(LiveData<Boolean> Refreshing, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MotorBlindDetailsViewModel ViewModel) {
        // mViewModel is kept by the superclass; it is written before the bit so the next pass
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model id is accepted; a value of the wrong type throws ClassCastException.
        switch(variableId) {
            case BindingIds.viewModel :
                setViewModel((MotorBlindDetailsViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside one lock, so a change during the pass schedules
        // another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> refreshing = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> onlineState = null;
        java.lang.Boolean viewModelOnlineState = null;
        androidx.lifecycle.LiveData<java.lang.String> title = null;
        java.lang.Boolean viewModelRefreshing = null;
        java.lang.String titleGet = null;
        de.zalriza.android.smarthome.details.viewmodel.MotorBlindDetailsViewModel viewModel = mViewModel;
        float viewModelOnlineStateAtrFloatTrueOneAtrFloatFalse = 0f;
        boolean viewModelOnlineStateGet = false;
        boolean viewModelRefreshingJavaLangBooleanFalseBooleanValue = false;

        // 0x1f is the union of all masks below.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    onlineState = viewModel.getOnlineState();
                }
                // Moves the slot 0 observer to the current LiveData; a null model only unregisters
                // the old one.
                updateLiveDataRegistration(0, onlineState);
                if (onlineState != null) {
                    viewModelOnlineState = onlineState.getValue();
                }
                // safeUnbox makes a null value false, so a missing online state counts as offline.
                viewModelOnlineStateGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnlineState);
                if((dirtyFlags & 0x19L) != 0) {
                    if (viewModelOnlineStateGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40L;
                    }
                }
                // Example: online true gives alpha 1; false or null gives 0.5.
                if (viewModelOnlineStateGet) {
                    viewModelOnlineStateAtrFloatTrueOneAtrFloatFalse = 1f;
                } else {
                    viewModelOnlineStateAtrFloatTrueOneAtrFloatFalse = .5f;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    refreshing = viewModel.isRefreshing();
                }
                updateLiveDataRegistration(2, refreshing);
                if (refreshing != null) {
                    viewModelRefreshing = refreshing.getValue();
                }
                // A null refreshing value means the indicator is turned off.
                viewModelRefreshingJavaLangBooleanFalseBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshing);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    title = viewModel.getName();
                }
                // Observing slot 1 makes a renamed model update the title on the next pass.
                updateLiveDataRegistration(1, title);
                if (title != null) {
                    titleGet = title.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // setAlpha is skipped on platform versions below 11, where it does not exist.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.pageScroll.setAlpha(viewModelOnlineStateAtrFloatTrueOneAtrFloatFalse);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.refreshLayout.setRefreshing(viewModelRefreshingJavaLangBooleanFalseBooleanValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A null model or null value passes a null title to the adapter.
            TextBindingAdapter.setText(this.titleView, titleGet);
        }
    }
}
