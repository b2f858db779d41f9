/*
 * Binds a row made of a label and an action button to a DeviceDetailsViewModel. The button and
 * label show the view model's title and description, use its click handler, and are shown
 * according to whether it has a title. Two connection-state LiveData streams decide whether the
 * button is enabled. Setting the view model, or a change in either stream, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * refreshes only the views those bits cover.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.TextBindingAdapter;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.boxconnectionstate.models.BoxConnectionState;
import de.zalriza.android.boxconnectionstate.models.ClientConnectionState;
import de.zalriza.android.smarthome.details.viewmodel.ConnectionStateButtonKt;
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel;
import app.resources.VisibilityUtils;

public class ConnectionButtonBinding extends ButtonTextBinding {

    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    // views
    private final LinearLayout layout;
    private ClickListener clickListener;
    /**
     * Bits are 0x1 client connection state changed, 0x2 box connection state changed, 0x4 view
     * model replaced and 0x8 full invalidation. The field starts with every bit set, and the
     * constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ConnectionButtonBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots from the view tree: 0 is the root LinearLayout, 1 the
        // label and 2 the button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private ConnectionButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observer slots 0 and 1, which onFieldChange and the
        // updateLiveDataRegistration calls use for the client and box connection states.
        super(bindingComponent, root, 2,
            (AvmButton) bindings[2], (TextView) bindings[1]);
        this.actionButton.setTag(null);
        this.buttonLabel.setTag(null);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a LiveData was registered under in executeBindings; any other
        // slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeClientConnectionState((LiveData<ClientConnectionState>) object, fieldId);
            case 1 :
                return onChangeBoxConnectionState((LiveData<BoxConnectionState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeClientConnectionState(
        LiveData<ClientConnectionState> ConnectionState, int fieldId) {
        // Only a change reported as BindingIds.all dirties the binding; any other field id returns
        // false and leaves the flags untouched.
        if (fieldId == de.zalriza.android.smarthome.details.BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBoxConnectionState(
        LiveData<BoxConnectionState> ConnectionState, int fieldId) {
        if (fieldId == de.zalriza.android.smarthome.details.BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (de.zalriza.android.smarthome.details.BindingIds.viewModel == variableId) {
            setViewModel((DeviceDetailsViewModel) variable);
        }
        else {
            // Any id other than viewModel is refused with false, so the caller knows the variable
            // was not taken.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DeviceDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Together with 0x8, this bit forms the 0xc mask that refreshes the listener,
            // visibility, title and description.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(de.zalriza.android.smarthome.details.BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while the
            // views update sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<ClientConnectionState> viewModelClientConnectionState = null;
        LiveData<BoxConnectionState> viewModelBoxConnectionState = null;
        boolean viewModelHasTitle = false;
        String viewModelDescription = null;
        ClientConnectionState viewModelClientConnectionStateGetValue = null;
        DeviceDetailsViewModel viewModel = this.viewModel;
        BoxConnectionState viewModelBoxConnectionStateGetValue = null;
        String viewModelTitle = null;
        ClickListener viewModelOnClickListener = null;

        // 0xf covers every bit, so any change re-reads the connection states. Example: if only the
        // box state changes, dirtyFlags is 0x2 and 0x2 & 0xc is 0. The title, description and
        // listener are left alone, but both states are re-read and updateButtonEnabled runs.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read (view) -> viewModel.onClick(view)
                            if (clickListener == null) {
                                clickListener = new ClickListener();
                            }
                            // The same listener object is reused across passes.
                            viewModelOnClickListener = clickListener.bind(viewModel);
                        }

                    if (viewModel != null) {
                        viewModelDescription = viewModel.getDescription(getRoot().getContext());
                        viewModelHasTitle = viewModel.hasTitle();
                        viewModelTitle = viewModel.getTitle(getRoot().getContext());
                    }
                }

            if (viewModel != null) {
                // read viewModel.clientConnectionState
                viewModelClientConnectionState = viewModel.getClientConnectionState();
                // read viewModel.boxConnectionState
                viewModelBoxConnectionState = viewModel.getConnectionState();
            }
            // With a null view model both slots are registered with null, which drops any observer
            // left from an earlier view model.
            updateLiveDataRegistration(0, viewModelClientConnectionState);
            updateLiveDataRegistration(1, viewModelBoxConnectionState);
            if (viewModelClientConnectionState != null) {
                // read viewModel.clientConnectionState.getValue()
                viewModelClientConnectionStateGetValue = viewModelClientConnectionState.getValue();
            }
            if (viewModelBoxConnectionState != null) {
                // read viewModel.boxConnectionState.getValue()
                viewModelBoxConnectionStateGetValue = viewModelBoxConnectionState.getValue();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.actionButton.setOnClickListener(viewModelOnClickListener);
            // Without a view model hasTitle stays false, and that value decides the button's
            // visibility.
            this.actionButton.setVisibility(VisibilityUtils.toViewVisibility(viewModelHasTitle));
            AvmBindings.setText(this.actionButton, viewModelTitle, null);
            TextBindingAdapter.setText(this.buttonLabel, viewModelDescription);
        }
        if ((dirtyFlags & 0xfL) != 0) {

                // Either state may be null when there is no view model or its LiveData holds no
                // value yet; updateButtonEnabled receives them as they are.
                ConnectionStateButtonKt.updateButtonEnabled(this.actionButton, viewModelBoxConnectionStateGetValue, viewModelClientConnectionStateGetValue);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener {
        private DeviceDetailsViewModel viewModel;
        /**
         * Returns null for a null view model, so the button then gets no click handler and this
         * listener is never attached without a view model.
         */
        public ClickListener bind(DeviceDetailsViewModel ViewModel) {
            this.viewModel = ViewModel;
            return (ViewModel == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click to the view model most recently passed to bind.
            this.viewModel.onClick(view);
        }
    }
}
