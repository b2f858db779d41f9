/*
 * Binds a thermostat details header. It maps the inflated tree into a root LinearLayout, a content
 * ConstraintLayout holding three included bindings, a header icon and a compose view. Six LiveData
 * from ThermostatDetailsViewModel feed view model checks that decide which header parts are shown,
 * and a seventh drives the compose view's visibility. Changes only set bits in mDirtyFlags;
 * executeBindings snapshots them, re-reads the groups whose bits are set and updates just the
 * matching views. Bit 0x400 marks a new view model and 0x800 a full invalidation. The included
 * bindings are invalidated, given the lifecycle owner and executed together with this one.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.automation.DeviceEntry2;
import app.automation.SmartHomeDevice2;
import app.error.ErrorInfo;
import app.resources.VisibilityUtils;

import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel;

public class ThermostatDetailsBinding extends AbstractHeaderBinding {

    /**
     * Slot 1, the content layout, holds three includes whose bindings are stored in slots 4, 5 and
     * 6 of the 8-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * The barrier has an id but no binding expression, so it is placed in slot 7 by id.
     */
    private static final SparseIntArray SPARSE_VIEWS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(1,
                new String[] {"control_error_card", "thermostat_control", "thermostat_quick_selection"},
                new int[] {4, 5, 6},
                new int[] {LayoutIds2.control_error_card, LayoutIds2.thermostat_control, LayoutIds2.thermostat_quick_selection});
        SPARSE_VIEWS = new SparseIntArray();
        SPARSE_VIEWS.put(ViewIds.barrier, 7);
    }

    // Bit mask of bindings that still have to be executed
    private long mDirtyFlags = -1L;
    /**
     * Root view from slot 0; the shown code uses it only to clear its tag.
     */
    private final LinearLayout mRootLayout;

    public ThermostatDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, SPARSE_VIEWS));
    }

    private ThermostatDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bound) {
        // The 10 observable slots cover the seven LiveData and the three included bindings handled
        // in onFieldChange.
        super(bindingComponent, root, 10
                , (Barrier) bound[7]
                , (AbstractBrightnessBinding) bound[4]
                , (ConstraintLayout) bound[1]
                , (TemplateBaseBinding) bound[5]
                , (ImageView) bound[2]
                , (ThermostatControlBinding) bound[6]
                , (ComposeView) bound[3]
        );
        // Each included binding is registered as a child so its rebind requests go through this
        // binding.
        setContainedBinding(headerInfo);
        this.mRootLayout = (LinearLayout) bound[0];
        this.mRootLayout.setTag(null);
        this.contentLayout.setTag(null);
        setContainedBinding(headerActions);
        this.headerIcon.setTag(null);
        setContainedBinding(headerStatus);
        this.headerCompose.setTag(null);
        setRootTag(root);
        // The first pass refreshes everything, because every update mask in executeBindings
        // contains 0x800.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x800 replaces any partial bits. The three included bindings are
            // invalidated in turn, so their views refresh too.
            mDirtyFlags = 0x800L;
        }
        headerInfo.invalidateAll();
        headerActions.invalidateAll();
        headerStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerInfo.hasPendingBindings()) {
            return true;
        }
        if (headerActions.hasPendingBindings()) {
            return true;
        }
        if (headerStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            bindViewModel((ThermostatDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void bindViewModel(ThermostatDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerInfo.setLifecycleOwner(lifecycleOwner);
        headerActions.setLifecycleOwner(lifecycleOwner);
        headerStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeThermostatState((LiveData<ErrorInfo>) object, fieldId);
            case 1 :
                return onChangeQuickSelection((ThermostatControlBinding) object, fieldId);
            case 2 :
                return onChangeDeviceStatus((LiveData<SmartHomeDevice2>) object, fieldId);
            case 3 :
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeTemperature((LiveData<DeviceEntry2>) object, fieldId);
            case 6 :
                return onChangeErrorCard((AbstractBrightnessBinding) object, fieldId);
            case 7 :
                return onChangeReadOnly((LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeThermostatControl((TemplateBaseBinding) object, fieldId);
            case 9 :
                return onChangeVisible((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change (BindingIds.all) marks the slot dirty, and every handler below
     * follows the same rule.
     */
    private boolean onChangeThermostatState(LiveData<ErrorInfo> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x2, 0x40 and 0x100 of the included bindings fall outside every update mask; those
     * bindings refresh their own views through executeBindingsOn at the end of each pass.
     */
    private boolean onChangeQuickSelection(ThermostatControlBinding ThermostatControl, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDeviceStatus(LiveData<SmartHomeDevice2> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(MutableLiveData<Boolean> MutableLiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTemperature(LiveData<DeviceEntry2> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorCard(AbstractBrightnessBinding ControlErrorCard, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReadOnly(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThermostatControl(TemplateBaseBinding TemplateBase, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so changes made during the pass set new
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThermostatDetailsViewModel ViewModel = this.viewModel;
        int boostVisibility = 0;
        boolean composeVisibleValue;
        int tempErrorVisibility;
        int statusVisibility;
        // 0xebd is the union of all update groups: LiveData slots 0, 2, 3, 4, 5, 7 and 9, plus
        // 0x400 and 0x800.
        if ((dirtyFlags & 0xebdL) != 0) {
            // 0xead covers the six LiveData read together. A change in any of them, a new model or
            // an invalidation re-reads and re-registers all six, with null sources when there is
            // no view model.
            if ((dirtyFlags & 0xeadL) != 0) {
                LiveData<ErrorInfo> errorInfo;
                LiveData<SmartHomeDevice2> deviceStatus;
                LiveData<Boolean> antiFreezeEnabled;
                LiveData<DeviceEntry2> tempDevice;
                LiveData<Boolean> boostEnabled;
                LiveData<Boolean> lockedEnabled;
                if (ViewModel != null) {
                    errorInfo = ViewModel.getErrorInfo();
                    deviceStatus = ViewModel.getDeviceStatus();
                    antiFreezeEnabled = ViewModel.getAntiFreezeEnabled();
                    tempDevice = ViewModel.getTemperatureDevice();
                    boostEnabled = ViewModel.getBoostEnabled();
                    lockedEnabled = ViewModel.getLockedEnabled();
                }
                else {
                    errorInfo = null;
                    deviceStatus = null;
                    antiFreezeEnabled = null;
                    tempDevice = null;
                    boostEnabled = null;
                    lockedEnabled = null;
                }
                // These slot ids must match the cases in onFieldChange, so that each change
                // reaches the handler that sets its bit.
                updateLiveDataRegistration(0, errorInfo);
                updateLiveDataRegistration(2, deviceStatus);
                updateLiveDataRegistration(3, antiFreezeEnabled);
                updateLiveDataRegistration(5, tempDevice);
                updateLiveDataRegistration(7, boostEnabled);
                updateLiveDataRegistration(9, lockedEnabled);
                ErrorInfo errorInfoData = errorInfo != null ? errorInfo.getValue() : null;
                SmartHomeDevice2 deviceStatusData = deviceStatus != null ? deviceStatus.getValue() : null;
                Boolean antiFreezeEnabledData = antiFreezeEnabled != null ? antiFreezeEnabled.getValue() : null;
                DeviceEntry2 tempDeviceData = tempDevice != null ? tempDevice.getValue() : null;
                Boolean boostEnabledData = boostEnabled != null ? boostEnabled.getValue() : null;
                Boolean lockedEnabledData = lockedEnabled != null ? lockedEnabled.getValue() : null;
                // 0xc01 is slot 0 plus 0xc00, because the header icon depends only on the error
                // info. hasControlError true shows the icon (0); false or no view model hides it
                // (8).
                if ((dirtyFlags & 0xc01L) != 0) {
                    boolean hasControlError = ViewModel != null ? ViewModel.hasControlError(errorInfoData) : false;
                    if ((dirtyFlags & 0xc01L) != 0) {
                        if (hasControlError) {
                            dirtyFlags |= 0x8000L;
                        }
                        else {
                            dirtyFlags |= 0x4000L;
                        }
                    }
                    tempErrorVisibility = hasControlError ? 0 : 8;
                }
                else {
                    tempErrorVisibility = 0;
                }
                // 0xc25 adds slots 2 and 5 to slot 0, matching the three values hasDeviceError
                // reads. The result is inverted: a device error hides the included root (8), and
                // no error shows it (0).
                if ((dirtyFlags & 0xc25L) != 0) {
                    boolean hasDeviceErrorVal = ViewModel != null ? ViewModel.hasDeviceError(errorInfoData, tempDeviceData, deviceStatusData) : false;
                    if ((dirtyFlags & 0xc25L) != 0) {
                        if (hasDeviceErrorVal) {
                            dirtyFlags |= 0x2000L;
                        }
                        else {
                            dirtyFlags |= 0x1000L;
                        }
                    }
                    statusVisibility = hasDeviceErrorVal ? 8 : 0;
                }
                else {
                    statusVisibility = 0;
                }
                boolean boostEnabledValue = ViewDataBinding.safeUnbox(boostEnabledData);
                boolean lockedEnabledValue = ViewDataBinding.safeUnbox(lockedEnabledData);
                // This check runs on any 0xead change; with no view model it is false, and the
                // included status root is hidden (8).
                boolean headerStatusVisibility = ViewModel != null ? ViewModel.isQuickSelectionVisible(errorInfoData) : false;
                if ((dirtyFlags & 0xeadL) != 0) {
                    if (headerStatusVisibility) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                boostVisibility = headerStatusVisibility ? 0 : 8;
            }
            else {
                tempErrorVisibility = 0;
                statusVisibility = 0;
            }
            // composeVisibleValue is reset here, so it stays false unless slot 4's group is dirty,
            // and it is applied only under that same mask.
            composeVisibleValue = false;
            if ((dirtyFlags & 0xc10L) != 0) {
                LiveData<Boolean> composeVisible = ViewModel != null ? ViewModel.getComposeVisible() : null;
                updateLiveDataRegistration(4, composeVisible);
                Boolean composeVisibleData = composeVisible != null ? composeVisible.getValue() : null;
                composeVisibleValue = ViewDataBinding.safeUnbox(composeVisibleData);
            }
        }
        else {
            tempErrorVisibility = 0;
            composeVisibleValue = false;
            statusVisibility = 0;
        }
        // Only a new view model or an invalidation passes the model on to the three included
        // bindings.
        if ((dirtyFlags & 0xc00L) != 0) {
            headerInfo.bindState(ViewModel);
            this.headerActions.setViewModel(ViewModel);
            headerStatus.setViewModel(ViewModel);
        }
        // For example, if only the device status changes (bit 0x4), masks 0xc25 and 0xead match.
        // The headerActions and headerStatus roots are updated, while the icon (0xc01) and the
        // compose view (0xc10) are left as they were.
        if ((dirtyFlags & 0xc25L) != 0) {
            headerActions.getRoot().setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            headerIcon.setVisibility(tempErrorVisibility);
        }
        if ((dirtyFlags & 0xeadL) != 0) {
            headerStatus.getRoot().setVisibility(boostVisibility);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // VisibilityUtils.toViewVisibility turns the boolean into the view's visibility value.
            headerCompose.setVisibility(VisibilityUtils.toViewVisibility(composeVisibleValue));
        }
        // The included bindings run their pending work last, after receiving the view model above,
        // within this same pass.
        ViewDataBinding.executeBindingsOn(headerInfo);
        ViewDataBinding.executeBindingsOn(headerActions);
        ViewDataBinding.executeBindingsOn(headerStatus);
    }
}
