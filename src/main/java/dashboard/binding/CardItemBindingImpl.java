/*
 * Binds a dashboard card's views to a group view model. Each LiveData the model exposes is
 * observed under a local field index, and a change to it sets a bit in a shared dirty mask.
 * executeBindings snapshots and clears that mask, then rereads only the LiveData whose bits are
 * set. From those values it derives texts, icons and visibilities through view-model helpers, and
 * writes each result to the views whose masks match. Replacing the view model or invalidating
 * everything sets a bit that every mask includes, so the next pass rereads and re-registers all
 * observed values.
 */
package dashboard.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The superclass holds the shared view fields and the view-model field item; this class keeps
 * progressBar and headerText itself.
 */
public class CardItemBindingImpl extends ItemHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the barrier is located by view id, into binding slot 11; mapBindings fills the
        // other slots from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.resourceids.ViewIds.barrier, 11);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar progressBar;
    @NonNull
    private final android.widget.TextView headerText;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * Collects 12 views (slots 0 to 11) from root and hands the array to the private constructor.
     */
    public CardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 8 is the number of observable local fields (ids 0 to 7) that onFieldChange
        // dispatches, and each cast index must match the slot mapBindings filled.
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        // Clears the tags mapBindings used to find each view, so no view keeps a stale binding
        // tag.
        this.cardView.setTag(null);
        this.iconPrimary.setTag(null);
        this.iconSecondary.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.statusText.setTag(null);
        this.statusIcon.setTag(null);
        this.actionIcon.setTag(null);
        // Slots 10 and 4 are not passed to the superclass, so they are assigned here.
        this.progressBar = (android.widget.ProgressBar) bindings[10];
        this.progressBar.setTag(null);
        this.headerText = (android.widget.TextView) bindings[4];
        this.headerText.setTag(null);
        // Links root to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Must come last: it sets only the full-invalidate bit and schedules the first pass after
        // every view field is assigned.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelStatus((androidx.lifecycle.LiveData<app.repository.GroupRepository.GroupMemberCount>) object, fieldId);
            case 2 :
                return onChangeViewModelUnit((androidx.lifecycle.LiveData<de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelExpanded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelDevice((androidx.lifecycle.LiveData<app.thermostat.ThermostatError>) object, fieldId);
        }
        // Any other field index leaves the mask unchanged and schedules nothing.
        return false;
    }
    /**
     * Field 5 (group temperature): bit 0x20 feeds masks 0x3a5 and 0x324, the thermostat icon and
     * temperature text.
     */
    private boolean onChangeViewModelCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        // Only a field id equal to ZERO_VALUE counts as a change; any other id returns false.
        if (fieldId == app.resourceids.ScalarConstants.ZERO_VALUE) {
            // The lock keeps this OR from racing with the snapshot-and-clear in executeBindings.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 7 (group error): bit 0x80 is in every mask that reads the error, such as 0x3c0 for the
     * error icon and header.
     */
    private boolean onChangeViewModelDevice(androidx.lifecycle.LiveData<app.thermostat.ThermostatError> ViewModelDevice, int fieldId) {
        if (fieldId == app.resourceids.ScalarConstants.ZERO_VALUE) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 1 (member count): bit 0x2 appears only in 0x302, so it refreshes just titleText.
     */
    private boolean onChangeViewModelStatus(androidx.lifecycle.LiveData<app.repository.GroupRepository.GroupMemberCount> ViewModelStatus, int fieldId) {
        if (fieldId == app.resourceids.ScalarConstants.ZERO_VALUE) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 (group connected): bit 0x1 appears only in 0x3a5, the thermostat icon.
     */
    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == app.resourceids.ScalarConstants.ZERO_VALUE) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 4 (busy state): bit 0x10 drives statusIcon's visibility under 0x3d0.
     */
    private boolean onChangeViewModelExpanded(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelExpanded, int fieldId) {
        if (fieldId == app.resourceids.ScalarConstants.ZERO_VALUE) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 6 (not present): bit 0x40 feeds masks 0x340, 0x344, 0x3c0 and 0x3d0.
     */
    private boolean onChangeViewModelSelected(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == app.resourceids.ScalarConstants.ZERO_VALUE) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 2 (unit): bit 0x4 is the widest dependency, feeding 0x3a5, 0x324, 0x304, 0x344 and
     * 0x384.
     */
    private boolean onChangeViewModelUnit(androidx.lifecycle.LiveData<de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit> ViewModelUnit, int fieldId) {
        if (fieldId == app.resourceids.ScalarConstants.ZERO_VALUE) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 3 (getStatusText LiveData): bit 0x8 appears only in 0x308, the detail text.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == app.resourceids.ScalarConstants.ZERO_VALUE) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets a fresh bit for
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null view model is allowed: every LiveData stays null, observers are unregistered, and
        // safeUnbox turns missing values into false or 0.
        de.zalriza.android.smarthome.dashboard.viewmodel.items.GroupItemsViewModel viewModel = item;
        boolean anyModeActive = false;
        int statusIconResource = 0;
        int progressBarVisibility = 0;
        app.thermostat.ThermostatError groupError = null;
        java.lang.Integer minTemperature = null;
        java.lang.String statusDescription = null;
        java.lang.String title = null;
        de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit thermostatUnit = null;
        boolean groupConnected = false;
        java.lang.Integer groupTemperature = null;
        boolean notPresent = false;
        int statusIconVisibility = 0;
        int subtitleTextVisibility = 0;
        java.lang.String memberCountText = null;
        int detailTextMaxLines = 0;
        int statusTextVisibility = 0;
        int iconSecondaryVisibility = 0;

        // 0x3ff covers all ten source bits; every view mask below is a subset of it, so a pass
        // without any of them writes nothing.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x3a5 is connected (0x1), unit (0x4), temperature (0x20), error (0x80), plus bits
            // 0x100 and 0x200: the masks needing these two values.
            if ((dirtyFlags & 0x3a5L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGroupConnected = null;
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelGroupTemperature = null;
                if (viewModel != null) {
                    // read viewModel.groupConnected
                    viewModelGroupConnected = viewModel.getGroupConnected();
                    // read viewModel.groupTemperature
                    viewModelGroupTemperature = viewModel.getGroupTemperature();
                }
                // Registering on each read moves the observer onto the current model's LiveData
                // and off a replaced model's.
                updateLiveDataRegistration(0, viewModelGroupConnected);
                updateLiveDataRegistration(5, viewModelGroupTemperature);

                java.lang.Boolean groupConnectedValue = null;
                if (viewModelGroupConnected != null) {
                    groupConnectedValue = viewModelGroupConnected.getValue();
                }
                if (viewModelGroupTemperature != null) {
                    groupTemperature = viewModelGroupTemperature.getValue();
                }
                groupConnected = androidx.databinding.ViewDataBinding.safeUnbox(groupConnectedValue);
            }

            // Bit 0x2 plus the view-model and invalidate bits: only the member-count text depends
            // on this.
            if ((dirtyFlags & 0x302L) != 0) {
                androidx.lifecycle.LiveData<app.repository.GroupRepository.GroupMemberCount> viewModelGroupMemberCount = null;
                if (viewModel != null) {
                    // read viewModel.groupMemberCount
                    viewModelGroupMemberCount = viewModel.getGroupMemberCount();
                }
                updateLiveDataRegistration(1, viewModelGroupMemberCount);

                app.repository.GroupRepository.GroupMemberCount memberCount = null;
                if (viewModelGroupMemberCount != null) {
                    memberCount = viewModelGroupMemberCount.getValue();
                }
                // The text is built from the count and the root's Context; it stays null with no
                // view model.
                if (viewModel != null) {
                    memberCountText = viewModel.getMemberCountText(getRoot().getContext(), memberCount);
                }
            }

            // The unit is read under the union of every mask that uses it, so the later branches
            // 0x344 and 0x384 and the icon at 0x3a5 all see the current value.
            if ((dirtyFlags & 0x3e5L) != 0) {
                androidx.lifecycle.LiveData<de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit> viewModelThermostatUnit = null;
                if (viewModel != null) {
                    // read viewModel.thermostatUnit
                    viewModelThermostatUnit = viewModel.getThermostatUnit();
                }
                updateLiveDataRegistration(2, viewModelThermostatUnit);

                if (viewModelThermostatUnit != null) {
                    thermostatUnit = viewModelThermostatUnit.getValue();
                }
                // With no unit set, minTemperature stays null and the temperature text is bound
                // with a null minimum.
                if ((dirtyFlags & 0x324L) != 0 && thermostatUnit != null) {
                    minTemperature = thermostatUnit.getMinTemperature();
                }
                if ((dirtyFlags & 0x304L) != 0) {
                    java.lang.Integer statusIcon = null;
                    if (viewModel != null) {
                        statusIcon = viewModel.getStatusIcon(thermostatUnit);
                        anyModeActive = viewModel.isAnyModeActive(thermostatUnit);
                        statusDescription = viewModel.getStatusText(getRoot().getContext(), thermostatUnit);
                    }
                    // A null icon id becomes resource 0.
                    statusIconResource = androidx.databinding.ViewDataBinding.safeUnbox(statusIcon);
                }
            }

            // The LiveData from getStatusText is stored as the title and ends up in detailText.
            if ((dirtyFlags & 0x308L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getStatusText();
                }
                updateLiveDataRegistration(3, viewModelTitle);

                if (viewModelTitle != null) {
                    title = viewModelTitle.getValue();
                }
            }

            // Declared outside its branch because the control-enabled check under 0x3d0 reads it
            // later.
            boolean busyState = false;
            if ((dirtyFlags & 0x3d0L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBusyState = null;
                if (viewModel != null) {
                    // read viewModel.busyState
                    viewModelBusyState = viewModel.getBusyState();
                }
                updateLiveDataRegistration(4, viewModelBusyState);

                busyState = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBusyState != null ? viewModelBusyState.getValue() : null);
            }

            // Must run before the error block, because isControlEnabled and the error views take
            // notPresent.
            if ((dirtyFlags & 0x3d4L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNotPresent = null;
                if (viewModel != null) {
                    // read viewModel.notPresent
                    viewModelNotPresent = viewModel.getNotPresent();
                }
                updateLiveDataRegistration(6, viewModelNotPresent);

                notPresent = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotPresent != null ? viewModelNotPresent.getValue() : null);
                if ((dirtyFlags & 0x340L) != 0) {
                    dirtyFlags |= notPresent ? 0x8000L : 0x4000L;
                }
                if ((dirtyFlags & 0x344L) != 0) {
                    boolean temperatureVisible = false;
                    if (viewModel != null) {
                        temperatureVisible = viewModel.shouldShowThermostat(thermostatUnit, notPresent);
                    }
                    dirtyFlags |= temperatureVisible ? 0x80000L : 0x40000L;
                    // INVISIBLE, unlike the GONE used elsewhere, keeps the subtitle's layout space
                    // while hidden.
                    subtitleTextVisibility = temperatureVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                }
                // GONE only when mask 0x340 is dirty and notPresent is true; the value is written
                // only under that same mask.
                iconSecondaryVisibility = ((dirtyFlags & 0x340L) != 0 && notPresent) ? android.view.View.GONE : android.view.View.VISIBLE;
            }

            // 0x3f5 is the union of masks that need the error; it runs last because the checks
            // inside also use the unit, busy state and notPresent read above.
            if ((dirtyFlags & 0x3f5L) != 0) {
                androidx.lifecycle.LiveData<app.thermostat.ThermostatError> viewModelGroupError = null;
                if (viewModel != null) {
                    // read viewModel.groupError
                    viewModelGroupError = viewModel.getGroupError();
                }
                updateLiveDataRegistration(7, viewModelGroupError);

                if (viewModelGroupError != null) {
                    groupError = viewModelGroupError.getValue();
                }
                if ((dirtyFlags & 0x384L) != 0) {
                    boolean modeActiveWithoutError = false;
                    if (viewModel != null) {
                        modeActiveWithoutError = viewModel.isModeActiveWithoutError(thermostatUnit, groupError);
                    }
                    dirtyFlags |= modeActiveWithoutError ? 0x20000L : 0x10000L;
                    // GONE, so statusText frees its space unless a mode is active without an
                    // error.
                    statusTextVisibility = modeActiveWithoutError ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0x380L) != 0) {
                    boolean adaptionInProgress = false;
                    if (viewModel != null) {
                        adaptionInProgress = viewModel.isAdaptionInProgress(groupError);
                        // detailText's maximum line count comes from getIndicatorState for the
                        // same error.
                        detailTextMaxLines = viewModel.getIndicatorState(groupError);
                    }
                    dirtyFlags |= adaptionInProgress ? 0x2000L : 0x1000L;
                    progressBarVisibility = adaptionInProgress ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0x3d0L) != 0) {
                    boolean controlEnabled = false;
                    if (viewModel != null) {
                        // With a null view model controlEnabled stays false, so the status icon is
                        // GONE.
                        controlEnabled = viewModel.isControlEnabled(notPresent, busyState, groupError);
                    }
                    dirtyFlags |= controlEnabled ? 0x800L : 0x400L;
                    statusIconVisibility = controlEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            }
        }

        // Each view below is written only under its own mask, and the values it uses were read
        // above under the same or a wider mask.
        if ((dirtyFlags & 0x3c0L) != 0) {
            de.zalriza.android.smarthome.dashboard.viewmodel.items.ImageViewExtensionsKt.updateErrorIcon(this.iconPrimary, groupError, notPresent);
            de.zalriza.android.smarthome.dashboard.viewmodel.items.GroupErrorViews.applyGroupErrorView(this.headerText, groupError, notPresent);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.iconSecondary.setVisibility(iconSecondaryVisibility);
        }
        // Runs after iconSecondary's visibility is set, passing unit, connection, error and
        // temperature together.
        if ((dirtyFlags & 0x3a5L) != 0) {
            de.zalriza.android.smarthome.dashboard.viewmodel.items.GroupErrorViews.applyThermostatIcon(this.iconSecondary, thermostatUnit, groupConnected, groupError, groupTemperature);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            binding.TextBindingAdapter.setText(this.titleText, memberCountText);
        }
        if ((dirtyFlags & 0x344L) != 0) {
            this.subtitleText.setVisibility(subtitleTextVisibility);
        }
        // Combines the unit's minimum with the group temperature; both are null-tolerant inputs
        // here.
        if ((dirtyFlags & 0x324L) != 0) {
            de.zalriza.android.smarthome.details.viewmodel.TemperatureViewBinder.bindTemperatureText(this.subtitleText, minTemperature, groupTemperature);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.detailText.setMaxLines(detailTextMaxLines);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            binding.TextBindingAdapter.setText(this.detailText, title);
        }
        // The action icon's visibility follows anyModeActive and its image the status icon
        // resource, both derived from the unit.
        if ((dirtyFlags & 0x304L) != 0) {
            binding.TextBindingAdapter.setText(this.statusText, statusDescription);
            this.actionIcon.setVisibility(app.resources.VisibilityUtils.toViewVisibility(anyModeActive));
            this.actionIcon.setImageResource(statusIconResource);
        }
        if ((dirtyFlags & 0x384L) != 0) {
            this.statusText.setVisibility(statusTextVisibility);
        }
        if ((dirtyFlags & 0x3d0L) != 0) {
            this.statusIcon.setVisibility(statusIconVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every mask includes 0x200, so this single bit covers
                // any pending field bits.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (app.resourceids.ScalarConstants.MAX_VALUE == variableId) {
            setViewModel((de.zalriza.android.smarthome.dashboard.viewmodel.items.GroupItemsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model in the inherited item field and sets 0x100, which every mask includes, so
     * the next pass rereads and re-registers all eight LiveData from the new model.
     */
    public void setViewModel(@Nullable de.zalriza.android.smarthome.dashboard.viewmodel.items.GroupItemsViewModel ViewModel) {
        this.item = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies listeners of this binding that the variable changed, then schedules the rebind.
        notifyPropertyChanged(app.resourceids.ScalarConstants.MAX_VALUE);
        super.requestRebind();
    }
}
