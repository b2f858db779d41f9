/*
 * Shows a registration error page: a message from a LinkPageBase state, an image that the
 * RegisterDeviceViewModel picks for its current device model, and a retry button that calls
 * startAssembly with the current registration state. Setting the state (0x1) or the model (0x2),
 * or invalidating (0x4), sets dirty bits and requests a rebind; executeBindings recomputes only
 * the parts whose masks match. No observable is registered, so the registration state is read only
 * at click time.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.wizard2.LinkPageBase;
import app.devicemodel.DeviceModel;
import app.devicemodel.DeviceRegistrationState;
import app.ui2.BindingVariables;
import app.ui2.ViewIds;
import binding.TextBindingAdapter;
import callback.ClickHandlers;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public class RegisterDeviceStepBindingImpl extends RegisterDeviceErrorBinding implements ClickHandlers.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Id-only views: container 4, error icon 5, barriers 6 and 7; slots 0 to 3 are the scroll
        // view, primary icon, message and retry button.
        sViewsWithIds.put(ViewIds.errorContainer, 4);
        sViewsWithIds.put(ViewIds.errorIcon, 5);
        sViewsWithIds.put(ViewIds.barrierSecondary, 6);
        sViewsWithIds.put(ViewIds.barrierPrimary, 7);
    }
    // views
    private final ScrollView scrollView;
    // listeners
    private final View.OnClickListener onClickListener;

    public RegisterDeviceStepBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RegisterDeviceStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are tracked, so onFieldChange returns false for every id.
        super(bindingComponent, root, 0
            , (Barrier) bindings[7]
            , (Barrier) bindings[6]
            , (ImageView) bindings[1]
            , (AvmButton) bindings[3]
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[4]
            );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.iconPrimary.setTag(null);
        this.retryButton.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new ClickHandlers(this, 1);
        // Runs after the listener exists, so the first rebind can attach it to the retry button.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 passes every mask used in executeBindings (0x5, 0x6, 0x4), so every view is
            // updated.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int fieldId, Object obj) {
        // errorState and viewModel are the accepted variables; anything else returns false.
        if (BindingVariables.errorState == fieldId) {
            setErrorState((LinkPageBase) obj);
        }
        else if (BindingVariables.viewModel == fieldId) {
                setViewModel((RegisterDeviceViewModel) obj);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setErrorState(LinkPageBase StepModel) {
        // The field is written before the dirty bit, so the rebind reads the new state.
        this.errorState = StepModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.errorState);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RegisterDeviceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the bits under the lock keeps changes made during this pass for
            // the next one.
            mDirtyFlags = 0;
        }
        LinkPageBase errorState = this.errorState;
        RegisterDeviceViewModel viewModel = this.viewModel;
        java.lang.String stateTitle = null;
        int modelNameRes = 0;
        DeviceModel deviceModelSafe = null;
        java.lang.Integer modelNameResSafe = null;

        // 0x5 means state changed or full refresh; without a state the message becomes null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (errorState != null) {
                    // read errorState.getTitle(getRoot().getContext())
                    stateTitle = errorState.getTitle(getRoot().getContext());
                }
        }
        // 0x6 means model changed or full refresh. With no model the boxed result is null,
        // safeUnbox makes it 0, and the icon gets resource 0.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getDeviceModel()
                    deviceModelSafe = viewModel.getDeviceModel();
                }
            // The device model is read first and handed back to the same view model to choose the
            // image resource.
            modelNameResSafe = (viewModel)!=null?(viewModel.getModelImageRes((deviceModelSafe))):(null);
            modelNameRes = ViewDataBinding.safeUnbox(modelNameResSafe);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.iconPrimary.setImageResource(modelNameRes);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full refresh, because the listener object never changes.
            this.retryButton.setOnClickListener(this.onClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextBindingAdapter.setText(this.messageText, stateTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // State is read at click time rather than bound, so the latest model and registration
        // state are used.
        RegisterDeviceViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // read viewModel.getRegistrationState()
            androidx.lifecycle.LiveData viewModelGetRegistrationState = viewModel.getRegistrationState();

            // read (viewModel.getRegistrationState())!=null
            boolean viewModelGetRegistrationStateJavaLangObjectNull = (viewModelGetRegistrationState)!=(null);
            // A null LiveData skips the call; a LiveData with no value yet passes null to
            // startAssembly after the cast.
            if (viewModelGetRegistrationStateJavaLangObjectNull) {


                // read viewModel.startAssembly((viewModel.getRegistrationState().getValue()))
                viewModel.startAssembly(((DeviceRegistrationState) viewModelGetRegistrationState.getValue()));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
