/*
 * Binds a switch view model to a device-detail page. It sets the title text, the refresh
 * indicator, the scroll view's alpha, and the visibility of the header, chart card, backdrop and
 * Compose sections. It also hands the same model to two included layouts. The constructor resolves
 * 19 objects from the inflated tree, passes most of them to the base class and forces a full
 * rebind. Nine observed fields each own a dirty bit, set under the object's lock when they change,
 * while setViewModel and invalidateAll set bits that every group checks. executeBindings snapshots
 * the bits, rereads only the affected LiveData, applies the derived values and finally runs both
 * included bindings.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import de.zalriza.android.smarthome.details.viewmodel.SwitchDetailsViewModel;

public class SwitchConfigPageBinding extends DeviceDetailBinding {

    /**
     * The view at index 4 includes two layouts whose bindings land at indices 9 and 10; 19 is the
     * size of the resolved array.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(19);
        INCLUDES.setIncludes(
                4,
                new String[] {"switch_control_fragment", "details_config_page_button"},
                new int[] {9, 10},
                new int[] {LayoutIds2.switch_control_fragment, LayoutIds2.details_config_page_button});
    }
    
    /**
     * Indices 11 to 18 are views found by id; the other slots come from binding tags in the layout
     * or from INCLUDES.
     */
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(ViewIds.coordinator_layout, 11);
        VIEW_ID_MAP.put(ViewIds.app_bar_layout, 12);
        VIEW_ID_MAP.put(ViewIds.toolbar, 13);
        VIEW_ID_MAP.put(ViewIds.relative_layout, 14);
        VIEW_ID_MAP.put(ViewIds.first_compose_view, 15);
        VIEW_ID_MAP.put(ViewIds.second_compose_view, 16);
        VIEW_ID_MAP.put(ViewIds.third_compose_view, 17);
        VIEW_ID_MAP.put(ViewIds.recycler_view, 18);
    }

    private final ConstraintLayout rootLayout;

    // bits 0x1-0x100 mark the observed fields, 0x200 the view model, 0x400 a full rebind
    private long dirtyFlags = -1;

    public SwitchConfigPageBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // mapBindings fills a 19-slot array from the root using INCLUDES and VIEW_ID_MAP, and the
        // private constructor then casts each slot to its expected type.
        this(component, root, mapBindings(component, root, 19, INCLUDES,
                VIEW_ID_MAP));
    }

    private SwitchConfigPageBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // 9 is the number of observed local fields, ids 0 to 8 in onFieldChange; the casts pick
        // slots out of order, so each slot index has to match the tag or id entry that produced an
        // object of that type.
        super(bindingComponent, root, 9
                , (ConfigPageBinding) objects[10]
                , (View) objects[7]
                , (ComposeView) objects[8]
                , (NestedScrollView) objects[3]
                , (AppBarLayout) objects[12]
                , (LinearLayout) objects[0]
                , (RelativeLayout) objects[14]
                , (ThermostatBinding) objects[9]
                , (CoordinatorLayout) objects[11]
                , (ComposeView) objects[15]
                , (RecyclerView) objects[18]
                , (ComposeView) objects[6]
                , (SwipeRefreshLayout) objects[2]
                , (ComposeView) objects[16]
                , (Toolbar) objects[13]
                , (TextView) objects[1]
                , (ComposeView) objects[17]
                , (CardView) objects[5]
                );
        // Both included bindings are registered as children, so their rebind requests are
        // scheduled through this binding.
        setContainedBinding(this.includedHeader);
        this.backdrop.setTag(null);
        this.composeHeader.setTag(null);
        setContainedBinding(this.deviceInclude);
        this.composeBody.setTag(null);
        this.contentContainer.setTag(null);
        // The constraint layout at index 4 is kept in this class rather than passed to the base
        // class; it is the view that hosts the two includes.
        this.rootLayout = (ConstraintLayout) objects[4];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        // The full-rebind bit replaces the -1 initializer, so the first pass reads and applies
        // everything.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work counts here if this binding has dirty bits or if either included binding
        // still has unapplied values.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (deviceInclude.hasPendingBindings()) {
            return true;
        }
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: 0x400 lies inside every mask used in
            // executeBindings (0x601, 0x602, 0x604, 0x610, 0x620, 0x684, 0x700, 0x600), so a full
            // rebind rereads and reapplies every value.
            dirtyFlags = 0x400L;
        }
        deviceInclude.invalidateAll();
        includedHeader.invalidateAll();
        requestRebind();
    }

    /**
     * Like the other handlers below, this one marks its bit only for a whole-object notification
     * (BindingIds._all); other property ids return false and cause no rebind.
     */
    private boolean onPageModelChanged(ConfigPageBinding PageModel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onButtonPageChanged(ThermostatBinding ButtonPage, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(LiveData<String> Title, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondaryVisibleChanged(LiveData<Boolean> SecondaryVisible, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onFooterVisibleChanged(LiveData<Boolean> FooterVisible, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(LiveData<Boolean> Loading, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledChanged(LiveData<Boolean> Enabled, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCheckedChanged(LiveData<Boolean> Checked, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onProgressChanged(LiveData<Boolean> Progress, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each local field id maps to one dirty bit: 0→0x1 name, 1→0x2 editable, 2→0x4 power chart,
     * 3→0x8 first included binding, 4→0x10 refreshing, 5→0x20 online state, 6→0x40 second included
     * binding, 7→0x80 statistics, 8→0x100 thermostat support.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onTitleChanged((LiveData<String>) object, fieldId);
        case 1 :
            return onEnabledChanged((LiveData<Boolean>) object, fieldId);
        case 2 :
            return onCheckedChanged((LiveData<Boolean>) object, fieldId);
        case 3 :
            return onPageModelChanged((ConfigPageBinding) object, fieldId);
        case 4 :
            return onProgressChanged((LiveData<Boolean>) object, fieldId);
        case 5 :
            return onLoadingChanged((LiveData<Boolean>) object, fieldId);
        case 6 :
            return onButtonPageChanged((ThermostatBinding) object, fieldId);
        case 7 :
            return onFooterVisibleChanged((LiveData<Boolean>) object, fieldId);
        case 8 :
            return onSecondaryVisibleChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both includes get the same owner, so their LiveData are observed under this page's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        deviceInclude.setLifecycleOwner(lifecycleOwner);
        includedHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable id is handled; other ids return false.
        if (BindingIds.viewModel == variableId) {
            setViewModel((SwitchDetailsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SwitchDetailsViewModel viewModel) {
        // 0x200 lies inside every mask in executeBindings, so a new model rereads all LiveData and
        // is also passed on to both includes (mask 0x600).
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving during binding sets a new bit
        // and triggers another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SwitchDetailsViewModel viewModel = this.viewModel;
        String viewModelTitleGetValue = null;
        int includedVisibility = 0;
        LiveData<String> viewModelTitle = null;
        LiveData<Boolean> viewModelEnergyChartVisible = null;
        LiveData<Boolean> viewModelStatisticsAvailable = null;
        boolean energyChartVisible = false;
        boolean statisticsAvailable = false;
        boolean anyChartVisible = false;
        int energyChartVisibility = 0;
        int chartVisibility = 0;
        int composeHeaderVisibility = 0;
        LiveData<Boolean> ViewModelLoading = null;
        boolean showFooter = false;
        float viewModelTemperatureMarkerDataViewAlph07f0f10f1f = 0f;
        LiveData<Boolean> ViewModelDeviceEditable = null;
        LiveData<Boolean> ViewModelTemperatureMarkerData = null;
        LiveData<Boolean> ViewModelThermostatSupported = null;
        boolean firstCheckedEnabled = false;
        boolean viewModelTemperatureMarkerDataGetValue = false;
        boolean thermostatSupported = false;

        // 0x7b7 leaves out 0x8 and 0x40, so a change reported by either included binding reads
        // nothing here; executeBindingsOn at the end covers those.
        if ((dirtyFlags & 0x7b7L) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getName()
                        viewModelTitle = viewModel.getName();
                    }
                    // Re-registering replaces the LiveData watched at field 0, or drops it when
                    // the model is null, so later name changes arrive through onTitleChanged.
                    updateLiveDataRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.getName().getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isDeviceEditable()
                        ViewModelDeviceEditable = viewModel.isDeviceEditable();
                    }
                    updateLiveDataRegistration(1, ViewModelDeviceEditable);


                // safeUnbox turns a null value into false, so a missing editable flag hides the
                // included header.
                if (ViewModelDeviceEditable != null) {
                    // read viewModel.isDeviceEditable().getValue()
                    firstCheckedEnabled = ViewDataBinding.safeUnbox(ViewModelDeviceEditable.getValue());
                }
                // Bits from 0x800 upward are set only on the local snapshot, which ends with this
                // method, so they never reach the dirtyFlags field.
                if((dirtyFlags & 0x602L) != 0) {
                    if(firstCheckedEnabled) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read firstCheckedEnabled ? View.VISIBLE : View.GONE
                    includedVisibility = firstCheckedEnabled ? View.VISIBLE : View.GONE;
            }
            // Both chart flags are read together because anyChartVisible needs both: a statistics
            // change alone (0x80) also rereads the power-chart flag.
            if ((dirtyFlags & 0x684L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isPowerChartVisible()
                        viewModelEnergyChartVisible = viewModel.isPowerChartVisible();
                        // read viewModel.isStatisticsAvailable()
                        viewModelStatisticsAvailable = viewModel.isStatisticsAvailable();
                    }
                    // Power-chart visibility is observed at field 2 and statistics availability at
                    // field 7, so each one reports through its own bit.
                    updateLiveDataRegistration(2, viewModelEnergyChartVisible);
                    updateLiveDataRegistration(7, viewModelStatisticsAvailable);


                if (viewModelEnergyChartVisible != null) {
                    // read viewModel.isPowerChartVisible().getValue()
                    energyChartVisible = ViewDataBinding.safeUnbox(viewModelEnergyChartVisible.getValue());
                }
                if (viewModelStatisticsAvailable != null) {
                    // read viewModel.isStatisticsAvailable().getValue()
                    statisticsAvailable = ViewDataBinding.safeUnbox(viewModelStatisticsAvailable.getValue());
                }
                if((dirtyFlags & 0x604L) != 0) {
                    if(energyChartVisible) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // Only a power-chart change, a model change or a full rebind (0x604) computes
                // this; with only 0x80 set it stays at its default and is not applied below.
                if ((dirtyFlags & 0x604L) != 0) {
                    // read energyChartVisible ? View.VISIBLE : View.GONE
                    energyChartVisibility = energyChartVisible ? View.VISIBLE : View.GONE;
                }

                // The combined visibility is decided by the view model from the two unboxed flags;
                // with a null model it stays false, and the card is hidden.
                if (viewModel != null) {
                    // read viewModel.isAnyChartVisible(energyChartVisible, statisticsAvailable)
                    anyChartVisible = viewModel.isAnyChartVisible(energyChartVisible, statisticsAvailable);
                }
                if((dirtyFlags & 0x684L) != 0) {
                    if(anyChartVisible) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read anyChartVisible ? View.VISIBLE : View.GONE
                    chartVisibility = anyChartVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefreshing()
                        ViewModelLoading = viewModel.isRefreshing();
                    }
                    updateLiveDataRegistration(4, ViewModelLoading);


                    // A null refreshing value becomes false, so the refresh indicator is stopped.
                    if (ViewModelLoading != null) {
                        // read viewModel.isRefreshing().getValue()
                        showFooter = ViewDataBinding.safeUnbox(ViewModelLoading.getValue());
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getOnlineState()
                        ViewModelTemperatureMarkerData = viewModel.getOnlineState();
                    }
                    updateLiveDataRegistration(5, ViewModelTemperatureMarkerData);


                if (ViewModelTemperatureMarkerData != null) {
                    // read viewModel.getOnlineState().getValue()
                    viewModelTemperatureMarkerDataGetValue = ViewDataBinding.safeUnbox(ViewModelTemperatureMarkerData.getValue());
                }
                if((dirtyFlags & 0x620L) != 0) {
                    // Example: an online state of false, or null unboxed to false, gives alpha 0.5
                    // and dims the scroll view; true gives 1.0.
                    if(!viewModelTemperatureMarkerDataGetValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read !viewModelTemperatureMarkerDataGetValue ? 0.5f : 1.0f
                    viewModelTemperatureMarkerDataViewAlph07f0f10f1f = !viewModelTemperatureMarkerDataGetValue ? 0.5f : 1.0f;
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isThermostatSupported()
                        ViewModelThermostatSupported = viewModel.isThermostatSupported();
                    }
                    updateLiveDataRegistration(8, ViewModelThermostatSupported);


                // An unset thermostat flag unboxes to false, so the Compose header becomes GONE.
                if (ViewModelThermostatSupported != null) {
                    // read viewModel.isThermostatSupported().getValue()
                    thermostatSupported = ViewDataBinding.safeUnbox(ViewModelThermostatSupported.getValue());
                }
                if((dirtyFlags & 0x700L) != 0) {
                    if(thermostatSupported) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read thermostatSupported ? View.VISIBLE : View.GONE
                    composeHeaderVisibility = thermostatSupported ? View.VISIBLE : View.GONE;
            }
        }
        // Both includes receive the same model, but only when the model itself changed or on a
        // full rebind, not on LiveData changes.
        if ((dirtyFlags & 0x600L) != 0) {
            this.includedHeader.setViewModel(viewModel);
            this.deviceInclude.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // Visibility is set on the included header's root view, because the binding object
            // itself is not a view.
            this.includedHeader.getRoot().setVisibility(includedVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.backdrop.setVisibility(energyChartVisibility);
            this.composeBody.setVisibility(energyChartVisibility);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.composeHeader.setVisibility(composeHeaderVisibility);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // setAlpha exists only from API level 11 onward, so the call is guarded by the build
            // SDK level.
            if(ViewDataBinding.getBuildSdkInt() >= 11) {
                this.scrollView.setAlpha(viewModelTemperatureMarkerDataViewAlph07f0f10f1f);
            }
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.refreshLayout.setRefreshing(showFooter);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // The possibly null title value goes through TextBindingAdapter rather than being set
            // on the TextView directly.
            TextBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
        // Example: statistics becoming available sets 0x80; 0x80 & 0x684 is non-zero, so the card
        // visibility is recomputed, while 0x80 & 0x604 is zero, so the backdrop and body are left
        // alone.
        if ((dirtyFlags & 0x684L) != 0) {
            this.cardView.setVisibility(chartVisibility);
        }
        // The included bindings run last, after their view models were set above, so they apply
        // any new model in the same pass.
        ViewDataBinding.executeBindingsOn(deviceInclude);
        ViewDataBinding.executeBindingsOn(includedHeader);
    }
}
