/*
 * Binding for the scenario details screen that observes four LiveData values of a
 * ScenarioDetailsViewModel and drives nested bindings for two included layouts. Each LiveData is
 * registered under its own local field id, so a value change arrives in onFieldChange, sets a
 * dirty bit and causes a rebind; setViewModel sets 0x40 and invalidateAll sets 0x80.
 * executeBindings copies and clears the bits and re-reads only the LiveData whose own bit, or the
 * view model or full-refresh bit, is set. It then applies alpha, refresh state, title and button
 * visibility, hands the view model to both nested bindings and flushes their pending work.
 * LiveData observation needs a lifecycle owner, which setLifecycleOwner also passes to the nested
 * bindings.
 */
package details.binding;

import androidx.lifecycle.LiveData;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.ScenarioDetailsViewModel;
import binding.TextBindingAdapter;

public class DetailsConfigBinding extends BaseDetailsConfigBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots. Slot 4, the ConstraintLayout kept as mboundView4, hosts two
        // included layouts whose bindings land in slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(4, new String[] {"scenario_control_fragment", "details_config_page_button"},
            new int[] {5, 6},
            new int[] {LayoutIds2.scenario_control_fragment, LayoutIds2.details_config_page_button});
    }
    static {
        // Views with an ID but no binding expression, mapped to slots 7 to 11 so the base
        // constructor receives them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.coordinator, 7);
        sViewsWithIds.put(ViewIds.app_bar, 8);
        sViewsWithIds.put(ViewIds.toolbar, 9);
        sViewsWithIds.put(ViewIds.header_layout, 10);
        sViewsWithIds.put(ViewIds.recycler_view, 11);
    }
    // views
    private final ConstraintLayout mboundView4;

    // 每一位标记一个需要重新绑定的变量或字段
    private long dirtyFlags = -1;

    public DetailsConfigBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DetailsConfigBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local field slots, one per id handled in onFieldChange; the slot indices from
        // mapBindings and the static tables decide which view each argument is.
        super(bindingComponent, root, 6
            , (ConfigPageBinding) bindings[6]
            , (NestedScrollView) bindings[3]
            , (AppBarLayout) bindings[8]
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[10]
            , (CardActionBaseBinding) bindings[5]
            , (CoordinatorLayout) bindings[7]
            , (RecyclerView) bindings[11]
            , (SwipeRefreshLayout) bindings[2]
            , (Toolbar) bindings[9]
            , (TextView) bindings[1]
            );
        // Registering the nested bindings as contained ties their rebind requests to this binding.
        setContainedBinding(this.includedButton);
        this.nestedScroll.setTag(null);
        this.container.setTag(null);
        setContainedBinding(this.includedPage);
        this.swipeRefresh.setTag(null);
        this.titleView.setTag(null);
        this.mboundView4 = (ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts too, because executeBindings flushes both
        // at its end.
        if (includedPage.hasPendingBindings()) {
            return true;
        }
        if (includedButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x80L;
        }
        // The nested bindings are invalidated as well, so a full refresh also rebinds the included
        // layouts.
        includedPage.invalidateAll();
        includedButton.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mFieldId) {
        // Local field ids 0 to 5 map to dirty bits 0x1 to 0x20 in order: online state, title,
        // included page, device editable, included button, refreshing. 0x40 is the view model and
        // 0x80 a full refresh.
        switch (localFieldId) {
            case 0 :
                return onChangeOnlineState((LiveData<Boolean>) object, mFieldId);
            case 1 :
                return onChangeTitle((LiveData<String>) object, mFieldId);
            case 2 :
                return onChangeIncludedPage((CardActionBaseBinding) object, mFieldId);
            case 3 :
                return onChangeDeviceEditable((LiveData<Boolean>) object, mFieldId);
            case 4 :
                return onChangeButton((ConfigPageBinding) object, mFieldId);
            case 5 :
                return onChangeRefreshing((LiveData<Boolean>) object, mFieldId);
            default :
                return false;
        }
    }
    private boolean onChangeOnlineState(LiveData<Boolean> OnlineState, int mFieldId) {
        // Only a whole-object change (BindingIds._all) is acted on, and any other field id is
        // ignored. Returning true tells the base class to request a rebind. The handlers below
        // follow the same pattern with their own bit.
        if (mFieldId == BindingIds._all) {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> Title, int mFieldId) {
        if (mFieldId == BindingIds._all) {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedPage(CardActionBaseBinding IncludedPage, int mFieldId) {
        if (mFieldId == BindingIds._all) {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceEditable(LiveData<Boolean> DeviceEditable, int mFieldId) {
        if (mFieldId == BindingIds._all) {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeButton(ConfigPageBinding Button, int mFieldId) {
        if (mFieldId == BindingIds._all) {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshing(LiveData<Boolean> Refreshing, int mFieldId) {
        if (mFieldId == BindingIds._all) {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
            return true;
        }
        return false;
    }

    /**
     * 设置绑定的生命周期所有者，并传递给包含的绑定
     * @param lifecycleOwner 生命周期所有者
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layouts observe their LiveData with the same owner.
        includedPage.setLifecycleOwner(lifecycleOwner);
        includedButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int mVariableId, Object mVariable) {
        boolean mVariableSet = false;
        // Only viewModel is accepted; any other variable id returns false.
        if (BindingIds.viewModel == mVariableId) {
            setViewModel((ScenarioDetailsViewModel) mVariable);
            mVariableSet = true;
        }
        return mVariableSet;
    }

    @Override
    public void setViewModel(ScenarioDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScenarioDetailsViewModel ViewModel = this.viewModel;
        int DeviceEditableVisibility = 0;
        float OnlineStateAlpha = 0.0F;
        String TitleGetValue = null;
        boolean RefreshingGetValue = false;

        // 0xeb covers every LiveData bit plus the view model and full-refresh bits. It leaves out
        // only the two nested-binding bits, which need no value read here.
        if ((dirtyFlags & 0xebL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<Boolean> OnlineState = null;
                if (ViewModel != null) {
                    OnlineState = ViewModel.getOnlineState();
                }
                // Re-registers slot 0 on the current LiveData and drops the observer from a
                // previous view model's LiveData; a null LiveData only unregisters.
                updateLiveDataRegistration(0, OnlineState);
                // 值可以为空
                boolean OnlineStateGetValue = ViewDataBinding.safeUnbox(OnlineState != null ? OnlineState.getValue() : null);
                if ((dirtyFlags & 0xc1L) != 0) {
                    dirtyFlags |= OnlineStateGetValue ? 0x100L : 0x200L;
                }
                // Example: a null view model, a null LiveData or a null value all unbox to false,
                // giving alpha 0.5; only a true value gives 1.0.
                OnlineStateAlpha = OnlineStateGetValue ? 1.0F : 0.5F;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<String> Title = null;
                if (ViewModel != null) {
                    Title = ViewModel.getName();
                }
                updateLiveDataRegistration(1, Title);
                // A null Title LiveData leaves TitleGetValue null, and that null is still passed
                // to the title view below.
                if (Title != null) {
                    TitleGetValue = Title.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<Boolean> DeviceEditable = null;
                if (ViewModel != null) {
                    DeviceEditable = ViewModel.isDeviceEditable();
                }
                updateLiveDataRegistration(3, DeviceEditable);
                // 值可以为空
                boolean DeviceEditableGetValue = ViewDataBinding.safeUnbox(DeviceEditable != null ? DeviceEditable.getValue() : null);
                if ((dirtyFlags & 0xc8L) != 0) {
                    dirtyFlags |= DeviceEditableGetValue ? 0x800L : 0x400L;
                }
                // Visible only for a true value; false or null hides the included button with
                // GONE, which also frees its layout space.
                DeviceEditableVisibility = DeviceEditableGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<Boolean> Refreshing = null;
                if (ViewModel != null) {
                    Refreshing = ViewModel.isRefreshing();
                }
                updateLiveDataRegistration(5, Refreshing);
                // 值可以为空
                RefreshingGetValue = ViewDataBinding.safeUnbox(Refreshing != null ? Refreshing.getValue() : null);
            }
        }

        if ((dirtyFlags & 0xc0L) != 0) {
            // Hands the view model to both nested bindings; executeBindingsOn at the end runs
            // their pending bindings in this same pass.
            this.includedButton.setViewModel(ViewModel);
            this.includedPage.setViewModel(ViewModel);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.includedButton.getRoot().setVisibility(DeviceEditableVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // View.setAlpha exists from API 11, so older builds skip the fade.
            if(ViewDataBinding.getBuildSdkInt() >= 11) {
                    this.nestedScroll.setAlpha(OnlineStateAlpha);
            }
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.swipeRefresh.setRefreshing(RefreshingGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextBindingAdapter.setText(this.titleView, TitleGetValue);
        }
        // Runs after the nested bindings' view model and visibility are set, so the included
        // layouts update in the same pass as the parent.
        ViewDataBinding.executeBindingsOn(this.includedPage);
        ViewDataBinding.executeBindingsOn(this.includedButton);
    }
}
