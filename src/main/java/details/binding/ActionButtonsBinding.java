/*
 * Binds a thermostat details view model to a layout with a message text, two action buttons and a
 * progress bar, and redraws only the views whose inputs changed. Changes come from three LiveData
 * sources, from setViewModel and from invalidateAll, and each one sets a bit in dirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the object's lock,
 * registers for the current LiveData sources, reads their values and writes to the views whose
 * masks match. Clicks on the two buttons come back through onClick with ids 1 and 2 and are passed
 * on to the view model.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import binding.TextBindingAdapter;

import callback.BindingClickListener;

import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel;

public class ActionButtonsBinding extends ConfirmDialogBinding implements BindingClickListener.ClickCallback {

    /**
     * Both are null, so mapBindings finds all five views by their binding tags rather than through
     * included layouts or view ids.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = null;
    }

    private final ConstraintLayout rootLayout;

    private final ProgressBar progressBar;

    /**
     * Bits: 0x1 online state, 0x2 boost or anti-freeze loading, 0x4 thermostat unit, 0x8 view
     * model, 0x10 full rebind. The field starts with every bit set, but invalidateAll in the
     * constructor replaces that with 0x10.
     */
    private long dirtyFlags = -1;

    private final View.OnClickListener firstClickListener;

    private final View.OnClickListener secondClickListener;

    public ActionButtonsBinding(DataBindingComponent bindingComponent, View root) {
        // The constructor below reads the five slots in this order: 0 root layout, 1 message text,
        // 2 positive button, 3 negative button, 4 progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private ActionButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 matches the three LiveData slots, ids 0 to 2, that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 3, (TextView) bindings[1], (AvmButton) bindings[2], (AvmButton) bindings[3]);
        this.messageText.setTag(null);
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are what onClick receives, so the positive button maps to 1 and the negative
        // button to 2 once executeBindings attaches the listeners.
        this.firstClickListener = new BindingClickListener(this, 1);
        this.secondClickListener = new BindingClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Only a BindingIds.ALL change marks bit 0x2; any other field id returns false and leaves the
     * flags alone.
     */
    private boolean onSecondFlagChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onFirstFlagChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onUnitChanged(LiveData<ThermostatUnit> data, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 online state, 1 loading
        // state, 2 thermostat unit. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onFirstFlagChanged((LiveData<Boolean>) data, fieldId);
            case 1 :
                return onSecondFlagChanged((LiveData<Boolean>) data, fieldId);
            case 2 :
                return onUnitChanged((LiveData<ThermostatUnit>) data, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variableData) {
        // Only the view model variable is accepted; any other id returns false, which tells the
        // caller it was not handled.
        if (BindingIds.VIEW_MODEL == variableId) {
            setViewModel(((ThermostatDetailsViewModel) variableData));
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ThermostatDetailsViewModel viewModel) {
        // Storing the field, marking bit 0x8 and requesting a rebind leaves all view work to
        // executeBindings; a null view model is allowed and leads to default values there.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(BindingIds.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    public final void onClick(int _id, View callbackArg_0) {
        // Each branch reads the field once into a local, so a later setViewModel cannot swap it
        // between the null check and the call; with no view model the click does nothing.
        switch (_id) {
            case 1 : {
                final ThermostatDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.emitBoostToggle();
                }
                return;
            }
            case 2 : {
                final ThermostatDetailsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onStopBoostOrAntiFreezeClicked();
                }
                return;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int progressVisibility;
        int negativeButtonVisibility;
        boolean viewModelTemperatureSettable = false;
        String viewModelStatusText;
        String viewModelTimerText;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets a fresh bit and gets its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ThermostatDetailsViewModel viewModel = this.viewModel;

        // Each write mask further down is a subset of the mask that computed its value, so the
        // zero and null fallbacks in the else branches are never written to a view.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1b covers online state, loading, view model and full rebind but not the unit bit,
            // so a unit change alone skips these reads.
            if ((dirtyFlags & 0x1bL) != 0) {
                LiveData<Boolean> viewModelIsVisible = null;
                LiveData<Boolean> viewModelBoostOrAntiFreezeLoading = null;
                if (viewModel != null) {
                    viewModelIsVisible = viewModel.getOnlineState();
                    viewModelBoostOrAntiFreezeLoading = viewModel.getBoostOrAntiFreezeLoading();
                }
                // Registering on every pass moves the observer to whatever LiveData the current
                // view model returns, or drops it when there is no view model.
                updateLiveDataRegistration(0, viewModelIsVisible);
                updateLiveDataRegistration(1, viewModelBoostOrAntiFreezeLoading);

                Boolean viewModelIsVisibleGetValue = (viewModelIsVisible != null) ? (viewModelIsVisible.getValue()) : (null);
                Boolean viewModelBoostOrAntiFreezeLoadingGetValue = (viewModelBoostOrAntiFreezeLoading != null) ? (viewModelBoostOrAntiFreezeLoading.getValue()) : (null);

                if ((dirtyFlags & 0x1aL) != 0) {
                    // safeUnbox turns a null loading value into false. Example: loading true gives
                    // the progress bar VISIBLE and the stop button INVISIBLE, so the button keeps
                    // its space in the layout; false gives GONE and VISIBLE.
                    boolean viewModelBoostOrAntiFreezeLoadingGetValueUnboxBoolean = ViewDataBinding.safeUnbox(viewModelBoostOrAntiFreezeLoadingGetValue);
                    if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModelBoostOrAntiFreezeLoadingGetValueUnboxBoolean) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                        }
                        else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                        }
                    }
                    // the progress bar replaces the stop button while loading
                    progressVisibility = (viewModelBoostOrAntiFreezeLoadingGetValueUnboxBoolean) ? (View.VISIBLE) : (View.GONE);
                    negativeButtonVisibility = (viewModelBoostOrAntiFreezeLoadingGetValueUnboxBoolean) ? (View.INVISIBLE) : (View.VISIBLE);
                }
                else {
                    progressVisibility = 0;
                    negativeButtonVisibility = 0;
                }
                if (viewModel != null) {
                    // The settable check receives the raw, possibly null, online and loading
                    // values rather than unboxed ones; without a view model it stays false, which
                    // disables both buttons below.
                    viewModelTemperatureSettable = viewModel.isTemperatureSettable(viewModelIsVisibleGetValue, viewModelBoostOrAntiFreezeLoadingGetValue);
                }
            }
            else {
                progressVisibility = 0;
                negativeButtonVisibility = 0;
            }
            // 0x1c is the unit bit, the view model bit or the full rebind; the status text goes on
            // the positive button and the timer text on the message view.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<ThermostatUnit> viewModelThermostatUnitLiveData = (viewModel != null) ? (viewModel.getThermostatUnitLiveData()) : (null);
                updateLiveDataRegistration(2, viewModelThermostatUnitLiveData);

                ThermostatUnit viewModelThermostatUnitLiveDataGetValue = (viewModelThermostatUnitLiveData != null) ? (viewModelThermostatUnitLiveData.getValue()) : (null);
                if (viewModel != null) {
                    viewModelStatusText = viewModel.getStatusText(getRoot().getContext(), viewModelThermostatUnitLiveDataGetValue);
                    viewModelTimerText = viewModel.getTimerText(getRoot().getContext(), viewModelThermostatUnitLiveDataGetValue);
                }
                else {
                    viewModelTimerText = null;
                    viewModelStatusText = null;
                }
            }
            else {
                viewModelTimerText = null;
                viewModelStatusText = null;
            }
        }
        else {
            progressVisibility = 0;
            negativeButtonVisibility = 0;
            viewModelTimerText = null;
            viewModelStatusText = null;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextBindingAdapter.setText(this.messageText, viewModelTimerText);
            AvmBindings.setText(this.positiveButton, viewModelStatusText, null);
        }
        // The listeners hold this binding rather than the view model, so they are attached only on
        // a full rebind and need no refresh when the view model changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.positiveButton.setOnClickListener(this.firstClickListener);
            this.negativeButton.setOnClickListener(this.secondClickListener);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            AvmBindings.setEnabledFlag(this.positiveButton, viewModelTemperatureSettable);
            AvmBindings.setEnabledFlag(this.negativeButton, viewModelTemperatureSettable);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.negativeButton.setVisibility(negativeButtonVisibility);
            this.progressBar.setVisibility(progressVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced with 0x10, not merged, and every mask in executeBindings includes
        // 0x10, so the next pass redraws everything.
        synchronized (this) {
            dirtyFlags = 0x10l;
        }
        requestRebind();
    }
}
