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

/**
 * Binding for one dashboard tile, driven by a SwitchItemViewModel. Each observed live value owns
 * one dirty bit (0x1 through 0x400), the view model owns 0x800 and a full invalidation sets
 * 0x1000, so 0x1fff means any input changed.
 */
public class DashboardItemBindingImpl extends ItemTileBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the barrier is found by id; it lands in slot 10 of the array that mapBindings
        // fills, and the other ten views are taken from tagged slots 0 to 9.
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
        // The count of 11 must equal both the number of slots read from the bindings array and the
        // number of local field ids used in onFieldChanged (0 to 10).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DashboardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Tags are cleared once the views have been mapped, so later lookups do not mistake them
        // for unbound layout tags.
        this.cardView.setTag(null);
        this.primaryIcon.setTag(null);
        this.secondaryIcon.setTag(null);
        this.secondaryLabel.setTag(null);
        this.primaryLabel.setTag(null);
        this.secondaryCardView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.progressBar.setTag(null);
        this.mboundView2 = (ProgressBar)bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starts with the full-invalidation bit set, so the first executeBindings pass writes
        // every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that the change handlers and executeBindings
            // use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x1000 alone is enough because every branch mask in
            // executeBindings includes it.
            mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChanged(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateLiveDataRegistration, so each case must
        // match its registration; for example, slot 9 is the value resource and sets bit 0x200.
        switch (localFieldId) {
            case 0 :
                return onTitleResChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onSubtitleChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onPrimaryStateChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onSecondaryStateChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onVisibilityChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onLoadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onSwitchStateChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onSwitchCheckedChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onExpandedChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onValueResChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onSelectionChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is scheduled.
        return false;
    }
    /**
     * Like the other handlers below, only the BR.ALPHA_VALUE field id marks the bit dirty; any
     * other id returns false and leaves the flags unchanged.
     */
    private boolean onValueResChanged(androidx.lifecycle.LiveData<java.lang.Integer> TemperatureResLiveData, int fieldId) {
        switch (fieldId) {
            case BR.ALPHA_VALUE :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x200L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onTitleResChanged(androidx.lifecycle.LiveData<java.lang.Integer> TitleResLiveData, int fieldId) {
        switch (fieldId) {
            case BR.ALPHA_VALUE :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onSecondaryStateChanged(androidx.lifecycle.LiveData<java.lang.Boolean> SecondaryStateLiveData, int fieldId) {
        switch (fieldId) {
            case BR.ALPHA_VALUE :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onSwitchCheckedChanged(androidx.lifecycle.LiveData<java.lang.Boolean> SwitchStateLiveData, int fieldId) {
        switch (fieldId) {
            case BR.ALPHA_VALUE :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x80L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onVisibilityChanged(androidx.lifecycle.LiveData<java.lang.Boolean> VisibilityLiveData, int fieldId) {
        switch (fieldId) {
            case BR.ALPHA_VALUE :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onSelectionChanged(androidx.lifecycle.LiveData<java.lang.Boolean> SelectionLiveData, int fieldId) {
        switch (fieldId) {
            case BR.ALPHA_VALUE :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x400L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingLiveData, int fieldId) {
        switch (fieldId) {
            case BR.ALPHA_VALUE :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onSwitchStateChanged(androidx.lifecycle.LiveData<java.lang.Boolean> SwitchStateLiveData, int fieldId) {
        switch (fieldId) {
            case BR.ALPHA_VALUE :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onPrimaryStateChanged(androidx.lifecycle.LiveData<java.lang.Boolean> PrimaryStateLiveData, int fieldId) {
        switch (fieldId) {
            case BR.ALPHA_VALUE :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onExpandedChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ExpandedLiveData, int fieldId) {
        switch (fieldId) {
            case BR.ALPHA_VALUE :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x100L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onSubtitleChanged(androidx.lifecycle.LiveData<java.lang.String> SubtitleLiveData, int fieldId) {
        switch (fieldId) {
            case BR.ALPHA_VALUE :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.switchView is accepted; any other id returns false, so the caller can tell that
        // the variable belongs to a different binding.
        if (BR.switchView == variableId) {
            setViewModel((de.zalriza.android.smarthome.dashboard.viewmodel.items.SwitchItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable de.zalriza.android.smarthome.dashboard.viewmodel.items.SwitchItemViewModel viewModel) {
        // Bit 0x800 is part of every branch mask, so a new view model, or a null one, recomputes
        // and rebinds every view and moves every live-data registration.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.switchView);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SwitchItemViewModel viewModel = mViewModel;
        int secondaryIconVisibility;
        int loadingVisibility;
        boolean switchEnabled;
        boolean switchChecked;
        boolean secondaryCardVisible;
        String valueText;
        String primaryStateText;
        DashboardItemBindingImpl.CheckedChangeListener checkedChangeListener;
        int collapsedVisibility;
        String subtitle;
        int titleVisibility;
        int subtitleMaxLines;
        String titleResText;
        int expandedVisibility;
        // Each block below runs only when one of its inputs is dirty. For example, 0x1801 means
        // the title resource (0x1), the view model (0x800) or a full invalidation (0x1000).
        if ((dirtyFlags & 0x1fffL) != 0) {
            if ((dirtyFlags & 0x1801L) != 0) {
                j0_2<Integer> titleRes;
                if (viewModel != null) {
                    titleRes = viewModel.getTitleRes();
                } else {
                    titleRes = null;
                }
                // Registering even when the value is null unhooks the observer left from an
                // earlier view model.
                updateLiveDataRegistration(0, titleRes);
                Integer titleResValue = titleRes != null ? titleRes.getValue() : null;
                if (viewModel != null) {
                    titleResText = viewModel.getTitleText(getRoot().getContext(), titleResValue);
                } else {
                    titleResText = null;
                }
            } else {
                titleResText = null;
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                j0_2<String> subtitleData;
                if (viewModel != null) {
                    subtitleData = viewModel.getSubtitle();
                } else {
                    subtitleData = null;
                }
                updateLiveDataRegistration(1, subtitleData);
                if (subtitleData != null) {
                    subtitle = subtitleData.getValue();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            long titleFlags = dirtyFlags & 0x180cL;
            // GONE is the default when the secondary-icon test below runs and returns false. The
            // outer else branches write 0 (VISIBLE) instead, but those values are only applied
            // when the 0x1910 branch is entered.
            secondaryIconVisibility = View.GONE;
            if (titleFlags != 0) {
                j0_2<Boolean> primaryStateData;
                j0_2<Boolean> secondaryStateData;
                if (viewModel != null) {
                    primaryStateData = viewModel.getPrimaryState();
                    secondaryStateData = viewModel.getSecondaryState();
                } else {
                    primaryStateData = null;
                    secondaryStateData = null;
                }
                updateLiveDataRegistration(2, primaryStateData);
                updateLiveDataRegistration(3, secondaryStateData);
                Boolean primaryState;
                if (primaryStateData != null) {
                    primaryState = primaryStateData.getValue();
                } else {
                    primaryState = null;
                }
                Boolean secondaryState = secondaryStateData != null ? secondaryStateData.getValue() : null;
                // safeUnbox turns a null Boolean into false, so a missing live value reads as
                // false.
                boolean primaryStateUnboxed = ViewDataBinding.safeUnbox(primaryState);
                boolean secondaryStateUnboxed = ViewDataBinding.safeUnbox(secondaryState);
                boolean showTitle;
                if (viewModel != null) {
                    showTitle = viewModel.isTitleVisible(secondaryStateUnboxed, primaryStateUnboxed);
                } else {
                    showTitle = false;
                }
                if (titleFlags != 0) {
                    // Bits above 0x1000 are only written into the local copy to record which
                    // branch was taken. No mask used in this method tests them, so they have no
                    // effect on the views.
                    dirtyFlags |= showTitle ? 0x40000L : 0x20000L;
                }
                titleVisibility = showTitle ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x1804L) != 0 && viewModel != null) {
                    primaryStateText = viewModel.getPrimaryStateText(getRoot().getContext(), primaryState);
                } else {
                    primaryStateText = null;
                }
            } else {
                titleVisibility = 0;
                primaryStateText = null;
            }
            // 0x1800 holds only the view-model and full-invalidation bits, so the listener is
            // rebuilt only when the view model itself changes.
            if ((dirtyFlags & 0x1800L) != 0 && viewModel != null) {
                // the listener instance is reused and rebound to the current view model
                DashboardItemBindingImpl.CheckedChangeListener listener = mListener;
                if (listener == null) {
                    listener = new DashboardItemBindingImpl.CheckedChangeListener();
                    mListener = listener;
                }
                // setValue returns null for a null view model, which clears the listener on the
                // switch.
                checkedChangeListener = listener.setValue(viewModel);
            } else {
                checkedChangeListener = null;
            }
            boolean visibilityState;
            // The visibility state feeds switchEnabled, the subtitle line count and the secondary
            // icon, so its mask is the union of those blocks' masks.
            if ((dirtyFlags & 0x1d30L) != 0) {
                j0_2<Boolean> visibilityData;
                if (viewModel != null) {
                    visibilityData = viewModel.getVisibilityState();
                } else {
                    visibilityData = null;
                }
                updateLiveDataRegistration(4, visibilityData);
                visibilityState = ViewDataBinding.safeUnbox(visibilityData != null ? visibilityData.getValue() : null);
            } else {
                visibilityState = false;
            }
            if ((dirtyFlags & 0x1c30L) != 0) {
                j0_2<Boolean> loadingData;
                j0_2<Boolean> selectionData;
                if (viewModel != null) {
                    loadingData = viewModel.getLoading();
                    selectionData = viewModel.getSelection();
                } else {
                    loadingData = null;
                    selectionData = null;
                }
                updateLiveDataRegistration(5, loadingData);
                updateLiveDataRegistration(10, selectionData);
                Boolean loadingValue = loadingData != null ? loadingData.getValue() : null;
                Boolean selectionValue = selectionData != null ? selectionData.getValue() : null;
                boolean loading = ViewDataBinding.safeUnbox(loadingValue);
                boolean selection = ViewDataBinding.safeUnbox(selectionValue);
                if ((dirtyFlags & 0x1820L) != 0) {
                    dirtyFlags |= loading ? 0x10000L : 0x8000L;
                }
                // The progress bar is hidden only when this block ran because of loading,
                // view-model or invalidation bits and loading is false. When only the visibility
                // or selection bit is dirty, the value is VISIBLE but unused, because the setter
                // needs 0x1820.
                loadingVisibility = (dirtyFlags & 0x1820L) != 0 && !loading ? View.GONE : View.VISIBLE;
                // The selection value is negated before it is passed, so a selected item asks for
                // the switch in its disabled case.
                switchEnabled = viewModel != null ? viewModel.isSwitchEnabled(loading, visibilityState, !selection) : false;
            } else {
                switchEnabled = false;
                loadingVisibility = 0;
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                j0_2<Boolean> switchStateData;
                if (viewModel != null) {
                    switchStateData = viewModel.getSwitchState();
                } else {
                    switchStateData = null;
                }
                updateLiveDataRegistration(6, switchStateData);
                switchChecked = ViewDataBinding.safeUnbox(switchStateData != null ? switchStateData.getValue() : null);
            } else {
                switchChecked = false;
            }
            boolean switchCheckedValue;
            if ((dirtyFlags & 0x1980L) != 0) {
                j0_2<Boolean> switchCheckedData;
                if (viewModel != null) {
                    switchCheckedData = viewModel.getSwitchChecked();
                } else {
                    switchCheckedData = null;
                }
                updateLiveDataRegistration(7, switchCheckedData);
                switchCheckedValue = ViewDataBinding.safeUnbox(switchCheckedData != null ? switchCheckedData.getValue() : null);
            } else {
                switchCheckedValue = false;
            }
            if ((dirtyFlags & 0x1990L) != 0) {
                j0_2<Boolean> expandedData;
                if (viewModel != null) {
                    expandedData = viewModel.getExpanded();
                } else {
                    expandedData = null;
                }
                updateLiveDataRegistration(8, expandedData);
                boolean expanded = ViewDataBinding.safeUnbox(expandedData != null ? expandedData.getValue() : null);
                if ((dirtyFlags & 0x1900L) != 0) {
                    // As above, these high bits only record the branch taken and are never read.
                    dirtyFlags |= expanded ? 0x104000L : 0x82000L;
                }
                if ((dirtyFlags & 0x1900L) != 0) {
                    expandedVisibility = expanded ? View.VISIBLE : View.GONE;
                    if (expanded) {
                        collapsedVisibility = View.GONE;
                    } else {
                        collapsedVisibility = View.VISIBLE;
                    }
                } else {
                    expandedVisibility = 0;
                    collapsedVisibility = 0;
                }
                // This is read only when the expanded block runs. When just the visibility bit
                // 0x10 is dirty, the code still falls through here and reads expanded from its
                // live value.
                long maxLinesFlags = dirtyFlags & 0x1910L;
                if (maxLinesFlags != 0) {
                    boolean secondaryIconVisible;
                    if (viewModel != null) {
                        subtitleMaxLines = viewModel.getSubtitleMaxLines(expanded, visibilityState);
                        secondaryIconVisible = viewModel.isSecondaryIconVisible(expanded, visibilityState);
                    } else {
                        secondaryIconVisible = false;
                        subtitleMaxLines = 0;
                    }
                    if (maxLinesFlags != 0) {
                        dirtyFlags |= secondaryIconVisible ? 0x400000L : 0x200000L;
                    }
                    if (secondaryIconVisible) {
                        secondaryIconVisibility = View.VISIBLE;
                    }
                } else {
                    secondaryIconVisibility = 0;
                    subtitleMaxLines = 0;
                }
                // The switch-checked value comes from the 0x1980 block above, so that block has to
                // run before this line.
                secondaryCardVisible = (dirtyFlags & 0x1980L) != 0 && viewModel != null ? viewModel.isSecondaryCardVisible(expanded, switchCheckedValue) : false;
            } else {
                secondaryIconVisibility = 0;
                expandedVisibility = 0;
                secondaryCardVisible = false;
                collapsedVisibility = 0;
                subtitleMaxLines = 0;
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                j0_2<Integer> valueRes;
                if (viewModel != null) {
                    valueRes = viewModel.getValueRes();
                } else {
                    valueRes = null;
                }
                updateLiveDataRegistration(9, valueRes);
                Integer valueResValue = valueRes != null ? valueRes.getValue() : null;
                if (viewModel != null) {
                    valueText = viewModel.getValueText(getRoot().getContext(), valueResValue);
                } else {
                    valueText = null;
                }
            } else {
                valueText = null;
            }
        } else {
            valueText = null;
            expandedVisibility = 0;
            collapsedVisibility = 0;
            subtitleMaxLines = 0;
            secondaryIconVisibility = 0;
            titleResText = null;
            titleVisibility = 0;
            subtitle = null;
            primaryStateText = null;
            switchEnabled = false;
            switchChecked = false;
            loadingVisibility = 0;
            checkedChangeListener = null;
            secondaryCardVisible = false;
        }
        // The setters below repeat the masks used to compute their values. A view is written only
        // when one of its inputs changed, so values left at their defaults never reach the views.
        if ((dirtyFlags & 0x1900L) != 0) {
            this.primaryIcon.setVisibility(expandedVisibility);
            this.secondaryLabel.setVisibility(expandedVisibility);
            this.primaryLabel.setVisibility(collapsedVisibility);
            this.progressBar.setVisibility(collapsedVisibility);
        }
        if ((dirtyFlags & 0x1910L) != 0) {
            this.secondaryIcon.setVisibility(secondaryIconVisibility);
            this.subtitleText.setMaxLines(subtitleMaxLines);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            BindingAdapter.setText(this.primaryLabel, primaryStateText);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // The title text goes to secondaryCardView, and line 546 writes the value text into
            // titleText. The targets follow the base-class field order, not the names.
            BindingAdapter.setText(this.secondaryCardView, titleResText);
        }
        if ((dirtyFlags & 0x1980L) != 0) {
            this.secondaryCardView.setVisibility(VisibilityUtils.toVisibility(secondaryCardVisible));
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            BindingAdapter.setText(this.titleText, valueText);
        }
        if ((dirtyFlags & 0x180cL) != 0) {
            this.titleText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            BindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            // The switch state, enabled flag and listener all target the field named progressBar,
            // which the constructor fills from slot 4.
            TextBindingAdapter.setChecked(this.progressBar, switchChecked);
        }
        if ((dirtyFlags & 0x1c30L) != 0) {
            this.progressBar.setEnabled(switchEnabled);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            TextBindingAdapter.setCheckedListener(this.progressBar, checkedChangeListener, null);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            // mboundView2 exists only in this subclass, so it is held here and not in the base
            // binding.
            this.mboundView2.setVisibility(loadingVisibility);
        }
    }
    // Listener Stub Implementations
    public static class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        private de.zalriza.android.smarthome.dashboard.viewmodel.items.SwitchItemViewModel value;
        public CheckedChangeListener setValue(de.zalriza.android.smarthome.dashboard.viewmodel.items.SwitchItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // This is only reached while attached, which happens only after setValue returned this
            // with a non-null view model.
            this.value.onSwitchToggled(arg0, arg1);
        }
    }
}
