/*
 * Drives the device list screen from a RegisterDeviceViewModel: a LiveData flag from the model
 * decides whether the content panel or the loading panel is visible, and the add button calls back
 * into the model. Setting the model, a change of that LiveData or invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. executeBindings consumes the bits, keeps the LiveData observer
 * registered on the current model's flag and updates both panels' visibility. Clicks reach onClick
 * through a listener built with this binding as its ClickHandlers.ClickCallback.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.ui2.BindingVariables;
import app.ui2.ViewIds;
import callback.ClickHandlers;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.resources.VisibilityUtils;

public class DeviceListBindingImpl extends DeviceListBinding implements ClickHandlers.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions still get fixed slots: app bar 4, toolbar 5, title 6,
        // scroll container 7, list 8; slots 0 to 3 are the root, content panel, add button and
        // loading panel.
        sViewsWithIds.put(ViewIds.appBar, 4);
        sViewsWithIds.put(ViewIds.toolbar, 5);
        sViewsWithIds.put(ViewIds.titleText, 6);
        sViewsWithIds.put(ViewIds.scrollContainer, 7);
        sViewsWithIds.put(ViewIds.recyclerView, 8);
    }

    // views
    private final LinearLayout contentLayout;
    private final AvmButton addButton;
    private final LinearLayout loadingLayout;
    // listeners
    private final View.OnClickListener onClickListener;

    public DeviceListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots in total: the four bound views plus the five id-only ones listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DeviceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the LiveData observed for the read-only flag.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[8]
            , (AppBarLayout) bindings[4]
            , (NestedScrollView) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (MaterialToolbar) bindings[5]
            , (TextView) bindings[6]
            );
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.addButton = (AvmButton) bindings[2];
        this.addButton.setTag(null);
        this.loadingLayout = (LinearLayout) bindings[3];
        this.loadingLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new ClickHandlers(this, 1);
        // Runs after the listener is created, so the first rebind can attach it to the add button.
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
            // 0x4 is the constant-only bit and also passes the 0x7 mask, so a full pass refreshes
            // both panels and reattaches the click listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<Boolean> ViewModelLoading, int localFieldId) {
        // Only the _all field id marks 0x1 and reports the change as handled; other ids return
        // false.
        if (localFieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the slot filled in executeBindings by updateLiveDataRegistration(0,
            // ...).
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int fieldId, Object obj) {
        if (BindingVariables.viewModel == fieldId) {
            setViewModel((RegisterDeviceViewModel) obj);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(RegisterDeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 alone passes the 0x7 mask, so a new model's LiveData is read and registered on
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock lets changes made during the view updates
            // set new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegisterDeviceViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelReadOnlyLive = null;
        boolean booleanBoxViewModelReadOnlyLiveValue = false;
        boolean androidDatabindingAdaptersCommonVisibleViewBooleanTrue = false;
        java.lang.Boolean viewModelReadOnlyLiveValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isReadOnly()
                    viewModelReadOnlyLive = viewModel.isReadOnly();
                }
                // Keeps slot 0 pointed at the current model's LiveData, so later changes to its
                // value come back through onFieldChange as bit 0x1.
                updateLiveDataRegistration(0, viewModelReadOnlyLive);


                viewModelReadOnlyLiveValue = viewModelReadOnlyLive != null ? viewModelReadOnlyLive.getValue() : null;
            // safeUnbox turns a missing model or an unset value into false, so the content panel
            // gets toViewVisibility(true) and the loading panel toViewVisibility(false).
            booleanBoxViewModelReadOnlyLiveValue = ViewDataBinding.safeUnbox(viewModelReadOnlyLiveValue);
            // The two panels always get opposite flags: a value of true gives content false and
            // loading true, and the reverse for false.
            androidDatabindingAdaptersCommonVisibleViewBooleanTrue = ViewDataBinding.safeUnbox(!booleanBoxViewModelReadOnlyLiveValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.contentLayout.setVisibility(VisibilityUtils.toViewVisibility(androidDatabindingAdaptersCommonVisibleViewBooleanTrue));
            this.loadingLayout.setVisibility(VisibilityUtils.toViewVisibility(booleanBoxViewModelReadOnlyLiveValue));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on the constant bit, that is on the first pass and after
            // invalidateAll, since the listener object never changes.
            this.addButton.setOnClickListener(this.onClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // The model is read at click time, so a model set later is used; with no model the click
        // does nothing.
        RegisterDeviceViewModel viewModel = this.mViewModel;



        if (viewModel != null) {
            // The add action passes null as the selected device model.
            viewModel.selectDeviceModel(null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.readOnlyLive
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
