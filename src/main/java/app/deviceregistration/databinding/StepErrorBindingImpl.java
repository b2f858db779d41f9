/*
 * Binds the error step to the registration model. Two LiveData values, a state and a busy flag,
 * are observed as local fields 0 and 1, and each change raises a bit in a shared dirty mask under
 * synchronized (this). executeBindings takes and clears that mask, re-subscribes to the current
 * LiveData, sets the icon from the state, and enables or disables the retry button from the busy
 * flag. Clicks on the retry button go through a ClickHandlers listener back to onClick, which
 * starts registration on the current model.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.automation.TelbeVia2;
import callback.ClickHandlers;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.ui2.BindingVariables;
import app.ui2.ViewIds;

public class StepErrorBindingImpl extends StepErrorBinding implements ClickHandlers.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ScrollView mboundView0;
    private final View.OnClickListener mRetryClickListener;
    /**
     * Bits: 1 means the state LiveData changed, 2 the busy LiveData changed, 4 a new view model
     * and 8 a full refresh from invalidateAll.
     */
    private long mDirtyFlags;

    static {
        // Slots: 0 is the root scroll view, 1 the icon, 2 the retry button, 3 the container and 4
        // the message.
        sViewsWithIds.put(ViewIds.ERROR_CONTAINER, 3);
        sViewsWithIds.put(ViewIds.MESSAGE, 4);
    }

    public StepErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StepErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (ImageView) bindings[1], (AvmButton) bindings[2], (TextView) bindings[4], (ConstraintLayout) bindings[3]);
        this.mDirtyFlags = (long) -1;
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.icon.setTag(null);
        this.retryButton.setTag(null);
        setRootTag(root);
        // Uses listener id 1, which onClick ignores. The listener is created before invalidateAll,
        // so it exists when the first pass attaches it under bit 8.
        this.mRetryClickListener = new ClickHandlers(this, 1);
        invalidateAll();
    }

    private boolean onStateChanged(LiveData<TelbeVia2> state, int id) {
        // The state LiveData is registered as field 0 in executeBindings; only an all-properties
        // notification is acted on.
        if (BindingVariables.ALL == id) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onBusyChanged(LiveData<Boolean> isBusy, int id) {
        if (BindingVariables.ALL == id) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStateChanged((LiveData) object, fieldId);
            case 1:
                return onBusyChanged((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.VIEW_MODEL != variableId) {
            return false;
        }
        setViewModel((RegisterDeviceViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(RegisterDeviceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 4 lies in both the 13 and 14 masks, so the next pass re-subscribes to both
            // LiveData values of the new model.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BindingVariables.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View v) {
        RegisterDeviceViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            // Does nothing while no model is set.
            viewModel.startRegistration();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int boxIcon = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RegisterDeviceViewModel viewModel = this.mViewModel;
        boolean isInverse;
        Boolean isBusy;
        // 13 combines bits 1, 4 and 8, and 14 combines bits 2, 4 and 8. A state change alone gives
        // mask 1, which passes 13 but not 14, so only the icon is redone and the button is left
        // alone.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {
                LiveData<TelbeVia2> telbeViaLive = viewModel != null ? viewModel.getTelbeViaLive() : null;
                // Moves the observation to this LiveData, or drops it when null, so later changes
                // arrive as onFieldChange with id 0.
                updateLiveDataRegistration(0, telbeViaLive);
                TelbeVia2 telbeVia = telbeViaLive != null ? telbeViaLive.getValue() : null;
                // With no model, or with a null image result, safeUnbox yields 0, and the icon is
                // set to resource 0.
                boxIcon = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getTelbeViaImageRes(telbeVia) : null);
            } else {
                boxIcon = 0;
            }
            if ((dirtyFlags & 14) != 0) {
                LiveData<Boolean> isSubscriptionInProgressLive;
                if (viewModel != null) {
                    isSubscriptionInProgressLive = viewModel.isSubscriptionInProgress();
                } else {
                    isSubscriptionInProgressLive = null;
                }
                updateLiveDataRegistration(1, isSubscriptionInProgressLive);
                if (isSubscriptionInProgressLive != null) {
                    isBusy = isSubscriptionInProgressLive.getValue();
                } else {
                    isBusy = null;
                }
                // A null busy value unboxes to false, which enables the retry button. When busy is
                // true, the button is disabled and shown in progress.
                isInverse = !ViewDataBinding.safeUnbox(isBusy);
            } else {
                isInverse = false;
                isBusy = null;
            }
        } else {
            isInverse = false;
            isBusy = null;
        }
        if ((dirtyFlags & 13) != 0) {
            this.icon.setImageResource(boxIcon);
        }
        if ((dirtyFlags & 8) != 0) {
            // Runs only under bit 8, so the listener is attached after invalidateAll and not on
            // each model change.
            this.retryButton.setOnClickListener(this.mRetryClickListener);
        }
        if ((dirtyFlags & 14) != 0) {
            AvmBindings.setEnabledFlag(this.retryButton, isInverse);
            AvmBindings.setInProgress(this.retryButton, isBusy, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing the constructor's -1 with 8. Because bit 8 lies
            // in every mask executeBindings tests, the first pass does everything.
            this.mDirtyFlags = 8;
        }
        super.requestRebind();
    }
}
