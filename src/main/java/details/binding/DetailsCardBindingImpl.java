/*
 * Binds a GenericDetailsViewModel to the base_details_card views. The constructor maps the
 * inflated tree into a 17-slot array, stores the views and two included bindings, and calls
 * invalidateAll. After that, setViewModel or a change in an observed LiveData sets a bit in
 * dirtyFlags and requests a rebind. executeBindings takes and clears those bits, re-reads and
 * re-observes only the LiveData tied to dirty bits, and writes alpha, visibility, refresh state
 * and title to the views before running the included bindings. Every read and write of the
 * dirtyFlags field is synchronized on this binding, so a change that arrives during a pass is kept
 * for the next one.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.GenericDetailsViewModel;

public class DetailsCardBindingImpl extends BaseDetailsCardBinding {

    /**
     * The includes sit inside slot 4: control_error_card gets slot 8 and
     * details_config_page_button slot 9, and mapBindings creates their bindings there.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Views without a binding tag are found by id and placed in slots 10 to 16.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        // 17 is the slot count and must match the size passed to mapBindings.
        includedLayouts =
                new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        includedLayouts.setIncludes(4, new String[] {"control_error_card", "details_config_page_button"},
                new int[] {8, 9}, new int[] {LayoutIds2.control_error_card, LayoutIds2.details_config_page_button});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.coordinator, 10);
        viewsWithIds.put(ViewIds.app_bar, 11);
        viewsWithIds.put(ViewIds.toolbar, 12);
        viewsWithIds.put(ViewIds.root_layout, 13);
        viewsWithIds.put(ViewIds.compose_view, 14);
        viewsWithIds.put(ViewIds.compose_header, 15);
        viewsWithIds.put(ViewIds.recycler_view, 16);
    }
    /**
     * ConstraintLayout from slot 4 that hosts both includes; kept in this class because the base
     * class has no field for it.
     */
    private final ConstraintLayout constraintRoot;

    // something that can be invalidated
    private long dirtyFlags = -1L;

    public DetailsCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slots 0 to 9 come from binding tags and includes, 10 to 16 from viewsWithIds; the
        // private constructor then casts each slot once.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts, viewsWithIds));
    }
    private DetailsCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local observable slots, 0 to 7, that onFieldChange handles; each
        // index below must match the static layout, for example slot 9 is the config page include
        // and slot 8 the error card include.
        super(bindingComponent, root, 8
                , (ConfigPageBinding) bindings[9]
                , (View) bindings[7]
                , (AbstractBrightnessBinding) bindings[8]
                , (NestedScrollView) bindings[3]
                , (AppBarLayout) bindings[11]
                , (LinearLayout) bindings[0]
                , (RelativeLayout) bindings[13]
                , (CoordinatorLayout) bindings[10]
                , (ComposeView) bindings[14]
                , (RecyclerView) bindings[16]
                , (ComposeView) bindings[6]
                , (SwipeRefreshLayout) bindings[2]
                , (ComposeView) bindings[15]
                , (Toolbar) bindings[12]
                , (TextView) bindings[1]
                , (CardView) bindings[5]
                );
        // Lets the included binding route its rebind requests through this binding.
        this.setContainedBinding(configPageButton);
        // The setTag(null) calls clear the binding tags that mapBindings read to place each view
        // in its slot.
        this.placeholderView.setTag(null);
        this.setContainedBinding(errorCard);
        this.scrollView.setTag(null);
        this.contentLayout.setTag(null);
        this.composeFooter.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleView.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[4];
        this.constraintRoot.setTag(null);
        this.cardView.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from the
        // root.
        this.setRootTag(root);
        // Marks everything dirty and schedules the first pass; without it no view would get a
        // value until setViewModel or a LiveData change.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock, then each included binding, so work pending in any
        // of the three reports true.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (errorCard.hasPendingBindings()) {
            return true;
        }
        if (configPageButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x200 is the full-refresh bit and every mask tested in executeBindings contains it,
            // so the next pass rewrites every bound view; the included bindings keep separate
            // flags and are invalidated on their own.
            dirtyFlags = 512L;
        }
        errorCard.invalidateAll();
        configPageButton.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Data binding observes LiveData only with a lifecycle owner, so the same owner goes to
        // both included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        errorCard.setLifecycleOwner(lifecycleOwner);
        configPageButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 online state, 1 name, 2
        // statistics availability, 3 device editable, 4 power chart visibility, 6 refreshing,
        // while 5 and 7 belong to the included bindings. Slot n sets bit 1 << n, and returning
        // true tells the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((LiveData<Boolean>) observable, fieldId);
            case 1 :
                return onChangeTitle((LiveData<String>) observable, fieldId);
            case 2 :
                return onChangeCheckedState((LiveData<Boolean>) observable, fieldId);
            case 3 :
                return onChangeVisibility((LiveData<Boolean>) observable, fieldId);
            case 4 :
                return onChangeSecondaryState((LiveData<Boolean>) observable, fieldId);
            case 5 :
                return onChangeConfigPageButton((ConfigPageBinding) observable, fieldId);
            case 6 :
                return onChangeRefreshing((LiveData<Boolean>) observable, fieldId);
            case 7 :
                return onChangeErrorCard((AbstractBrightnessBinding) observable, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabled(LiveData<Boolean> Enabled, int fieldId) {
        // LiveData changes are reported with BindingIds._all; any other field id is ignored and
        // returns false.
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
    private boolean onChangeCheckedState(LiveData<Boolean> CheckedState, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibility(LiveData<Boolean> Visibility, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryState(LiveData<Boolean> SecondaryState, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfigPageButton(ConfigPageBinding ConfigPageButton, int fieldId) {
        // Bits 0x20 and 0x80 are in no mask executeBindings tests, so a pass started by them alone
        // just runs executeBindingsOn for the included bindings.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshing(LiveData<Boolean> Refreshing, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorCard(AbstractBrightnessBinding ErrorCard, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable GenericDetailsViewModel ViewModel) {
        // 0x100 is in every mask, so a new model makes the next pass re-read all LiveData and push
        // the model into both included bindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding's viewModel property, then schedules the pass.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model id is accepted; false tells the caller the variable is unknown, and
        // a value of the wrong type throws ClassCastException.
        switch(variableId) {
            case BindingIds.viewModel :
                setViewModel((GenericDetailsViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside one lock, so a change arriving during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean deviceEditableGet = false;
        String titleGet = null;
        // Read once into a local so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        GenericDetailsViewModel viewModel = this.viewModel;
        float viewModelOnlineStateAtrFloatTrueOneAtrFloatFalse = 0f;
        int viewModelStatisticsAvailableOrViewModelEnergyChartVisibleViewGONEViewVISIBLE = 0;
        boolean isAnyChartVisibleViewModelEnergyChartVisibleViewModelStatisticsAvailable = false;
        int viewModelIsAnyChartVisibleViewGONEViewVISIBLE = 0;
        int viewModelDeviceEditableViewGONEViewVISIBLE = 0;
        boolean viewModelRefreshing = false;

        LiveData<Boolean> energyChartVisible = null;
        Boolean energyChartVisibleValue = null;
        LiveData<Boolean> onlineState = null;
        Boolean onlineStateValue = null;
        boolean viewModelOnlineStateGet = false;
        LiveData<Boolean> statisticsAvailable = null;
        Boolean statisticsAvailableValue = null;
        boolean viewModelStatisticsAvailableGet = false;
        boolean energyChartVisibleGet = false;
        LiveData<Boolean> deviceEditable = null;
        Boolean deviceEditableValue = null;
        LiveData<Boolean> refreshing = null;
        Boolean refreshingValue = null;
        LiveData<String> title = null;

        // 0x35f is the union of every mask that needs LiveData reads; it leaves out 0x20 and 0x80.
        if ((dirtyFlags & 0x35fL) != 0) {
            // Reached on full refresh, a new model or a slot 0 change (0x200 | 0x100 | 0x1).
            if ((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                    onlineState = viewModel.getOnlineState();
                }
                // Moves the slot 0 observer to the current LiveData and drops the old one; with a
                // null model it passes null, which only unregisters.
                updateLiveDataRegistration(0, onlineState);

                if (onlineState != null) {
                    onlineStateValue = onlineState.getValue();
                }
                // safeUnbox turns a null value into false, so a missing online state counts as
                // offline.
                viewModelOnlineStateGet = androidx.databinding.ViewDataBinding.safeUnbox(onlineStateValue);
                if((dirtyFlags & 0x301L) != 0) {
                    if (viewModelOnlineStateGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000L;
                    }
                }
                // Example: online true gives alpha 1; false or null gives 0.5, which dims the
                // scroll view to half.
                if (viewModelOnlineStateGet) {
                    viewModelOnlineStateAtrFloatTrueOneAtrFloatFalse = 1f;
                } else {
                    viewModelOnlineStateAtrFloatTrueOneAtrFloatFalse = .5f;
                }
            }
            // Mask 0x314 covers slots 2 and 4; both values are read together because
            // isAnyChartVisible needs both.
            if ((dirtyFlags & 0x314L) != 0) {
                if (viewModel != null) {
                    statisticsAvailable = viewModel.isStatisticsAvailable();
                }
                updateLiveDataRegistration(2, statisticsAvailable);

                if (statisticsAvailable != null) {
                    statisticsAvailableValue = statisticsAvailable.getValue();
                }
                viewModelStatisticsAvailableGet = androidx.databinding.ViewDataBinding.safeUnbox(statisticsAvailableValue);
                if (viewModel != null) {
                    energyChartVisible = viewModel.isPowerChartVisible();
                }
                updateLiveDataRegistration(4, energyChartVisible);

                if (energyChartVisible != null) {
                    energyChartVisibleValue = energyChartVisible.getValue();
                }
                energyChartVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(energyChartVisibleValue);
                if((dirtyFlags & 0x310L) != 0) {
                    if (energyChartVisibleGet) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L;
                    }
                }
                // VISIBLE when the power chart value is true, GONE otherwise; if only the
                // statistics bit 0x4 is set the value stays 0, but the placeholder and footer are
                // updated only when 0x310 matches.
                viewModelStatisticsAvailableOrViewModelEnergyChartVisibleViewGONEViewVISIBLE = ((dirtyFlags & 0x310L) != 0) ? (energyChartVisibleGet ? android.view.View.VISIBLE : android.view.View.GONE) : 0;
                if (viewModel != null) {
                    // With a null model this stays false and the card becomes GONE.
                    isAnyChartVisibleViewModelEnergyChartVisibleViewModelStatisticsAvailable = viewModel.isAnyChartVisible(energyChartVisibleGet, viewModelStatisticsAvailableGet);
                }
                if((dirtyFlags & 0x314L) != 0) {
                    if (isAnyChartVisibleViewModelEnergyChartVisibleViewModelStatisticsAvailable) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000L;
                    }
                }
                viewModelIsAnyChartVisibleViewGONEViewVISIBLE = isAnyChartVisibleViewModelEnergyChartVisibleViewModelStatisticsAvailable ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Device editable drives the visibility of the whole config page include; a null value
            // hides it.
            if ((dirtyFlags & 0x308L) != 0) {
                if (viewModel != null) {
                    deviceEditable = viewModel.isDeviceEditable();
                }
                updateLiveDataRegistration(3, deviceEditable);

                if (deviceEditable != null) {
                    deviceEditableValue = deviceEditable.getValue();
                }

                deviceEditableGet = androidx.databinding.ViewDataBinding.safeUnbox(deviceEditableValue);
                if((dirtyFlags & 0x308L) != 0) {
                    if (deviceEditableGet) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000L;
                    }
                }
                viewModelDeviceEditableViewGONEViewVISIBLE = deviceEditableGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                if (viewModel != null) {
                    refreshing = viewModel.isRefreshing();
                }
                // Slot 6 is observed so a change in the refresh state reaches onFieldChange.
                updateLiveDataRegistration(6, refreshing);

                if (refreshing != null) {
                    refreshingValue = refreshing.getValue();
                }
                viewModelRefreshing = androidx.databinding.ViewDataBinding.safeUnbox(refreshingValue);
            }
            // A null model or null value leaves titleGet null, and that null is passed on to the
            // text adapter.
            if ((dirtyFlags & 0x302L) != 0) {
                if (viewModel != null) {
                    title = viewModel.getName();
                }
                updateLiveDataRegistration(1, title);

                if (title != null) {
                    titleGet = title.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x300L) != 0) {
            // Only a full refresh or a new model pushes the model into the included bindings;
            // LiveData changes alone do not.
            configPageButton.setViewModel(viewModel);
            errorCard.bindState(viewModel);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // setAlpha is skipped on platform versions below 11, where it does not exist.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11){
                scrollView.setAlpha(viewModelOnlineStateAtrFloatTrueOneAtrFloatFalse);
            }
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // Footer and placeholder share one value, so both follow the power chart state
            // together.
            placeholderView.setVisibility(viewModelStatisticsAvailableOrViewModelEnergyChartVisibleViewGONEViewVISIBLE);
            composeFooter.setVisibility(viewModelStatisticsAvailableOrViewModelEnergyChartVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            configPageButton.getRoot().setVisibility(viewModelDeviceEditableViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            refreshLayout.setRefreshing(viewModelRefreshing);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextBindingAdapter.setText(titleView, titleGet);
        }
        if ((dirtyFlags & 0x314L) != 0) {
            cardView.setVisibility(viewModelIsAnyChartVisibleViewGONEViewVISIBLE);
        }
        // Included bindings run last, so they see the model pushed into them earlier in this pass.
        executeBindingsOn(errorCard);
        executeBindingsOn(configPageButton);
    }
}
