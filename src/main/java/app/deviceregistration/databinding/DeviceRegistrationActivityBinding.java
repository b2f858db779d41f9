/*
 * Binds the registration screen's title TextView to a RegisterDeviceViewModel. Setting the view
 * model, or a change in its title LiveData, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, re-subscribes to the title
 * LiveData and writes the resolved string into the title. The public constructor maps the views
 * into five slots, and the private one hands them to the base class and then schedules the first
 * full bind.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public class DeviceRegistrationActivityBinding extends DeviceRegistrationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are included here. sViewsWithIds puts the app bar, toolbar and fragment
        // container, found by view id, into slots 2, 3 and 4 of the mapped array.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.ui2.ViewIds.APP_BAR, 2);
        sViewsWithIds.put(app.ui2.ViewIds.TOOLBAR, 3);
        sViewsWithIds.put(app.ui2.ViewIds.FRAGMENT_CONTAINER, 4);
    }

    public DeviceRegistrationActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeviceRegistrationActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one local observable field. Index 0 is the title LiveData, which
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            );
        // Slots 0 and 1 are already mapped, so their layout tags are cleared and the root is
        // tagged with this binding. invalidateAll comes last so that the first bind sees every
        // view assigned.
        this.includedBase.setTag(null);
        this.title.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    /**
     * Runs when local field 0 reports a change. Only the observableField id sets bit 0x1 and
     * returns true; any other id returns false and schedules nothing.
     */
    private boolean onChangeTitleText(androidx.lifecycle.LiveData<Integer> titleResIdLive, int fieldId) {
        if (fieldId == app.ui2.BindingVariables.observableField) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only index 0 exists, so every other index returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((androidx.lifecycle.LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Stores the value and returns true only for the viewModel id; other ids return false and
        // change nothing. A value of another type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (app.ui2.BindingVariables.viewModel == variableId) {
            setViewModel((RegisterDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(RegisterDeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.ui2.BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so changes that arrive during this pass set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTitleResIdLive = null;
        RegisterDeviceViewModel viewModel = mViewModel;
        int viewModelTitleResIdLiveGetValue = 0;
        java.lang.Integer titleTextGetValue = null;
        java.lang.String viewModelGetStringOrEmptyAndroidViewViewGetContextViewModelTitleResIdLiveGetValue = null;
        java.lang.String titleTextGetValueViewModelGetStringOrEmptyAndroidViewViewGetContextViewModelTitleResIdLiveGetValue = null;

        // 0x7 covers the title LiveData, the view model and a full rebind, so any of them
        // recomputes the title. With a null view model, title receives null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleResIdLive
                    viewModelTitleResIdLive = viewModel.getTitleResId();
                }
                // The registration is renewed on every pass so it follows the current view model's
                // LiveData; passing null drops it.
                updateLiveDataRegistration(0, viewModelTitleResIdLive);

                // read ViewModel.titleResIdLive.getValue()
                titleTextGetValue = (viewModelTitleResIdLive != null) ? viewModelTitleResIdLive.getValue() : null;

                // read ViewModel.titleResIdLive.getValue()
                viewModelTitleResIdLiveGetValue = safeUnbox(titleTextGetValue);
                // If the LiveData is missing or holds null, safeUnbox gives 0, so getStringOrEmpty
                // receives resource id 0.
                if(viewModel != null) {
                    // read viewModel.getStringOrEmpty(View.getContext(), ViewModel.titleResIdLive.getValue())
                    viewModelGetStringOrEmptyAndroidViewViewGetContextViewModelTitleResIdLiveGetValue = viewModel.getStringOrEmpty(getRoot().getContext(), viewModelTitleResIdLiveGetValue);
                }

                // read viewModel.getStringOrEmpty(View.getContext(), ViewModel.titleResIdLive.getValue())
                titleTextGetValueViewModelGetStringOrEmptyAndroidViewViewGetContextViewModelTitleResIdLiveGetValue = viewModelGetStringOrEmptyAndroidViewViewGetContextViewModelTitleResIdLiveGetValue;

        }
        if ((dirtyFlags & 0x7L) != 0) {
            binding.TextBindingAdapter.setText(this.title, titleTextGetValueViewModelGetStringOrEmptyAndroidViewViewGetContextViewModelTitleResIdLiveGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces all bits with 0x4, the full-rebind bit. Because 0x7 includes it, the
            // next pass recomputes and sets the title.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleResIdLive
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
