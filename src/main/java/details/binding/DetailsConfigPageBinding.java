/*
 * Binds an energy meter details screen by mapping the inflated view tree into typed fields and
 * observing several LiveData sources from EnergyMeterDetailsViewModel plus one included binding.
 * Their values drive visibilities, the title text, the scroll container's alpha and the refresh
 * indicator. A change only sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * snapshots and clears those bits, re-reads only the LiveData whose bits are set, and updates only
 * the views that depend on them. Bit 0x100 marks a new view model and 0x200 a full invalidation,
 * so either one refreshes every group of views.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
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

import binding.TextBindingAdapter;

import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.EnergyMeterDetailsViewModel;

public class DetailsConfigPageBinding extends AbstractDetailsBinding {

    /**
     * Describes the single include: the view bound in slot 4 holds an included layout whose
     * binding is stored in slot 10 of the 19-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids to slots 11 to 18 for views that have an id but no binding expression, so
     * mapBindings can place them in the bound array by id.
     */
    private static final SparseIntArray SPARSE_VIEWS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(19);
        INCLUDES.setIncludes(4,
                new String[] {"details_config_page_button"},
                new int[] {10},
                new int[] {LayoutIds2.details_config_page_button});
        SPARSE_VIEWS = new SparseIntArray();
        SPARSE_VIEWS.put(ViewIds.coordinator, 11);
        SPARSE_VIEWS.put(ViewIds.app_bar, 12);
        SPARSE_VIEWS.put(ViewIds.toolbar, 13);
        SPARSE_VIEWS.put(ViewIds.header_layout, 14);
        SPARSE_VIEWS.put(ViewIds.header_compose_view, 15);
        SPARSE_VIEWS.put(ViewIds.content_compose_view, 16);
        SPARSE_VIEWS.put(ViewIds.footer_compose_view, 17);
        SPARSE_VIEWS.put(ViewIds.recycler_view, 18);
    }

    // Bit mask of bindings that still have to be executed
    private long mDirtyFlags = -1L;
    /**
     * Taken from slot 4, the view that holds the include; the shown code uses it only to clear its
     * tag.
     */
    private final ConstraintLayout mConstraintLayout;

    /**
     * mapBindings walks the root once and fills a 19-slot array, which the private constructor
     * then casts into the superclass fields.
     */
    public DetailsConfigPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, INCLUDES, SPARSE_VIEWS));
    }

    /**
     * Slot indices must agree with INCLUDES and SPARSE_VIEWS: 0 to 9 hold tagged views, 10 the
     * included binding, 11 to 18 the id-mapped views. The 8 passed up is the number of observable
     * slots that onFieldChange and updateLiveDataRegistration use.
     */
    private DetailsConfigPageBinding(DataBindingComponent bindingComponent, View root, Object[] bound) {
        super(bindingComponent, root, 8
                , (ConfigPageBinding) bound[10]
                , (View) bound[7]
                , (NestedScrollView) bound[3]
                , (AppBarLayout) bound[12]
                , (LinearLayout) bound[0]
                , (RelativeLayout) bound[14]
                , (CoordinatorLayout) bound[11]
                , (ComposeView) bound[8]
                , (RecyclerView) bound[18]
                , (ComposeView) bound[6]
                , (SwipeRefreshLayout) bound[2]
                , (ComposeView) bound[16]
                , (Toolbar) bound[13]
                , (TextView) bound[1]
                , (ComposeView) bound[17]
                , (ComposeView) bound[9]
                , (ComposeView) bound[15]
                , (CardView) bound[5]
        );
        // Registers the included binding as a child, so its rebind requests are routed through
        // this binding.
        setContainedBinding(appBarContent);
        // The tags only served mapBindings in locating these views, so they are cleared once the
        // fields hold the views.
        this.dividerView.setTag(null);
        this.scrollContainer.setTag(null);
        this.linearContainer.setTag(null);
        this.contentCompose.setTag(null);
        this.topCompose.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleView.setTag(null);
        this.bottomCompose.setTag(null);
        this.mConstraintLayout = (ConstraintLayout) bound[4];
        this.mConstraintLayout.setTag(null);
        this.cardView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces a first full pass: with 0x200 set, every mask in executeBindings matches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough here, because every update mask in
        // executeBindings contains 0x200, so any partial bits would be covered anyway.
        synchronized(this) {
            mDirtyFlags = 0x200L;
        }
        // The included binding is invalidated as well, so its own views refresh on the same pass.
        appBarContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards the read against concurrent flag updates; pending work in the included
        // binding also counts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((EnergyMeterDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(EnergyMeterDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBarContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeSelected((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeRefreshing((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeExpanded((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeButton((ConfigPageBinding) object, fieldId);
            case 5 :
                return onChangeCollapsed((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeNavigation((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeDivider((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change (BindingIds.all) marks the slot dirty; any other fieldId returns
     * false. Every handler below follows the same rule with its own bit.
     */
    private boolean onChangeTitle(LiveData<String> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelected(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRefreshing(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpanded(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 selects none of the update groups in executeBindings; the included binding's own
     * views are refreshed by executeBindingsOn at the end of each pass.
     */
    private boolean onChangeButton(ConfigPageBinding ConfigPageButton, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCollapsed(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigation(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDivider(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen under the lock, so a change arriving mid-pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so the whole pass works on a single instance even if
        // setViewModel runs meanwhile.
        EnergyMeterDetailsViewModel ViewModel = this.viewModel;
        // Defaults here and in the else branches are placeholders for groups whose bits are clear.
        // Each view update further down checks the same mask, so a placeholder is never written to
        // a view.
        float scrollContainerAlpha = 0.0F;
        int collapsingToolBarVisibility;
        int energyVisibility;
        int cardViewVisibility;
        boolean collapsedEnabled;
        String titleText;
        int titleVisibilityVal;
        int chartVisibility;
        // 0x3ef is the union of all update groups: bits 0 to 3 and 5 to 7 for the LiveData slots,
        // plus 0x100 and 0x200.
        if ((dirtyFlags & 0x3efL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                // Each group mask is its slot bit plus 0x300, so the group runs on its own change,
                // on a new view model or on invalidateAll. With no view model the source is null,
                // which clears the observer in slot 0 and leaves the title null.
                LiveData<String> titleVisibility = ViewModel != null ? ViewModel.getName() : null;
                updateLiveDataRegistration(0, titleVisibility);
                titleText = titleVisibility != null ? titleVisibility.getValue() : null;
            }
            else {
                titleText = null;
            }
            chartVisibility = 8;
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData<Boolean> editableVisibility = ViewModel != null ? ViewModel.isDeviceEditable() : null;
                updateLiveDataRegistration(1, editableVisibility);
                // safeUnbox turns a missing source or a null value into false, so the included app
                // bar root stays hidden (8, View.GONE) until the value is true.
                boolean editableData = ViewDataBinding.safeUnbox(editableVisibility != null ? editableVisibility.getValue() : null);
                if ((dirtyFlags & 0x302L) != 0) {
                    if (editableData) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                collapsingToolBarVisibility = editableData ? 0 : 8;
            }
            else {
                collapsingToolBarVisibility = 0;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<Boolean> subDevicesEnabled = ViewModel != null ? ViewModel.isThermostatSupported() : null;
                updateLiveDataRegistration(2, subDevicesEnabled);
                boolean isEnabledVal = ViewDataBinding.safeUnbox(subDevicesEnabled != null ? subDevicesEnabled.getValue() : null);
                if ((dirtyFlags & 0x304L) != 0) {
                    if (isEnabledVal) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // isThermostatSupported true shows bottomCompose (0, View.VISIBLE); false, null or
                // no view model hides it (8).
                titleVisibilityVal = isEnabledVal ? 0 : 8;
            }
            else {
                titleVisibilityVal = 0;
            }
            // Slots 3 and 7 share one group because the card depends on both: 0x388 is either bit
            // plus 0x300, and a change in either re-registers both observers.
            if ((dirtyFlags & 0x388L) != 0) {
                LiveData<Boolean> energyEnabled;
                LiveData<Boolean> chartEnabled;
                if (ViewModel != null) {
                    energyEnabled = ViewModel.isPowerChartVisible();
                    chartEnabled = ViewModel.isStatisticsAvailable();
                }
                else {
                    energyEnabled = null;
                    chartEnabled = null;
                }
                updateLiveDataRegistration(3, energyEnabled);
                updateLiveDataRegistration(7, chartEnabled);
                Boolean energyEnabledData = energyEnabled != null ? energyEnabled.getValue() : null;
                Boolean chartAlphaEnableData = chartEnabled != null ? chartEnabled.getValue() : null;
                boolean energyEnabledValue = ViewDataBinding.safeUnbox(energyEnabledData);
                boolean enabledChartData = ViewDataBinding.safeUnbox(chartAlphaEnableData);
                if ((dirtyFlags & 0x308L) != 0) {
                    if (energyEnabledValue) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x380L) != 0) {
                    if (enabledChartData) {
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // energyVisibility becomes 8 only when slot 3's group is dirty and its value is
                // false. If only slot 7 changed, it stays 0, but it is not written, because the
                // divider and top compose updates also require 0x308.
                if ((dirtyFlags & 0x308L) != 0 && !energyEnabledValue) {
                    energyVisibility = 8;
                }
                else {
                    energyVisibility = 0;
                }
                // The card's visibility is whatever isAnyChartVisible returns for these two
                // values; with no view model the card is hidden (8).
                boolean cardVisible = ViewModel != null ? ViewModel.isAnyChartVisible(energyEnabledValue, enabledChartData) : false;
                if ((dirtyFlags & 0x388L) != 0) {
                    if (cardVisible) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                cardViewVisibility = cardVisible ? 0 : 8;
                // chartVisibility starts at 8 and drops to 0 when statistics are available or when
                // slot 7's group is not dirty. For example, a change in slot 3 alone leaves it 0,
                // which is not applied because contentCompose updates only under 0x380.
                if ((dirtyFlags & 0x380L) == 0 || enabledChartData) {
                    chartVisibility = 0;
                }
            }
            else {
                cardViewVisibility = 0;
                energyVisibility = 0;
                chartVisibility = 0;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                // The refresh spinner mirrors isRefreshing; a null source or a null value stops
                // it.
                LiveData<Boolean> collapsed = ViewModel != null ? ViewModel.isRefreshing() : null;
                updateLiveDataRegistration(5, collapsed);
                Boolean collapsedData = collapsed != null ? collapsed.getValue() : null;
                collapsedEnabled = ViewDataBinding.safeUnbox(collapsedData);
            }
            else {
                collapsedEnabled = false;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<Boolean> deviceDetailCollapsed = ViewModel != null ? ViewModel.getOnlineState() : null;
                updateLiveDataRegistration(6, deviceDetailCollapsed);
                boolean hasAlertEnableVal = ViewDataBinding.safeUnbox(deviceDetailCollapsed != null ? deviceDetailCollapsed.getValue() : null);
                if ((dirtyFlags & 0x340L) != 0) {
                    if (!hasAlertEnableVal) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // Offline, meaning false or null, dims the scroll container to half opacity (0.5);
                // online shows it fully opaque (1.0).
                scrollContainerAlpha = !hasAlertEnableVal ? 0.5F : 1.0F;
            }
        }
        else {
            scrollContainerAlpha = 0.0F;
            collapsingToolBarVisibility = 0;
            chartVisibility = 0;
            titleVisibilityVal = 0;
            cardViewVisibility = 0;
            collapsedEnabled = false;
            energyVisibility = 0;
            titleText = null;
        }
        // Only a new view model or a full invalidation hands the model to the included binding;
        // slot changes never do.
        if ((dirtyFlags & 0x300L) != 0) {
            appBarContent.setViewModel(ViewModel);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            appBarContent.getRoot().setVisibility(collapsingToolBarVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.dividerView.setVisibility(energyVisibility);
            topCompose.setVisibility(energyVisibility);
        }
        // View.setAlpha exists from API 11, hence the build version guard.
        if ((dirtyFlags & 0x340L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.scrollContainer.setAlpha(scrollContainerAlpha);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            contentCompose.setVisibility(chartVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            this.refreshLayout.setRefreshing(collapsedEnabled);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // titleText is null when there is no view model or no name value, and
            // TextBindingAdapter receives it as is.
            TextBindingAdapter.setText(titleView, titleText);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            bottomCompose.setVisibility(titleVisibilityVal);
        }
        if ((dirtyFlags & 0x388L) != 0) {
            cardView.setVisibility(cardViewVisibility);
        }
        // The included binding runs its pending work inside this pass, after receiving the view
        // model above, so both bindings reflect the same state.
        ViewDataBinding.executeBindingsOn(appBarContent);
    }
}
