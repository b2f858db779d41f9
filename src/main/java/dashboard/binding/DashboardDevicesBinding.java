/*
 * Binds the dashboard device screen to a DashboardViewModel: observable changes set bits in a
 * dirty mask, and executeBindings later reads that mask so it refreshes only the views those bits
 * affect. Each of ten observed sources has a local field id and a flag bit: two included layouts
 * and eight LiveData values from the view model. The view model itself and a full invalidation add
 * two more bits. The list contents go through DashboardListUpdater, while visibility, alpha and
 * the swipe refresh state are set directly. The two included section bindings are rebound from the
 * same pass and share this binding's lifecycle owner.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.resourceids.LayoutIds;
import app.resourceids.ScalarConstants;
import app.resourceids.ViewIds;
import blinds.DashboardItem;
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardListUpdater;
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewModel;

public class DashboardDevicesBinding extends DashboardBindingBase {

    /**
     * Slots 4 and 5 of the binding array hold the two included layouts; the size 12 matches the
     * slot count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            new ViewDataBinding.IncludedLayouts(12);

    /**
     * Maps layout view ids to binding array slots 6 to 11, so mapBindings places those views where
     * the private constructor reads them.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Bit mask of pending changes: bits 0x1 to 0x200 follow local field ids 0 to 9 in
     * onFieldChange, 0x400 marks a new view model and 0x800 a full invalidation. It starts with
     * every bit set and is only touched while synchronized on this binding.
     */
    private long dirtyFlags = -1L;

    static {
        // The included layouts sit inside the view at slot 2 and receive slots 4 and 5, which the
        // private constructor casts to ItemBaseBinding and ButtonRowBinding.
        INCLUDES.setIncludes(2, new String[]{"layout_no_devices", "layout_all_devices_hidden"},
                new int[]{4, 5}, new int[]{LayoutIds.layout_no_devices, LayoutIds.layout_all_devices_hidden});
        VIEW_IDS.put(ViewIds.dashboard_no_devices_container, 6);
        VIEW_IDS.put(ViewIds.devices_appbar, 7);
        VIEW_IDS.put(ViewIds.toolbar_title, 8);
        VIEW_IDS.put(ViewIds.dashboard_main_container, 9);
        VIEW_IDS.put(ViewIds.device_settings, 10);
        VIEW_IDS.put(ViewIds.notification_bell, 11);
    }

    public DashboardDevicesBinding(DataBindingComponent bindingComponent, View root) {
        // Scans the inflated root once to fill all 12 slots, then hands the array to the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEW_IDS));
    }

    private DashboardDevicesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of local observable fields and matches cases 0 to 9 in
        // onFieldChange; each cast index must match the slot the view was given.
        super(bindingComponent, root, 10
                , (View) bindings[9]
                , (AppBarLayout) bindings[6]
                , (ButtonRowBinding) bindings[5]
                , (ItemBaseBinding) bindings[4]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[3]
                , (SwipeRefreshLayout) bindings[1]
                , (Toolbar) bindings[7]
                , (TextView) bindings[8]
                , (AppCompatImageView) bindings[10]
                , (AppCompatImageView) bindings[11]
        );
        // Marks the two included bindings as contained in this one, so their rebind requests are
        // routed through it.
        this.setContainedBinding(this.topSection);
        this.setContainedBinding(this.bottomSection);
        // Clears the view tags on these four views once mapBindings has located them.
        this.contentLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.itemList.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the all-ones initial mask with 0x800 and requests the first binding pass.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id picks the handler: ids 0 and 2 carry the included ItemBaseBinding and
        // ButtonRowBinding, the rest carry LiveData sources registered in executeBindings.
        // Returning true asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeNoDevices((ItemBaseBinding) object, fieldId);
            case 1:
                return onChangeDeviceList((LiveData<java.util.List<DashboardItem>>) object, fieldId);
            case 2:
                return onChangeAllDevicesHidden((ButtonRowBinding) object, fieldId);
            case 3:
                return onChangeFilterActive((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeHasDevices((LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeEmptyVisible((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeButtonVisible((LiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeLoadingFlag((LiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeShowProgress((LiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeRefreshing((LiveData<Boolean>) object, fieldId);
        }
        // Unknown ids leave the mask unchanged and request no rebind.
        return false;
    }

    /**
     * Only a change reported with field id ScalarConstants.ZERO_VALUE sets bit 0x1, and any other
     * field id is ignored. Bit 0x1 is in none of the masks tested by executeBindings, so it only
     * keeps hasPendingBindings true until the next pass; the included binding refreshes itself
     * through executeBindingsOn.
     */
    private boolean onChangeNoDevices(ItemBaseBinding noDevices, int fieldId) {
        if (fieldId == ScalarConstants.ZERO_VALUE) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 falls under mask 0xcba, so a new device list re-reads all five values passed to
     * DashboardListUpdater, not just the list.
     */
    private boolean onChangeDeviceList(LiveData<java.util.List<DashboardItem>> deviceList, int fieldId) {
        if (fieldId == ScalarConstants.ZERO_VALUE) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4, like 0x1, changes no view here; it only schedules a pass.
     */
    private boolean onChangeAllDevicesHidden(ButtonRowBinding allDevicesHidden, int fieldId) {
        if (fieldId == ScalarConstants.ZERO_VALUE) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterActive(LiveData<Boolean> filterActive, int fieldId) {
        if (fieldId == ScalarConstants.ZERO_VALUE) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHasDevices(LiveData<Boolean> hasDevices, int fieldId) {
        if (fieldId == ScalarConstants.ZERO_VALUE) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 is in both 0xcba and 0xc20, so it refreshes both the list update and the list
     * alpha.
     */
    private boolean onChangeEmptyVisible(LiveData<Boolean> emptyVisible, int fieldId) {
        if (fieldId == ScalarConstants.ZERO_VALUE) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 only reaches mask 0xc40, the bottom section visibility.
     */
    private boolean onChangeButtonVisible(LiveData<Boolean> buttonVisible, int fieldId) {
        if (fieldId == ScalarConstants.ZERO_VALUE) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingFlag(LiveData<Boolean> loadingFlag, int fieldId) {
        if (fieldId == ScalarConstants.ZERO_VALUE) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 drives mask 0xd00, which covers the top section and the item list visibility.
     */
    private boolean onChangeShowProgress(LiveData<Boolean> showProgress, int fieldId) {
        if (fieldId == ScalarConstants.ZERO_VALUE) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 only reaches mask 0xe00, the swipe refresh indicator.
     */
    private boolean onChangeRefreshing(LiveData<Boolean> refreshing, int fieldId) {
        if (fieldId == ScalarConstants.ZERO_VALUE) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bottomSection.setLifecycleOwner(lifecycleOwner);
        this.topSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the variable id held in ScalarConstants.MAX_VALUE is accepted; any other id returns
        // false so the caller knows nothing was set.
        if (ScalarConstants.MAX_VALUE == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DashboardViewModel viewModel) {
        // Bit 0x400 is part of every mask in executeBindings, so a new view model, or null,
        // recomputes every derived value and re-registers every LiveData source.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(ScalarConstants.MAX_VALUE);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits first under the lock; the included bindings are asked
        // only when this mask is clear.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.bottomSection.hasPendingBindings()) {
            return true;
        }
        if (this.topSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x800 alone already satisfies every mask tested in
            // executeBindings, so earlier bits would add nothing.
            dirtyFlags = 0x800L;
        }
        // The included bindings are invalidated too, so they are also fully rebound in the next
        // pass.
        this.bottomSection.invalidateAll();
        this.topSection.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the shared mask under the lock, so changes that arrive during this
        // pass set fresh bits for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<DashboardItem> deviceListValue = null;
        int buttonVisible = 0;
        java.lang.Boolean filterActiveValue = null;
        java.lang.Boolean hasDevicesValue = null;
        java.lang.Boolean emptyVisibleValue = null;
        DashboardViewModel viewModel = this.viewModel;
        boolean loadingVisible = false;
        int allDevicesHidden = 0;
        java.lang.Boolean refreshing = null;
        java.lang.Boolean loadingFlagValue = null;
        LiveData<Boolean> refreshingLiveData = null;
        LiveData<java.util.List<DashboardItem>> deviceListLiveData = null;
        java.lang.Boolean showProgressValue = null;
        float btnEmptyVisible = 0f;
        LiveData<Boolean> emptyVisibleLiveData = null;
        LiveData<Boolean> filterActiveLiveData = null;
        LiveData<Boolean> buttonVisibleLiveData = null;
        LiveData<Boolean> showProgressLiveData = null;
        int showProgress = 0;
        LiveData<Boolean> loadingFlagLiveData = null;
        boolean refreshingValue = false;
        java.lang.Boolean buttonVisibleValue = null;
        boolean buttonVisibleFlag = false;
        boolean showProgressFlag = false;
        LiveData<Boolean> hasDevicesLiveData = null;

        // 0xffa covers every bit except 0x1 and 0x4, so a change only inside the included layouts
        // skips all value lookups.
        if ((dirtyFlags & 0xffaL) != 0) {


            // Example: if only the refreshing source changed, the mask is 0x200; it fails 0xcba,
            // 0xc40 and 0xd00 and passes only 0xe00, so just the swipe refresh state is re-read
            // and set.
            if ((dirtyFlags & 0xcbaL) != 0) {
                // With a null view model all LiveData locals stay null; the registrations below
                // then drop earlier observers and every value unboxes to false.
                if (viewModel != null) {
                    deviceListLiveData = viewModel.getDashboardItems();
                    filterActiveLiveData = viewModel.getFilterActive();
                    hasDevicesLiveData = viewModel.getHasDevices();
                    emptyVisibleLiveData = viewModel.getBoxLive();
                    loadingFlagLiveData = viewModel.getRemoteLive();
                }

                // Each registration id must equal the onFieldChange case that handles that source,
                // otherwise a change would set the wrong bit.
                updateLiveDataRegistration(1, deviceListLiveData);
                updateLiveDataRegistration(3, filterActiveLiveData);
                updateLiveDataRegistration(4, hasDevicesLiveData);
                updateLiveDataRegistration(5, emptyVisibleLiveData);
                updateLiveDataRegistration(7, loadingFlagLiveData);

                if (deviceListLiveData != null) {
                    deviceListValue = deviceListLiveData.getValue();
                }
                if (filterActiveLiveData != null) {
                    filterActiveValue = filterActiveLiveData.getValue();
                }
                if (hasDevicesLiveData != null) {
                    hasDevicesValue = hasDevicesLiveData.getValue();
                }
                if (emptyVisibleLiveData != null) {
                    emptyVisibleValue = emptyVisibleLiveData.getValue();
                }
                if (loadingFlagLiveData != null) {
                    loadingFlagValue = loadingFlagLiveData.getValue();
                }

                if ((dirtyFlags & 0xc20L) != 0) {


                    // safeUnbox turns null into false, so an unset value gives alpha 0.5, while
                    // true gives 1.
                    loadingVisible = ViewDataBinding.safeUnbox(emptyVisibleValue);
                    if ((dirtyFlags & 0xc20L) != 0) {
                        if (loadingVisible) {
                            dirtyFlags |= 0x4000L;
                        } else {
                            dirtyFlags |= 0x8000L;
                        }
                    }
                    btnEmptyVisible = loadingVisible ? 1f : 0.5f;
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                if (viewModel != null) {
                    buttonVisibleLiveData = viewModel.getDashboardEmpty();
                }
                updateLiveDataRegistration(6, buttonVisibleLiveData);

                if (buttonVisibleLiveData != null) {
                    buttonVisibleValue = buttonVisibleLiveData.getValue();
                }


                // True shows the bottom section; false or null hides it with GONE.
                buttonVisibleFlag = ViewDataBinding.safeUnbox(buttonVisibleValue);
                if ((dirtyFlags & 0xc40L) != 0) {
                    if (buttonVisibleFlag) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                buttonVisible = buttonVisibleFlag ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0xd00L) != 0) {
                if (viewModel != null) {
                    showProgressLiveData = viewModel.getAllItemsHidden();
                }
                updateLiveDataRegistration(8, showProgressLiveData);

                if (showProgressLiveData != null) {
                    showProgressValue = showProgressLiveData.getValue();
                }


                // One flag sets opposite states: true shows the top section and hides the item
                // list, while false or null does the reverse.
                showProgressFlag = ViewDataBinding.safeUnbox(showProgressValue);
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (showProgressFlag) {
                        dirtyFlags |= 0x20000L | 0x80000L;
                    } else {
                        dirtyFlags |= 0x10000L | 0x40000L;
                    }
                }
                showProgress = showProgressFlag ? View.VISIBLE : View.GONE;
                allDevicesHidden = showProgressFlag ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                if (viewModel != null) {
                    refreshingLiveData = viewModel.getLoading();
                }
                updateLiveDataRegistration(9, refreshingLiveData);

                if (refreshingLiveData != null) {
                    refreshing = refreshingLiveData.getValue();
                }


                // A null value from getLoading unboxes to false, which stops the refresh
                // indicator.
                refreshingValue = ViewDataBinding.safeUnbox(refreshing);
            }
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.topSection.getRoot().setVisibility(showProgress);
            this.itemList.setVisibility(allDevicesHidden);
        }
        // The included bindings get a new view model only on bit 0x400 or 0x800, the only bits in
        // mask 0xc00.
        if ((dirtyFlags & 0xc00L) != 0) {
            this.topSection.setViewModel(viewModel);
            this.bottomSection.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.bottomSection.getRoot().setVisibility(buttonVisible);
        }
        // The alpha is applied only on API level 11 or higher.
        if ((dirtyFlags & 0xc20L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.itemList.setAlpha(btnEmptyVisible);
        }
        if ((dirtyFlags & 0xcbaL) != 0) {
            // The values go in as read, and any that are null are passed through unchanged.
            DashboardListUpdater.updateDashboardItems(this.itemList, deviceListValue, hasDevicesValue, loadingFlagValue, emptyVisibleValue, filterActiveValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.swipeRefreshLayout.setRefreshing(refreshingValue);
        }
        // Runs the included bindings' own pending work last, after their view model and root
        // visibility were set above.
        ViewDataBinding.executeBindingsOn(this.bottomSection);
        ViewDataBinding.executeBindingsOn(this.topSection);
    }
}
