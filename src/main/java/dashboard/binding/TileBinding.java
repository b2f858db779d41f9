/*
 * Binds one thermostat tile layout to a ThermostatItemViewModel2 through Android data binding.
 * Each of ten LiveData slots owns one bit of mDirtyFlags, slot n being bit 1<<n, while a newly set
 * view model owns bit 1024 and a full invalidation owns bit 2048. Change callbacks only set bits
 * and return. executeBindings takes and clears the bits under the lock, reads and re-registers
 * only the LiveData whose group mask intersects them, and derives texts, icons and visibilities.
 * It then writes each view only when that view's mask matches, and every mask it tests contains
 * 3072, so a new model or invalidateAll refreshes everything.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.automation.SmartHomeDevice2;
import app.resourceids.ScalarConstants;
import app.resourceids.ViewIds;
import app.thermostat.ThermostatError;
import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.ThermostatErrorBinder;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.ImageViewExtensionsKt;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.ThermostatItemViewModel2;
import de.zalriza.android.smarthome.details.viewmodel.TemperatureViewBinder;
import app.resources.VisibilityUtils;

public class TileBinding extends TileBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to indices of the bindings array; it is filled once in the static block.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending work: bits 0 to 9 are the LiveData slots, 1024 is a new view model, and 2048 is a
     * full invalidation. Zero means nothing to rebind, and every access is guarded by
     * synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Progress bar at bindings index 10, visible only while isAdaptionInProgress is true.
     */
    private final ProgressBar mboundView10;
    /**
     * Text view at bindings index 4, filled by bindThermostatError from the error, device and
     * presence values.
     */
    private final TextView mboundView4;

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStatus((LiveData) object, fieldId);
            case 1:
                return onChangeTitle((LiveData) object, fieldId);
            case 2:
                return onChangeName((LiveData) object, fieldId);
            case 3:
                return onChangeSubtitle((LiveData) object, fieldId);
            case 4:
                return onChangeUnit((LiveData) object, fieldId);
            case 5:
                return onChangeDetailState((LiveData) object, fieldId);
            case 6:
                return onChangeIsSelected((LiveData) object, fieldId);
            case 7:
                return onChangeIsLoading((LiveData) object, fieldId);
            case 8:
                return onChangeIsEnabled((LiveData) object, fieldId);
            case 9:
                return onChangeSecondaryState((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.barrier, 11);
    }

    public TileBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and returns 12 views at fixed indices, which the private
        // constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private TileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is one observed field per LiveData slot. The views by index are: 11 barrier, 0
        // container, 8 and 7 start and end icons, 2 title, 3 subtitle, 5 detail, 1 summary, 9
        // image and 6 tileClicked.
        super(bindingComponent, root, 10, (Barrier) bindings[11], (CardView) bindings[0], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[7], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[1], (ImageView) bindings[9], (AppCompatImageView) bindings[6]);
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.iconStart.setTag(null);
        this.iconEnd.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.summaryText.setTag(null);
        this.imageView.setTag(null);
        this.tileClicked.setTag(null);
        ProgressBar progressBar = (ProgressBar) bindings[10];
        this.mboundView10 = progressBar;
        progressBar.setTag(null);
        TextView textView = (TextView) bindings[4];
        this.mboundView4 = textView;
        textView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero mDirtyFlags, read under the same lock the setters use, means a rebind is
            // still owed.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits with 2048 alone, which is enough because every mask
            // in executeBindings contains that bit.
            this.mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    /**
     * Slot 7, registered from getShowTemperaturesLiveData. Only a change id equal to
     * ScalarConstants.ZERO_VALUE sets the bit; any other id returns false, and every handler below
     * follows the same rule.
     */
    private boolean onChangeIsLoading(LiveData<Boolean> sender, int id) {
        if (id != ScalarConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Slot 5, the error from getThermostatErrorLiveData; bit 32 feeds the adaption, mode, error
     * icon and error text groups.
     */
    private boolean onChangeDetailState(LiveData<ThermostatError> sender, int id) {
        if (id != ScalarConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Slot 9 is registered with the same getThermostatErrorLiveData result as slot 5; bit 512
     * belongs only to the control mask 3904.
     */
    private boolean onChangeSecondaryState(LiveData<ThermostatError> sender, int id) {
        if (id != ScalarConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Slot 6, from getBusyState; bit 64 reaches only the image visibility.
     */
    private boolean onChangeIsSelected(LiveData<Boolean> sender, int id) {
        if (id != ScalarConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Slot 8, from getNotPresent; bit 256 reaches the error icon, the error text and the image
     * visibility.
     */
    private boolean onChangeIsEnabled(LiveData<Boolean> sender, int id) {
        if (id != ScalarConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Slot 1, registered from getLowBatteryLiveData; bit 2 drives the title visibility and,
     * together with the unit, the detail visibility.
     */
    private boolean onChangeTitle(LiveData<Boolean> sender, int id) {
        if (id != ScalarConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 4, the temperature unit; bit 16 refreshes only the title text.
     */
    private boolean onChangeUnit(LiveData<TemperatureUnit> sender, int id) {
        if (id != ScalarConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Slot 0, the device; bit 1 is read only by the error text write under mask 3361.
     */
    private boolean onChangeStatus(LiveData<SmartHomeDevice2> sender, int id) {
        if (id != ScalarConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 2, the thermostat unit; bit 4 reaches the end icon, the subtitle, detail and status
     * icon, and the mode-based visibilities.
     */
    private boolean onChangeName(LiveData<ThermostatUnit> sender, int id) {
        if (id != ScalarConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 3, the summary string; bit 8 rewrites only summaryText.
     */
    private boolean onChangeSubtitle(LiveData<String> sender, int id) {
        if (id != ScalarConstants.ZERO_VALUE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * A null model is accepted: executeBindings guards every model call and then binds nulls and
     * defaults. Bit 1024 forces every group to recompute against the new model.
     */
    public void setItemViewModel(ThermostatItemViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(ScalarConstants.MAX_VALUE);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (ScalarConstants.MAX_VALUE != variableId) {
            return false;
        }
        setItemViewModel((ThermostatItemViewModel2) variable);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing in one locked step means a change arriving during this pass sets
        // fresh bits and gets its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ThermostatItemViewModel2 viewModel = this.viewModel;
        int titleVisibility;
        int statusIconRes;
        int detailVisibility;
        int progressVisibility;
        boolean modeActiveWithoutError;
        int subtitleVisibility;
        String statusText;
        String temperatureText;
        SmartHomeDevice2 device;
        int summaryMaxLines;
        Integer minTemperature;
        String summary;
        boolean showTemperatures;
        ThermostatUnit thermostatUnit;
        ThermostatError thermostatError;
        int imageVisibility;
        boolean notPresent;
        // With none of bits 0 to 11 set, the else branch supplies defaults and every view write
        // below is skipped.
        if ((dirtyFlags & 4095L) != 0) {
            if ((dirtyFlags & 3361L) != 0) {
                // Reading a slot also re-registers it, so after a model change the binding
                // observes the new LiveData rather than the old one.
                LiveData<SmartHomeDevice2> deviceLiveData = viewModel != null ? viewModel.getDeviceLiveData() : null;
                updateLiveDataRegistration(0, deviceLiveData);
                device = deviceLiveData != null ? deviceLiveData.getValue() : null;
            } else {
                device = null;
            }
            boolean lowBattery;
            if ((dirtyFlags & 3078L) != 0) {
                LiveData<Boolean> lowBatteryLiveData = viewModel != null ? viewModel.getLowBatteryLiveData() : null;
                updateLiveDataRegistration(1, lowBatteryLiveData);
                lowBattery = ViewDataBinding.safeUnbox(lowBatteryLiveData != null ? lowBatteryLiveData.getValue() : null);
                if ((dirtyFlags & 3074L) != 0) {
                    // With bit 1 set, lowBattery false gives 8, View.GONE, and true gives 0,
                    // View.VISIBLE. When only the unit bit is set, the 0 fallback is computed, but
                    // the title write is skipped.
                    dirtyFlags |= lowBattery ? 2097152L : 1048576L;
                }
                if ((dirtyFlags & 3074L) != 0 && !lowBattery) {
                    titleVisibility = 8;
                } else {
                    titleVisibility = 0;
                }
            } else {
                lowBattery = false;
                titleVisibility = 0;
            }
            // 3238 also includes bits 1, 5 and 7, because the detail visibility, the mode check
            // and the end icon all need thermostatUnit from here.
            if ((dirtyFlags & 3238L) != 0) {
                LiveData<ThermostatUnit> thermostatUnitLiveData = viewModel != null ? viewModel.getThermostatUnitLiveData() : null;
                updateLiveDataRegistration(2, thermostatUnitLiveData);
                thermostatUnit = thermostatUnitLiveData != null ? thermostatUnitLiveData.getValue() : null;
                if ((dirtyFlags & 3076L) != 0) {
                    // A null unit yields a null minTemperature, and safeUnbox turns a null status
                    // icon into resource 0.
                    minTemperature = thermostatUnit != null ? thermostatUnit.getMinTemperature() : null;
                    Integer statusIcon;
                    if (viewModel != null) {
                        statusIcon = viewModel.getStatusIcon(thermostatUnit);
                        statusText = viewModel.getStatusText(getRoot().getContext(), thermostatUnit);
                    } else {
                        statusIcon = null;
                        statusText = null;
                    }
                    statusIconRes = ViewDataBinding.safeUnbox(statusIcon);
                } else {
                    minTemperature = null;
                    statusIconRes = 0;
                    statusText = null;
                }
                long temperatureFlags = dirtyFlags & 3078L;
                if (temperatureFlags != 0) {
                    boolean temperatureVisible = viewModel != null ? viewModel.isTemperatureVisible(thermostatUnit, lowBattery) : false;
                    if (temperatureFlags != 0) {
                        dirtyFlags |= temperatureVisible ? 131072L : 65536L;
                    }
                    // 4 is View.INVISIBLE, so hidden detail text keeps its space, unlike the GONE
                    // used for the other views.
                    detailVisibility = temperatureVisible ? 0 : 4;
                } else {
                    detailVisibility = 0;
                }
            } else {
                detailVisibility = 0;
                thermostatUnit = null;
                minTemperature = null;
                statusIconRes = 0;
                statusText = null;
            }
            if ((dirtyFlags & 3080L) != 0) {
                LiveData<String> summaryLiveData = viewModel != null ? viewModel.getStatusText() : null;
                updateLiveDataRegistration(3, summaryLiveData);
                summary = summaryLiveData != null ? summaryLiveData.getValue() : null;
            } else {
                summary = null;
            }
            if ((dirtyFlags & 3088L) != 0) {
                LiveData<TemperatureUnit> temperatureUnitLiveData = viewModel != null ? viewModel.getTemperatureUnitLiveData() : null;
                updateLiveDataRegistration(4, temperatureUnitLiveData);
                TemperatureUnit temperatureUnit = temperatureUnitLiveData != null ? temperatureUnitLiveData.getValue() : null;
                temperatureText = viewModel != null ? viewModel.getTemperatureText(getRoot().getContext(), temperatureUnit) : null;
            } else {
                temperatureText = null;
            }
            // 3365 adds bits 0, 2 and 8 so the error value is ready for the mode check and the
            // error text whenever their other inputs change.
            if ((dirtyFlags & 3365L) != 0) {
                LiveData<ThermostatError> errorLiveData = viewModel != null ? viewModel.getThermostatErrorLiveData() : null;
                updateLiveDataRegistration(5, errorLiveData);
                thermostatError = errorLiveData != null ? errorLiveData.getValue() : null;
                long adaptionFlags = dirtyFlags & 3104L;
                if (adaptionFlags != 0) {
                    boolean adaptionInProgress;
                    if (viewModel != null) {
                        adaptionInProgress = viewModel.isAdaptionInProgress(thermostatError);
                        // The int from getIndicatorState becomes the summary's maximum line count.
                        summaryMaxLines = viewModel.getIndicatorState(thermostatError);
                    } else {
                        adaptionInProgress = false;
                        summaryMaxLines = 0;
                    }
                    if (adaptionFlags != 0) {
                        dirtyFlags |= adaptionInProgress ? 524288L : 262144L;
                    }
                    progressVisibility = adaptionInProgress ? 0 : 8;
                } else {
                    progressVisibility = 0;
                    summaryMaxLines = 0;
                }
                long modeFlags = dirtyFlags & 3108L;
                if (modeFlags != 0) {
                    modeActiveWithoutError = viewModel != null ? viewModel.isModeActiveWithoutError(thermostatUnit, thermostatError) : false;
                    if (modeFlags != 0) {
                        dirtyFlags |= modeActiveWithoutError ? 8192L : 4096L;
                    }
                    subtitleVisibility = modeActiveWithoutError ? 0 : 8;
                } else {
                    subtitleVisibility = 0;
                    modeActiveWithoutError = false;
                }
            } else {
                thermostatError = null;
                progressVisibility = 0;
                subtitleVisibility = 0;
                summaryMaxLines = 0;
                modeActiveWithoutError = false;
            }
            // 3904 is bits 6, 8 and 9: busy, presence and the second error slot all feed
            // isControlEnabled.
            long controlFlags = dirtyFlags & 3904L;
            ThermostatError secondaryError;
            boolean busy;
            if (controlFlags != 0) {
                LiveData<ThermostatError> secondaryErrorLiveData;
                LiveData<Boolean> busyLiveData;
                if (viewModel != null) {
                    busyLiveData = viewModel.getBusyState();
                    secondaryErrorLiveData = viewModel.getThermostatErrorLiveData();
                } else {
                    secondaryErrorLiveData = null;
                    busyLiveData = null;
                }
                updateLiveDataRegistration(6, busyLiveData);
                updateLiveDataRegistration(9, secondaryErrorLiveData);
                Boolean busyValue = busyLiveData != null ? busyLiveData.getValue() : null;
                secondaryError = secondaryErrorLiveData != null ? secondaryErrorLiveData.getValue() : null;
                busy = ViewDataBinding.safeUnbox(busyValue);
            } else {
                secondaryError = null;
                busy = false;
            }
            if ((dirtyFlags & 3204L) != 0) {
                LiveData<Boolean> showTemperaturesLiveData = viewModel != null ? viewModel.getShowTemperaturesLiveData() : null;
                updateLiveDataRegistration(7, showTemperaturesLiveData);
                showTemperatures = ViewDataBinding.safeUnbox(showTemperaturesLiveData != null ? showTemperaturesLiveData.getValue() : null);
            } else {
                showTemperatures = false;
            }
            // 3937 extends 3904 with bits 0 and 5, because the error icon and the error text also
            // need notPresent.
            if ((dirtyFlags & 3937L) != 0) {
                LiveData<Boolean> notPresentLiveData = viewModel != null ? viewModel.getNotPresent() : null;
                // Starts at 8 and becomes 0 only when isControlEnabled returns true. If no control
                // bit is set the value is 0, but the image write under 3904 is skipped anyway.
                imageVisibility = 8;
                updateLiveDataRegistration(8, notPresentLiveData);
                notPresent = ViewDataBinding.safeUnbox(notPresentLiveData != null ? notPresentLiveData.getValue() : null);
                if (controlFlags != 0) {
                    boolean controlEnabled = viewModel != null ? viewModel.isControlEnabled(notPresent, busy, secondaryError) : false;
                    dirtyFlags = controlFlags != 0 ? dirtyFlags | (controlEnabled ? 32768L : 16384L) : dirtyFlags;
                    if (controlEnabled) {
                        imageVisibility = 0;
                    }
                } else {
                    imageVisibility = 0;
                }
            } else {
                notPresent = false;
                imageVisibility = 0;
            }
        } else {
            showTemperatures = false;
            minTemperature = null;
            statusText = null;
            notPresent = false;
            subtitleVisibility = 0;
            summaryMaxLines = 0;
            detailVisibility = 0;
            titleVisibility = 0;
            imageVisibility = 0;
            thermostatError = null;
            summary = null;
            statusIconRes = 0;
            temperatureText = null;
            thermostatUnit = null;
            progressVisibility = 0;
            device = null;
            modeActiveWithoutError = false;
        }
        // Each view write is gated by the mask of the values it uses, so views whose inputs did
        // not change are not rewritten.
        if ((dirtyFlags & 3360L) != 0) {
            ImageViewExtensionsKt.updateErrorIcon(iconStart, thermostatError, notPresent);
        }
        if ((dirtyFlags & 3204L) != 0) {
            TemperatureViewBinder.bindThermostatIcon(iconEnd, thermostatUnit, showTemperatures, null);
        }
        if ((dirtyFlags & 3088L) != 0) {
            TextBindingAdapter.setText(titleText, temperatureText);
        }
        if ((dirtyFlags & 3074L) != 0) {
            this.titleText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 3076L) != 0) {
            TextBindingAdapter.setText(subtitleText, statusText);
            // The detail text shows the unit's minimum temperature, and tileClicked gets the
            // getStatusIcon resource, which is 0 when the model or icon is null.
            TemperatureViewBinder.bindTemperatureText(detailText, minTemperature, null);
            tileClicked.setImageResource(statusIconRes);
        }
        if ((dirtyFlags & 3108L) != 0) {
            this.subtitleText.setVisibility(subtitleVisibility);
            this.tileClicked.setVisibility(VisibilityUtils.toViewVisibility(modeActiveWithoutError));
        }
        if ((dirtyFlags & 3078L) != 0) {
            this.detailText.setVisibility(detailVisibility);
        }
        if ((dirtyFlags & 3104L) != 0) {
            this.summaryText.setMaxLines(summaryMaxLines);
            this.mboundView10.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 3080L) != 0) {
            TextBindingAdapter.setText(summaryText, summary);
        }
        if ((dirtyFlags & 3904L) != 0) {
            this.imageView.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 3361L) != 0) {
            // Bit 0 makes the device a trigger for this write only.
            ThermostatErrorBinder.bindThermostatError(mboundView4, thermostatError, device, notPresent);
        }
    }
}
