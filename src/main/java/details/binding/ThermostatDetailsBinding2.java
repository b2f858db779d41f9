/*
 * Binds a ThermostatDetailsViewModel to a details screen: a title, a refresh layout, a scroll view
 * dimmed while getOnlineState is false, and two included bindings, a config-page button and an
 * error card. Seven observation slots feed onFieldChange, each setting one bit in dirtyFlags;
 * setViewModel sets 0x80 and invalidateAll 0x100, and every computed group tests both.
 * executeBindings takes and clears the bits under the lock, recomputes the values whose masks
 * match, writes them to the views and then runs both includes. Lifecycle owner, invalidation and
 * pending checks are forwarded to both includes.
 */
package details.binding;

import androidx.lifecycle.LiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import adapters.TextBindingAdapter;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel;

public class ThermostatDetailsBinding2 extends BaseDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdSparseArray;

    static {
        // The layout root at index 4 holds the two includes, thermostat_control_fragment bound at
        // index 6 and details_config_page_button at 7, within a 14-entry array.
        includes = new ViewDataBinding.IncludedLayouts(14);
        includes.setIncludes(4,
                new String[]{"thermostat_control_fragment", "details_config_page_button"},
                new int[]{6, 7},
                new int[]{LayoutIds2.thermostatControlFragment, LayoutIds2.detailsConfigPageButton});
        // Views without binding tags are found by id and placed at indexes 8 to 13.
        viewIdSparseArray = new SparseIntArray();
        viewIdSparseArray.put(ViewIds.coordinator, 8);
        viewIdSparseArray.put(ViewIds.appBar, 9);
        viewIdSparseArray.put(ViewIds.toolbar, 10);
        viewIdSparseArray.put(ViewIds.rootLayout, 11);
        viewIdSparseArray.put(ViewIds.composeFooter, 12);
        viewIdSparseArray.put(ViewIds.recyclerView, 13);
    }

    private final ConstraintLayout rootLayout2;
    // Pending-change bits: one per observed field, then the view model, then a full rebind.
    private long dirtyFlags = -1L;

    public ThermostatDetailsBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, includes, viewIdSparseArray));
    }

    private ThermostatDetailsBinding2(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 7 is the number of observation slots, 0 to 6 in onFieldChange.
        super(bindingComponent, view, 7,
                (ConfigPageBinding) objects[7],
                (ComposeView) objects[5],
                (NestedScrollView) objects[3],
                (AppBarLayout) objects[9],
                (LinearLayout) objects[0],
                (RelativeLayout) objects[11],
                (AbstractHeaderBinding) objects[6],
                (CoordinatorLayout) objects[8],
                (RecyclerView) objects[13],
                (SwipeRefreshLayout) objects[2],
                (ComposeView) objects[12],
                (Toolbar) objects[10],
                (TextView) objects[1]);
        // Contained bindings route their rebind requests through this binding.
        setContainedBinding(this.configPageButton);
        contentView.setTag(null);
        scrollView.setTag(null);
        contentLayout.setTag(null);
        setContainedBinding(this.errorCard);
        refreshLayout.setTag(null);
        titleView.setTag(null);
        // Index 4 is the layout root holding the includes; this class keeps it, not the base
        // class.
        rootLayout2 = (ConstraintLayout) objects[4];
        rootLayout2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Slot 4 handler: a BindingIds.all change from the ConfigPageBinding sets 0x10. That bit is in
     * no mask tested in executeBindings, so it only schedules a pass in which both includes run.
     */
    private boolean onChangeHeaderFlag(ConfigPageBinding configPageBinding, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeConfigPageFlag(AbstractHeaderBinding configPageFlag, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleFlag(LiveData<String> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRefreshingFlag(LiveData<Boolean> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBusyFlag(LiveData<Boolean> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibleFlag(LiveData<Boolean> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingFlag(LiveData<Boolean> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object data, int fieldId) {
        switch (index) {
            case 0:
                return onChangeBusyFlag((LiveData) data, fieldId);
            case 1:
                return onChangeTitleFlag((LiveData) data, fieldId);
            case 2:
                return onChangeConfigPageFlag((AbstractHeaderBinding) data, fieldId);
            case 3:
                return onChangeVisibleFlag((LiveData) data, fieldId);
            case 4:
                return onChangeHeaderFlag((ConfigPageBinding) data, fieldId);
            case 5:
                return onChangeRefreshingFlag((LiveData) data, fieldId);
            case 6:
                return onChangeLoadingFlag((LiveData) data, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.errorCard.setLifecycleOwner(lifecycleOwner);
        this.configPageButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (BindingIds.viewModel != variableId) {
            return false;
        }
        setViewModel((ThermostatDetailsViewModel) value);
        return true;
    }

    @Override
    public void setViewModel(ThermostatDetailsViewModel thermostatDetailsViewModel) {
        this.viewModel = thermostatDetailsViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock keeps changes that arrive mid-pass for a
            // following pass.
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        String title = null;
        int composeVisibility = 0;
        int refreshVisibility = 0;
        boolean isRefreshing = false;
        float viewAlpha = 0.0f;
        ThermostatDetailsViewModel vm = this.viewModel;

        // 0x1EB is the union of all group masks; the include bits 0x4 and 0x10 are absent because
        // nothing here is computed from them.
        if ((localDirtyFlags & 0x1EBL) != 0L) {
            if ((localDirtyFlags & 0x181L) != 0L) {
                LiveData<Boolean> visibleLiveData = vm != null ? vm.getOnlineState() : null;
                updateLiveDataRegistration(0, visibleLiveData);
                // safeUnbox maps a missing value to false, so with no model or no value yet the
                // view counts as offline: alpha 0.5 instead of 1.0.
                boolean isVisible = ViewDataBinding.safeUnbox(visibleLiveData != null ? visibleLiveData.getValue() : null);
                if ((localDirtyFlags & 0x181L) != 0L) {
                    localDirtyFlags |= !isVisible ? 0x400L : 0x200L;
                }
                viewAlpha = !isVisible ? 0.5f : 1.0f;
            }

            if ((localDirtyFlags & 0x182L) != 0L) {
                LiveData<String> titleData = vm != null ? vm.getName() : null;
                updateLiveDataRegistration(1, titleData);
                // title stays null when the model or its name LiveData is absent.
                if (titleData != null) {
                    title = titleData.getValue();
                }
            }

            if ((localDirtyFlags & 0x188L) != 0L) {
                LiveData<Boolean> editableData = vm != null ? vm.isDeviceEditable() : null;
                updateLiveDataRegistration(3, editableData);
                boolean isEditable = ViewDataBinding.safeUnbox(editableData != null ? editableData.getValue() : null);
                if ((localDirtyFlags & 0x188L) != 0L) {
                    localDirtyFlags |= isEditable ? 0x4000L : 0x2000L;
                }
                // Not editable, including a missing value, gives 8 (GONE) for the config-page
                // button root; editable gives 0 (VISIBLE).
                composeVisibility = !isEditable ? 8 : 0;
            }

            if ((localDirtyFlags & 0x1A0L) != 0L) {
                LiveData<Boolean> supportedData = vm != null ? vm.isThermostatSupported() : null;
                updateLiveDataRegistration(5, supportedData);
                boolean isSupported = ViewDataBinding.safeUnbox(supportedData != null ? supportedData.getValue() : null);
                if ((localDirtyFlags & 0x1A0L) != 0L) {
                    localDirtyFlags |= isSupported ? 0x1000L : 0x800L;
                }
                // Supported gives 0 for contentView; unsupported or unknown gives 8 and removes
                // it.
                refreshVisibility = !isSupported ? 8 : 0;
            }

            if ((localDirtyFlags & 0x1C0L) != 0L) {
                LiveData<Boolean> refreshingData = vm != null ? vm.isRefreshing() : null;
                updateLiveDataRegistration(6, refreshingData);
                isRefreshing = ViewDataBinding.safeUnbox(refreshingData != null ? refreshingData.getValue() : null);
            }
        }

        if ((localDirtyFlags & 0x180L) != 0L) {
            // The includes get the model only on a new model or full rebind, not on changes in
            // this binding's LiveData slots.
            this.configPageButton.setViewModel(vm);
            this.errorCard.bindViewModel(vm);
        }

        if ((localDirtyFlags & 0x188L) != 0L) {
            this.configPageButton.getRoot().setVisibility(composeVisibility);
        }

        if ((localDirtyFlags & 0x1A0L) != 0L) {
            this.contentView.setVisibility(refreshVisibility);
        }

        // View.setAlpha exists from API 11, hence the SDK check.
        if ((localDirtyFlags & 0x181L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.scrollView.setAlpha(viewAlpha);
        }

        if ((localDirtyFlags & 0x1C0L) != 0L) {
            // isRefreshing falls back to false, so the indicator stops when the model or value is
            // missing.
            this.refreshLayout.setRefreshing(isRefreshing);
        }

        if ((localDirtyFlags & 0x182L) != 0L) {
            TextBindingAdapter.setText(this.titleView, title);
        }

        // Both includes run their pending bindings in this same pass, after this binding's views
        // are written.
        ViewDataBinding.executeBindingsOn(this.errorCard);
        ViewDataBinding.executeBindingsOn(this.configPageButton);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.errorCard.hasPendingBindings()) {
            return true;
        }
        return this.configPageButton.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 alone suffices because it is in every mask; the includes are invalidated
            // separately because they keep their own flags.
            dirtyFlags = 0x100L;
        }
        this.errorCard.invalidateAll();
        this.configPageButton.invalidateAll();
        requestRebind();
    }
}
