/*
 * Binds a device connection row to a DeviceDetailsViewModel, two Boolean flags and two LiveData
 * connection states. Each setter stores its value, sets one bit in dirtyFlags and requests a
 * rebind, while LiveData changes arrive through onFieldChange and set their own bits.
 * executeBindings then snapshots and clears the bits and refreshes only the view groups whose mask
 * overlaps them: view-model text, icons, colours and visibilities, the two flag-driven status
 * views, and the action button's enabled state. Bits: 0x1 client state, 0x2 box state, 0x4
 * flagValue, 0x8 flagOverride, 0x10 viewModel, 0x20 full invalidation.
 */
package details.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LiveData;

import binding.ImageBindingAdapter;
import binding.TextBindingAdapter;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState;
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.DetailResourceIds;
import de.zalriza.android.smarthome.details.viewmodel.ConnectionStateButtonKt;
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel;
import app.resources.VisibilityUtils;

public class DeviceConnectionBindingImpl extends ActionBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of views that have no bound expressions to their slots in the bindings array,
     * so mapBindings places the guideline at 11 and the barrier at 12.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    // Views that are bound only by their id
    static {
        viewIdToIndex.put(DetailResourceIds.guideline, 11);
        viewIdToIndex.put(DetailResourceIds.barrier, 12);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until invalidateAll in the
     * constructor narrows it to 0x20; every later read and write happens under the lock on this.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View boxStatusView;
    @NonNull
    private final ImageView statusIcon;
    @NonNull
    private final View clientStatusView;

    public DeviceConnectionBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 13-slot array by index; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewIdToIndex));
    }

    private DeviceConnectionBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for the client connection LiveData and
        // slot 1 for the box connection LiveData, matching the ids used in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2, (Barrier) bindings[12], (TextView) bindings[7], (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[4], (Guideline) bindings[11], (TextView) bindings[6], (TextView) bindings[5], (AvmButton) bindings[8]);

        // Clearing the tags drops the lookup markers from the layout once each view has been
        // captured.
        this.caption.setTag(null);
        this.icon1.setTag(null);
        this.icon2.setTag(null);
        this.icon3.setTag(null);
        this.label.setTag(null);
        this.title.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.boxStatusView = (View) bindings[10];
        this.boxStatusView.setTag(null);

        this.statusIcon = (ImageView) bindings[2];
        this.statusIcon.setTag(null);

        this.clientStatusView = (View) bindings[9];
        this.clientStatusView.setTag(null);

        this.actionButton.setTag(null);
        // setRootTag ties this binding to root so it can be found from the view; invalidateAll
        // then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 -> {
                return onClientConnectionStateChanged((LiveData<ClientConnectionState>) object, fieldId);
            }
            case 1 -> {
                return onBoxConnectionStateChanged((LiveData<BoxConnectionState>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onClientConnectionStateChanged(LiveData<ClientConnectionState> liveData, int fieldId) {
        // Only a whole-value change (BindingIds._all) marks slot 0 dirty; notifications for any
        // other field id are ignored.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onBoxConnectionStateChanged(LiveData<BoxConnectionState> liveData, int fieldId) {
        // Same rule as the client handler, but it sets bit 0x2.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        boolean handled = true;
        if (BindingIds.flagValue == variableId) {
            setFlagValue((Boolean) variableValue);
        } else if (BindingIds.flagOverride == variableId) {
            setFlagOverride((Boolean) variableValue);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((DeviceDetailsViewModel) variableValue);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setFlagValue(@Nullable Boolean flagValue) {
        this.flagValue = flagValue;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.flagValue);
        super.requestRebind();
    }

    @Override
    public void setFlagOverride(@Nullable Boolean flagOverride) {
        this.flagOverride = flagOverride;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.flagOverride);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DeviceDetailsViewModel deviceDetailsViewModel) {
        this.viewModel = deviceDetailsViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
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
        synchronized (this) {
            // Overwrites rather than ORs. 0x20 is part of every mask tested in executeBindings
            // (0x24, 0x28, 0x30, 0x33), so this one bit forces a full refresh.
            dirtyFlags = 0x20;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        // Snapshot and clear under the lock, so a setter that runs during binding sets a fresh bit
        // and triggers another pass instead of being lost.
        synchronized (this) {
            localDirtyFlags = dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean localFlagValue = this.flagValue;
        Boolean localFlagOverride = this.flagOverride;
        DeviceDetailsViewModel localViewModel = this.viewModel;

        LiveData<BoxConnectionState> localConnectionLiveData = null;
        ClickListener localClickListener = null;
        String localInfoText = null;
        String localValueText = null;
        boolean localActionAlert = false;
        Drawable localValueIcon = null;
        String localButtonText = null;
        Drawable localStatusIcon = null;
        boolean localValueVisible = false;
        LiveData<ClientConnectionState> localClientConnectionLiveData = null;
        Drawable localIcon = null;
        String localLabel = null;
        boolean localButtonVisible = false;
        boolean localIconVisible = false;
        boolean localIsVisible = false;
        int localTintColor = 0;
        boolean hasText = false;
        int iconRes = 0;
        int valueVisibility = 0;
        int buttonVisibility = 0;
        int valueIconVisibility = 0;
        ClientConnectionState localClientState = null;
        BoxConnectionState localBoxState = null;

        // safeUnbox maps a null Boolean to false. Each flag is read only when its own bit or 0x20
        // is set, the same mask that later applies it to its status view.
        boolean boxFlag = (localDirtyFlags & 0x24) != 0 ? androidx.databinding.ViewDataBinding.safeUnbox(localFlagValue) : false;
        boolean clientFlag = (localDirtyFlags & 0x28) != 0 ? androidx.databinding.ViewDataBinding.safeUnbox(localFlagOverride) : false;

        // 0x33 covers both LiveData bits plus the view-model and full-invalidation bits. A
        // LiveData-only change (0x1 or 0x2) skips the 0x30 view-model reads but still re-reads
        // both current connection states.
        if ((localDirtyFlags & 0x33L) != 0) {
            if ((localDirtyFlags & 0x30) != 0) {
                // With a null view model every value keeps its default: null texts and drawables,
                // tint 0 and false flags. As a result caption, icon2, icon3 and the action button
                // become GONE and the click listener stays null.
                if (localViewModel != null) {
                    ClickListener clickListener = this.clickListener;
                    // One ClickListener is created lazily and reused; withViewModel only swaps its
                    // target, so a rebind does not allocate a new listener.
                    if (clickListener == null) {
                        clickListener = new ClickListener();
                        this.clickListener = clickListener;
                    }
                    localClickListener = clickListener.withViewModel(localViewModel);

                    localStatusIcon = localViewModel.getStatusIcon(getRoot().getContext());
                    localLabel = localViewModel.getLabel(getRoot().getContext());
                    localIcon = localViewModel.getIcon(getRoot().getContext());
                    localInfoText = localViewModel.getInfoText(getRoot().getContext());
                    localValueText = localViewModel.getValueText(getRoot().getContext());
                    localIsVisible = localViewModel.hasStatusIcon();
                    localActionAlert = localViewModel.isToggleOn();
                    localValueIcon = localViewModel.getSecondaryIcon(getRoot().getContext());
                    localValueVisible = localViewModel.hasValue();
                    localTintColor = localViewModel.getTintColor(getRoot().getContext());
                    localButtonVisible = localViewModel.hasTitle();
                    localButtonText = localViewModel.getTitle(getRoot().getContext());
                    localIconVisible = localViewModel.hasSecondaryIcon();
                }

                if ((localDirtyFlags & 0x30) != 0) {
                    localDirtyFlags |= localIsVisible ? 0x800L : 0x400L;
                }
                if ((localDirtyFlags & 0x30) != 0) {
                    localDirtyFlags |= localValueVisible ? 0x2000L : 0x1000L;
                }
                if ((localDirtyFlags & 0x30) != 0) {
                    localDirtyFlags |= localButtonVisible ? 0x80L : 0x40L;
                }
                if ((localDirtyFlags & 0x30) != 0) {
                    localDirtyFlags |= localIconVisible ? 0x200L : 0x100L;
                }

                if (localViewModel != null) {
                    // hasText is asked about the label text, and its result drives the title's
                    // visibility below.
                    hasText = localViewModel.hasText(localLabel);
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so a false flag removes the view from
                // layout rather than only hiding it.
                iconRes = localIsVisible ? 0 : 8;
                valueVisibility = localValueVisible ? 0 : 8;
                buttonVisibility = localButtonVisible ? 0 : 8;
                valueIconVisibility = localIconVisible ? 0 : 8;
            }

            if (localViewModel != null) {
                // Fetched on every 0x33 pass, even when only a LiveData bit is dirty, so the
                // registrations below follow the current view model's sources.
                LiveData<ClientConnectionState> clientLiveData = localViewModel.getClientConnectionState();
                LiveData<BoxConnectionState> boxLiveData = localViewModel.getConnectionState();
                localClientConnectionLiveData = clientLiveData;
                localConnectionLiveData = boxLiveData;
            }
            // Registering under slot ids 0 and 1 makes later value changes call onFieldChange with
            // those ids; passing null when there is no view model unregisters the slot.
            updateLiveDataRegistration(0, localClientConnectionLiveData);
            updateLiveDataRegistration(1, localConnectionLiveData);
            if (localClientConnectionLiveData != null) {
                // getValue returns null while the LiveData has no value yet; both states are
                // passed on as they are, null included.
                localClientState = localClientConnectionLiveData.getValue();
            }
            if (localConnectionLiveData != null) {
                localBoxState = localConnectionLiveData.getValue();
            }
        }
        if ((localDirtyFlags & 0x30L) != 0) {
            TextBindingAdapter.setText(this.caption, localValueText);
            this.caption.setVisibility(valueVisibility);
            ImageBindingAdapter.setImageDrawable(this.icon1, localIcon);
            ImageBindingAdapter.setImageDrawable(this.icon2, localValueIcon);
            this.icon2.setVisibility(valueIconVisibility);
            ImageBindingAdapter.setImageDrawable(this.icon3, localStatusIcon);
            this.icon3.setVisibility(iconRes);
            TextBindingAdapter.setText(this.label, localInfoText);
            this.label.setTextColor(localTintColor);
            TextBindingAdapter.setText(this.title, localLabel);
            this.title.setTextColor(localTintColor);
            this.title.setVisibility(VisibilityUtils.toViewVisibility(hasText));
            this.statusIcon.setVisibility(VisibilityUtils.toViewVisibility(localActionAlert));
            // A null listener, as when there is no view model, removes any earlier click handler
            // from the button.
            this.actionButton.setOnClickListener(localClickListener);
            this.actionButton.setVisibility(buttonVisibility);
            AvmBindings.setText(this.actionButton, localButtonText, null);
        }
        if ((localDirtyFlags & 0x24) != 0) {
            // boxStatusView follows flagValue and clientStatusView follows flagOverride; each is
            // refreshed only when its own bit or 0x20 is set.
            this.boxStatusView.setVisibility(VisibilityUtils.toViewVisibility(boxFlag));
        }
        if ((localDirtyFlags & 0x28) != 0) {
            this.clientStatusView.setVisibility(VisibilityUtils.toViewVisibility(clientFlag));
        }
        if ((localDirtyFlags & 0x33L) != 0) {
            // Evaluated on any LiveData, view-model or full change, with either connection state
            // possibly null.
            ConnectionStateButtonKt.updateButtonEnabled(this.actionButton, localBoxState, localClientState);
        }
    }

    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener {
        private DeviceDetailsViewModel viewModel;

        /**
         * Returns null for a null view model, so the result can go straight to setOnClickListener
         * to clear the handler.
         */
        public ClickListener withViewModel(DeviceDetailsViewModel vm) {
            this.viewModel = vm;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            // Forwards the click to the view model last passed to withViewModel.
            viewModel.onClick(v);
        }
    }

    /**
     * Kept across binding passes and created on first need in executeBindings.
     */
    private ClickListener clickListener;
}
