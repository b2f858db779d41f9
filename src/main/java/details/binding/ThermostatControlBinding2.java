/*
 * Binds a thermostat control card to a ThermostatDetailsViewModel. A divider's visibility follows
 * the view model's state LiveData. The footer root and a compose view take visibilities that the
 * view model computes from the boost and anti-freeze toggle LiveData, and both included bindings
 * get the same view model. Changes set bits in mDirtyFlags and request a rebind. executeBindings
 * takes those bits, re-reads only the groups they touch, applies view updates under the same masks
 * and then flushes both nested bindings.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel;

import app.error.ErrorInfo;

public class ThermostatControlBinding2 extends ThermostatControlBinding {

    private static final IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new IncludedLayouts(6);
        // Slot 1, the extension container, holds the two includes; the first layout name maps to
        // slot 4 and the second to slot 5.
        INCLUDES.setIncludes(1
            , new String[]{"control_warning_extension", "thermostat_quick_selection_end_time"}
            , new int[]{4, 5}
            , new int[]{ LayoutIds2.controlWarningExtension, LayoutIds2.thermostatQuickSelectionEndTime});
        VIEWS_WITH_IDS = null;
    }

    private final CardView cardView;

    private final LinearLayoutCompat extensionContainer;

    /**
     * Bits are 0x1 state LiveData, 0x2 footer binding, 0x4 boost toggle LiveData, 0x8 header
     * binding, 0x10 anti-freeze toggle LiveData, 0x20 view model replaced and 0x40 full
     * invalidation. The field starts with every bit set.
     */
    private long mDirtyFlags = -1L;

    public ThermostatControlBinding2(DataBindingComponent bindingComponent, View root) {
      // Six slots: 0 the card, 1 the extension container, 2 the divider, 3 the compose view, and 4
      // and 5 the included bindings.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private ThermostatControlBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves observer slots 0 to 4, matching the cases in onFieldChange.
        super(bindingComponent, root, 5, (details.binding.IconTextBinding) bindings[4], (View) bindings[2]
            , (ConfirmDialogBinding) bindings[5], (ComposeView) bindings[3]);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.extensionContainer = (LinearLayoutCompat) bindings[1];
        this.extensionContainer.setTag(null);
        // Nested bindings are registered as contained so that their rebinds run through this
        // binding.
        setContainedBinding(headerBinding);
        divider.setTag(null);
        setContainedBinding(footerBinding);
        composeContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to the full-invalidation bit and invalidates both nested bindings
            // too.
            mDirtyFlags = 0x40L;
        }
        headerBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 2 and 4 hold LiveData, while 1 and 3 stand for the nested footer and header
        // bindings; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedTime((LiveData<ErrorInfo>) object, fieldId);
            case 1 :
                return onChangeButtonsBinding((ConfirmDialogBinding) object, fieldId);
            case 2 :
                return onChangeQuickSelectionEnabled((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeControlModel((details.binding.IconTextBinding) object, fieldId);
            case 4 :
                return onChangeWarningVisible((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSelectedTime(LiveData<ErrorInfo> Object, int fieldId) {
        // Only BindingIds.all dirties the binding; any other field id returns false.
        if (fieldId == de.zalriza.android.smarthome.details.BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonsBinding(ConfirmDialogBinding Object, int fieldId) {
        if (fieldId == de.zalriza.android.smarthome.details.BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeQuickSelectionEnabled(LiveData<Boolean> Object, int fieldId) {
        if (fieldId == de.zalriza.android.smarthome.details.BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeControlModel(details.binding.IconTextBinding Object, int fieldId) {
        if (fieldId == de.zalriza.android.smarthome.details.BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWarningVisible(LiveData<Boolean> Object, int fieldId) {
        if (fieldId == de.zalriza.android.smarthome.details.BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (de.zalriza.android.smarthome.details.BindingIds.viewModel == variableId) {
            setViewModel((ThermostatDetailsViewModel) variable);
        }
        else {
            // Any id other than viewModel is refused with false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ThermostatDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(de.zalriza.android.smarthome.details.BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes made during binding set bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelErrorInfoBoolean = false;
        int viewModelErrorInfoViewVISIBLEViewGONE = 0;
        int viewModelIsAntiFreezeToggleEnabledViewGONEViewVISIBLE = 0;
        int viewModelIsBoostToggleEnabledViewGONEViewVISIBLE = 0;
        LiveData<Boolean> viewModelIsAntiFreezeToggleEnabled = null;
        LiveData<Boolean> viewModelIsBoostToggleEnabled = null;
        LiveData<ErrorInfo> viewModelErrorInfo = null;
        ErrorInfo viewModelErrorInfoGetValue = null;
        Boolean viewModelIsBoostToggleEnabledGetValue = null;
        ThermostatDetailsViewModel viewModel = this.viewModel;
        Boolean viewModelIsAntiFreezeToggleEnabledGetValue = null;

        // 0x75 is every bit except the nested-binding bits 0x2 and 0x8. A change in the header or
        // footer alone skips all reads and only reaches the flush at the end.
        if ((dirtyFlags & 0x75L) != 0) {

                // 0x61 is 0x40+0x20+0x1, so the state is re-read on its own change, a new view
                // model or full invalidation.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.errorInfo
                            viewModelErrorInfo = viewModel.getState();
                        }
                        updateLiveDataRegistration(0, viewModelErrorInfo);

                        if (viewModelErrorInfo != null) {
                            // read viewModel.errorInfo.getValue()
                            viewModelErrorInfoGetValue = viewModelErrorInfo.getValue();
                        }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                // isErrorVisible receives the state value, which may be null. Without a view model
                // the result stays false, so the divider is set to GONE.
                if(viewModel != null) {
                    // read viewModel.isErrorVisible(viewModelErrorInfoGetValue)
                    viewModelErrorInfoBoolean = viewModel.isErrorVisible(viewModelErrorInfoGetValue);
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelErrorInfoBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read viewModelErrorInfoBoolean ? View.VISIBLE : View.GONE
                    viewModelErrorInfoViewVISIBLEViewGONE = (viewModelErrorInfoBoolean) ? View.VISIBLE : View.GONE;

            }

        }
        // 0x74 covers both toggles plus 0x40 and 0x20. Example: if only the anti-freeze LiveData
        // changes, dirtyFlags is 0x10. It passes 0x75 but fails 0x61, so the state is not re-read
        // and the divider is untouched, while this block re-reads both toggles and both
        // visibilities.
        if ((dirtyFlags & 0x74L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isBoostToggleEnabled
                    viewModelIsBoostToggleEnabled = viewModel.isBoostToggleEnabled();
                }

                if (viewModel != null) {
                    // read viewModel.isAntiFreezeToggleEnabled
                    viewModelIsAntiFreezeToggleEnabled = viewModel.isAntiFreezeToggleEnabled();
                }
                // Both toggles are re-registered on every pass through this block; a null view
                // model registers null, which drops any earlier observer.
                updateLiveDataRegistration(2, viewModelIsBoostToggleEnabled);
                updateLiveDataRegistration(4, viewModelIsAntiFreezeToggleEnabled);

            // Values stay boxed Booleans, so null reaches the view model when a LiveData has no
            // value yet.
            if (viewModelIsBoostToggleEnabled != null) {
                // read viewModel.isBoostToggleEnabled.getValue()
                viewModelIsBoostToggleEnabledGetValue = viewModelIsBoostToggleEnabled.getValue();
            }
            if (viewModelIsAntiFreezeToggleEnabled != null) {
                // read viewModel.isAntiFreezeToggleEnabled.getValue()
                viewModelIsAntiFreezeToggleEnabledGetValue = viewModelIsAntiFreezeToggleEnabled.getValue();
            }
            if((dirtyFlags & 0x74L) != 0) {
                // The footer root receives getBoostVisibility's result and the compose view
                // receives getAntiFreezeVisibility's. Without a view model both ints stay 0, which
                // equals View.VISIBLE, so both views are shown.
                if (viewModel != null) {
                    // read viewModel.getBoostVisibility(viewModelIsAntiFreezeToggleEnabledGetValue, viewModelIsBoostToggleEnabledGetValue)
                    viewModelIsAntiFreezeToggleEnabledViewGONEViewVISIBLE = viewModel.getBoostVisibility(viewModelIsAntiFreezeToggleEnabledGetValue, viewModelIsBoostToggleEnabledGetValue);
                    // read viewModel.getAntiFreezeVisibility(viewModelIsAntiFreezeToggleEnabledGetValue, viewModelIsBoostToggleEnabledGetValue)
                    viewModelIsBoostToggleEnabledViewGONEViewVISIBLE = viewModel.getAntiFreezeVisibility(viewModelIsAntiFreezeToggleEnabledGetValue, viewModelIsBoostToggleEnabledGetValue);
                }
            }
        }
        // 0x60 means only view-model replacement or full invalidation; both nested bindings then
        // get the same view model, which may be null.
        if ((dirtyFlags & 0x60L) != 0) {
            this.headerBinding.setViewModel(viewModel);
            this.footerBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.divider.setVisibility(viewModelErrorInfoViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x74) != 0) {
            this.footerBinding.getRoot().setVisibility(viewModelIsAntiFreezeToggleEnabledViewGONEViewVISIBLE);
            this.composeContent.setVisibility(viewModelIsBoostToggleEnabledViewGONEViewVISIBLE);
        }
        // Both nested bindings are flushed on every pass, so changes pending in them are applied
        // even when no local bit was set.
        ViewDataBinding.executeBindingsOn(headerBinding);
        ViewDataBinding.executeBindingsOn(footerBinding);
    }
}
