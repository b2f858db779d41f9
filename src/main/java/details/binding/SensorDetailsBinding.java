/*
 * Binds the sensor details screen to an OpenCloseSensorViewModel. The title, the swipe-refresh
 * spinner, the scroll content's alpha and the visibility of one nested section follow LiveData
 * from the view model. Both nested bindings receive the same view model. Changes set bits in
 * mDirtyFlags and request a rebind. executeBindings takes those bits and, group by group, re-reads
 * and re-registers only the LiveData that its own bit or a view-model/full-invalidation bit
 * covers, then flushes the nested bindings. Lifecycle owner, invalidation and pending checks are
 * passed down to both nested bindings.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import adapters.TextBindingAdapter;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.OpenCloseSensorViewModel;

public class SensorDetailsBinding extends MainFragmentBinding {
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bits are 1 online state, 2 name, 4 nested details config binding, 8 editable state, 16
     * nested sensor control binding, 32 refreshing, 64 view model replaced and 128 full
     * invalidation. The field starts with every bit set.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        // Twelve slots: 0 to 4 are tagged views, 5 and 6 the two included layouts, and 7 to 11
        // views found by id through VIEWS_WITH_IDS.
        INCLUDES = new IncludedLayouts(12);
        // Both includes sit inside slot 4, the root ConstraintLayout; the first layout name maps
        // to slot 5 and the second to slot 6.
        INCLUDES.setIncludes(4, new String[]{"open_close_sensor_control_fragment", "details_config_page_button"}, new int[]{5, 6}, new int[]{LayoutIds2.openCloseSensorControlFragment, LayoutIds2.detailsConfigPageButton});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(ViewIds.coordinatorLayout, 7);
        VIEWS_WITH_IDS.put(ViewIds.appBar, 8);
        VIEWS_WITH_IDS.put(ViewIds.toolbar, 9);
        VIEWS_WITH_IDS.put(ViewIds.placeholderLayout, 10);
        VIEWS_WITH_IDS.put(ViewIds.recyclerView, 11);
    }

    public SensorDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }

    private SensorDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 reserves observer slots 0 to 5, matching the cases in onFieldChange.
        super(bindingComponent, root, 6, (ConfigPageBinding) bindings[6], (NestedScrollView) bindings[3], (AppBarLayout) bindings[8], (LinearLayout) bindings[0], (RelativeLayout) bindings[10], (StatusIconBinding2) bindings[5], (CoordinatorLayout) bindings[7], (RecyclerView) bindings[11], (SwipeRefreshLayout) bindings[2], (Toolbar) bindings[9], (TextView) bindings[1]);
        // Nested bindings are registered as contained so that their rebinds are driven from this
        // binding.
        setContainedBinding(this.sensorControlBinding);
        this.scrollView.setTag(null);
        this.contentLayout.setTag(null);
        setContainedBinding(this.detailsConfigBinding);
        this.swipeRefresh.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[4];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Nested bindings get the same owner, so their LiveData is observed under the same
        // lifecycle as this binding's.
        this.detailsConfigBinding.setLifecycleOwner(owner);
        this.sensorControlBinding.setLifecycleOwner(owner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to the single full-invalidation bit and invalidates both nested
            // bindings as well.
            this.mDirtyFlags = 128;
        }
        this.detailsConfigBinding.invalidateAll();
        this.sensorControlBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding also counts, because executeBindings flushes them.
        if (this.detailsConfigBinding.hasPendingBindings()) {
            return true;
        }
        if (this.sensorControlBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1, 3 and 5 hold the LiveData registered in executeBindings; slots 2 and 4 stand
        // for the nested bindings.
        switch (localFieldId) {
            case 0:
                return onChangeIsEnabled((LiveData) object, fieldId);
            case 1:
                return onChangeTitle((LiveData) object, fieldId);
            case 2:
                return onChangeDetailsConfigBinding((StatusIconBinding2) object, fieldId);
            case 3:
                return onChangeIsVisible((LiveData) object, fieldId);
            case 4:
                return onChangeSensorControlBinding((ConfigPageBinding) object, fieldId);
            case 5:
                return onChangeIsRefreshing((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIsEnabled(LiveData<Boolean> liveData, int fieldId) {
        // Only BindingIds.all dirties the binding; any other field id returns false.
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeTitle(LiveData<String> liveData, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeDetailsConfigBinding(StatusIconBinding2 Object, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeIsVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeSensorControlBinding(ConfigPageBinding Object, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeIsRefreshing(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BindingIds.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.viewModel == variableId) {
            setViewModel((OpenCloseSensorViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(OpenCloseSensorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        int viewModelIsVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelIsRefreshingGetValue = false;
        float viewModelIsEnabledAlpha = 0.0F;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes made during binding set bits
            // for the next pass.
            dirtyFlags2 = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelIsEnabled = null;
        OpenCloseSensorViewModel viewModel = this.viewModel;
        String viewModelTitleGetValue = null;
        // 235 is 128+64+32+8+2+1, meaning any bit that needs a LiveData re-read. A change in a
        // nested binding alone (4 or 16) skips every read and only reaches the flush at the end.
        if ((dirtyFlags2 & 235) != 0) {
            // 193 is 128+64+1, so the online state is re-read on its own change, a new view model
            // or full invalidation.
            long dirtyFlags4 = dirtyFlags2 & 193;
            if (dirtyFlags4 != 0) {

                if (viewModel != null) {

                    viewModelIsEnabled = viewModel.getOnlineState();
                }
                updateLiveDataRegistration(0, viewModelIsEnabled);
                // safeUnbox turns a missing LiveData or a null value into false. A sensor with no
                // known online state is therefore drawn at alpha 0.5, the same as an offline one.
                boolean viewModelIsEnabledBoolean = safeUnbox(viewModelIsEnabled != null ? viewModelIsEnabled.getValue() : null);
                if (dirtyFlags4 != 0) {
                    if (viewModelIsEnabledBoolean) {
                        dirtyFlags2 |= 256;
                    } else {
                        dirtyFlags2 |= 512;
                    }
                }
                // disabled content is shown half transparent
                viewModelIsEnabledAlpha = viewModelIsEnabledBoolean ? 1.0F : 0.5F;
            }
            // 194 is 128+64+2. Example: a name change alone gives dirtyFlags 2, which passes 235
            // and 194 but not 193, 200 or 224, so only titleText is rewritten.
            if ((194 & dirtyFlags2) != 0) {
                LiveData<String> viewModelTitle = null;
                if (viewModel != null) {

                    viewModelTitle = viewModel.getName();
                }
                updateLiveDataRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            // 200 is 128+64+8 for the editable state; true shows the sensor control section, while
            // false or null hides it with GONE.
            long dirtyFlags5 = dirtyFlags2 & 200;
            if (dirtyFlags5 != 0) {
                LiveData<Boolean> viewModelIsVisible = null;
                if (viewModel != null) {
                    viewModelIsVisible = viewModel.isDeviceEditable();
                }
                updateLiveDataRegistration(3, viewModelIsVisible);
                boolean viewModelIsVisibleBoolean = safeUnbox(viewModelIsVisible != null ? viewModelIsVisible.getValue() : null);
                if (dirtyFlags5 != 0) {
                    if (viewModelIsVisibleBoolean) {
                        dirtyFlags2 |= 2048;
                    } else {
                        dirtyFlags2 |= 1024;
                    }
                }
                viewModelIsVisibleViewVISIBLEViewGONE = viewModelIsVisibleBoolean ? View.VISIBLE : View.GONE;
            }
            // 224 is 128+64+32 for the refreshing state; a null value also maps to false, which
            // stops the spinner.
            if ((dirtyFlags2 & 224) != 0) {
                LiveData<Boolean> viewModelIsRefreshing = null;
                if (viewModel != null) {
                    viewModelIsRefreshing = viewModel.isRefreshing();
                }
                updateLiveDataRegistration(5, viewModelIsRefreshing);
                viewModelIsRefreshingGetValue = safeUnbox(viewModelIsRefreshing != null ? viewModelIsRefreshing.getValue() : null);
            }
        }
        // 192 means only view-model replacement or full invalidation; both nested bindings then
        // get the same view model, which may be null.
        if ((dirtyFlags2 & 192) != 0) {
            this.sensorControlBinding.setViewModel(viewModel);
            this.detailsConfigBinding.setViewModel(viewModel);
        }
        // Each view update is gated by the same mask as the block that computed its value, so the
        // default locals never overwrite values from an earlier pass.
        if ((dirtyFlags2 & 200) != 0) {
            this.sensorControlBinding.getRoot().setVisibility(viewModelIsVisibleViewVISIBLEViewGONE);
        }
        // Alpha is applied only when getBuildSdkInt() is at least 11.
        if ((dirtyFlags2 & 193) != 0 && getBuildSdkInt() >= 11) {
            this.scrollView.setAlpha(viewModelIsEnabledAlpha);
        }
        if ((dirtyFlags2 & 224) != 0) {
            this.swipeRefresh.setRefreshing(viewModelIsRefreshingGetValue);
        }
        if ((dirtyFlags2 & 194) != 0) {
            TextBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
        // Nested bindings are flushed on every pass, even when no local bit was set, so their own
        // pending changes are applied here.
        ViewDataBinding.executeBindingsOn(this.detailsConfigBinding);
        ViewDataBinding.executeBindingsOn(this.sensorControlBinding);
    }
}
