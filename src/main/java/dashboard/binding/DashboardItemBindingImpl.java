/*
 * Keeps a dashboard switch tile in step with a SwitchItemViewModel. The constructor locates eleven
 * views and requests a first bind. setViewModel or setVariable attaches the model, and
 * executeBindings pushes its ten LiveData values into the views. A long bit mask, guarded by the
 * object's lock, records what changed: onFieldChange marks one LiveData, setViewModel marks the
 * model and invalidateAll marks everything. executeBindings takes and clears that mask, then
 * refreshes only the views whose inputs are marked, and user toggles flow back to the model
 * through CheckedChangeListener.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resources.VisibilityUtils;
import binding.BindingAdapter;
import binding.TextBindingAdapter;
import dashboard.BR;
import dashboard.R;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.SwitchItemViewModel;

public class DashboardItemBindingImpl extends ItemTileBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the barrier's view id to slot 10 of the eleven slots mapBindings fills; the private
        // constructor passes that slot on as the barrier.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 10);
    }
    // views
    @NonNull
    private final ProgressBar mboundView2;
    // listeners
    @Nullable
    private DashboardItemBindingImpl.CheckedChangeListener mListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public DashboardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the number of view slots, one more than the highest index (10) the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DashboardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each mapped slot to the view type the superclass constructor takes, in its
        // parameter order; slot 2, the progress bar, is kept in this class instead.
        super(bindingComponent, root, 11
                , (androidx.constraintlayout.widget.Barrier) bindings[10]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[1]
                , (androidx.appcompat.widget.SwitchCompat) bindings[4]
                );
        // mapBindings located these views through their tags; the tags are cleared now that each
        // view is held in a field.
        this.card.setTag(null);
        this.icon.setTag(null);
        this.tileBadge.setTag(null);
        this.tileLabel.setTag(null);
        this.tileSubtext.setTag(null);
        this.tileText.setTag(null);
        this.tileUnit.setTag(null);
        this.tileValue.setTag(null);
        this.toggle.setTag(null);
        this.mboundView2 = (ProgressBar)bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets only the full-invalidation bit 0x1000 and requests a rebind, so the first
        // executeBindings refreshes every view even before a view model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is due, including the initial -1 before the constructor's
            // invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x1000 is in every mask of executeBindings, so other bits
            // would add nothing until the next pass clears the field.
            mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    /**
     * Every observed LiveData (local ids 0 to 9, registered in executeBindings) sets its own dirty
     * bit 1 << localFieldId.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts changes only from the ten LiveData slots and only as whole-value notifications
        // (BR._all); anything else returns false and leaves the mask untouched.
        if (localFieldId < 0 || localFieldId > 9 || fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the switchView variable is handled; any other id returns false so the caller can
        // tell it was not taken.
        if (BR.switchView == variableId) {
            setViewModel((de.zalriza.android.smarthome.dashboard.viewmodel.items.SwitchItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable de.zalriza.android.smarthome.dashboard.viewmodel.items.SwitchItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x800 is in every mask, so a new view model, or null, refreshes every view and
            // rewires the toggle listener on the next pass.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.switchView);
        // notifyPropertyChanged tells observers of this binding about the variable; requestRebind
        // schedules executeBindings.
        super.requestRebind();
    }

    /**
     * The switch tile: the device name, the switch (checked, enabled, the user's toggle), the
     * loading indicator while a switch request runs, the on/off text, and the temperature and
     * current power where the device has those units. Bits 0x1 to 0x200 are the LiveData of local
     * ids 0 to 9, 0x800 the view model, 0x1000 the full invalidation.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and zeroed under the lock, so a LiveData change that arrives while
        // views are being set marks a fresh bit for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model every LiveData is null, so the booleans unbox to false, the texts
        // become null, the toggle is disabled and no listener is built.
        SwitchItemViewModel viewModel = mViewModel;
        LiveData<String> name = viewModel != null ? viewModel.getStatusText() : null;
        LiveData<Boolean> pending = viewModel != null ? viewModel.getTogglePending() : null;
        LiveData<Boolean> checked = viewModel != null ? viewModel.getSwitchChecked() : null;
        LiveData<Boolean> turnedOn = viewModel != null ? viewModel.getTurnedOn() : null;
        LiveData<Boolean> hasPowerMeter = viewModel != null ? viewModel.getHasPowerMeterUnit() : null;
        LiveData<Integer> power = viewModel != null ? viewModel.getCurrentPower() : null;
        LiveData<Integer> temperature = viewModel != null ? viewModel.getTemperature() : null;
        LiveData<Boolean> hasTemperature = viewModel != null ? viewModel.getHasTemperatureUnit() : null;
        LiveData<Boolean> notPresent = viewModel != null ? viewModel.getNotPresent() : null;
        LiveData<Boolean> locked = viewModel != null ? viewModel.getLiveState() : null;
        // Registration runs on every pass so the observed LiveData follow the current view model;
        // these slot numbers are the local ids that onFieldChange turns into bits.
        updateLiveDataRegistration(0, name);
        updateLiveDataRegistration(1, pending);
        updateLiveDataRegistration(2, checked);
        updateLiveDataRegistration(3, turnedOn);
        updateLiveDataRegistration(4, hasPowerMeter);
        updateLiveDataRegistration(5, power);
        updateLiveDataRegistration(6, temperature);
        updateLiveDataRegistration(7, hasTemperature);
        updateLiveDataRegistration(8, notPresent);
        updateLiveDataRegistration(9, locked);
        // safeUnbox turns a missing LiveData or a null value into false.
        boolean isPending = safeUnbox(pending != null ? pending.getValue() : null);
        boolean isOn = safeUnbox(turnedOn != null ? turnedOn.getValue() : null);
        boolean isOffline = safeUnbox(notPresent != null ? notPresent.getValue() : null);
        // Each mask is 0x1800 (model or full invalidation) plus the bits of the LiveData its block
        // reads; a change to power (id 5) sets 0x20, which matches only 0x1838, so just the unit
        // text and its visibility are refreshed.
        if ((dirtyFlags & 0x1801L) != 0) {
            BindingAdapter.setText(this.tileValue, name != null ? name.getValue() : null);
        }
        // 0x1806 adds checked (0x4) and pending (0x2).
        if ((dirtyFlags & 0x1806L) != 0) {
            TextBindingAdapter.setChecked(this.toggle, safeUnbox(checked != null ? checked.getValue() : null));
        }
        // 0x1b02 adds pending (0x2), notPresent (0x100) and locked (0x200), the three inputs
        // passed to isToggleEnabled.
        if ((dirtyFlags & 0x1b02L) != 0) {
            boolean isLocked = safeUnbox(locked != null ? locked.getValue() : null);
            this.toggle.setEnabled(viewModel != null && viewModel.isToggleEnabled(isPending, isLocked, isOffline));
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            this.mboundView2.setVisibility(isPending ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            BindingAdapter.setText(this.tileSubtext, viewModel != null
                    ? viewModel.getSwitchStateText(getRoot().getContext(), turnedOn != null ? turnedOn.getValue() : null) : null);
        }
        // 0x1838 adds turnedOn (0x8), hasPowerMeter (0x10) and power (0x20).
        if ((dirtyFlags & 0x1838L) != 0) {
            boolean showPower = viewModel != null && viewModel.shouldShowCurrentPower(
                    safeUnbox(hasPowerMeter != null ? hasPowerMeter.getValue() : null), isOn);
            this.tileUnit.setVisibility(VisibilityUtils.toViewVisibility(showPower));
            BindingAdapter.setText(this.tileUnit, viewModel != null
                    ? viewModel.formatCurrentPower(getRoot().getContext(), power != null ? power.getValue() : null) : null);
        }
        // 0x19c0 adds temperature (0x40), hasTemperature (0x80) and notPresent (0x100).
        if ((dirtyFlags & 0x19c0L) != 0) {
            boolean showTemperature = viewModel != null && viewModel.shouldShowTemperature(
                    isOffline, safeUnbox(hasTemperature != null ? hasTemperature.getValue() : null));
            this.tileText.setVisibility(VisibilityUtils.toViewVisibility(showTemperature));
            BindingAdapter.setText(this.tileText, viewModel != null
                    ? viewModel.formatTemperature(getRoot().getContext(), temperature != null ? temperature.getValue() : null) : null);
        }
        // Only a new view model or a full invalidation rewires the listener; one
        // CheckedChangeListener instance is created once, then reused and repointed at the current
        // model.
        if ((dirtyFlags & 0x1800L) != 0) {
            DashboardItemBindingImpl.CheckedChangeListener listener = null;
            if (viewModel != null) {
                if (mListener == null) {
                    mListener = new DashboardItemBindingImpl.CheckedChangeListener();
                }
                listener = mListener.setValue(viewModel);
            }
            // The listener is null when there is no view model.
            TextBindingAdapter.setCheckedListener(this.toggle, listener, null);
        }
    }
    /**
     * Forwards the user's toggles of the switch to the bound view model.
     */
    public static class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        private de.zalriza.android.smarthome.dashboard.viewmodel.items.SwitchItemViewModel value;
        public CheckedChangeListener setValue(de.zalriza.android.smarthome.dashboard.viewmodel.items.SwitchItemViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller receives no listener rather than one
            // holding a null value.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Relies on setValue having stored a non-null model; executeBindings installs this
            // instance only after such a call.
            this.value.onSwitchToggled(arg0, arg1);
        }
    }
}
