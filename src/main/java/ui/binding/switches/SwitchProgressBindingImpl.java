/*
 * Binds a switch and a progress bar to a ToggleViewModel and reports switch toggles back to it.
 * Three LiveData values are observed. enabled sets the switch's enabled state, visible sets its
 * checked state, and selected decides which of the two views is shown. The model's touch listener
 * is set on the switch directly. Bits in dirtyFlags mark what changed (0x1 enabled, 0x2 visible,
 * 0x4 selected, 0x8 view model, 0x10 full invalidation), and executeBindings applies each update
 * whose mask matches. A checked change reaches onCheckedChanged through a CheckedChangeHandler and
 * goes on to the model's dispatchChecked.
 */
package ui.binding.switches;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.toggle.ToggleViewModel;
import callback.CheckedChangeHandler;
import callback.CheckedChangeHandler.CheckedChangeListener;
import app.resourceids.BR;

public class SwitchProgressBindingImpl extends SwitchProgressBinding implements CheckedChangeListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout uses no includes and no ID map.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final ConstraintLayout container;

    /**
     * Built once in the constructor and attached to the switch only on a full invalidation.
     */
    private final CompoundButton.OnCheckedChangeListener checkedListener;
    private long dirtyFlags = -1L;

    public SwitchProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(
                        bindingComponent, root,
                        3,
                        sIncludes, sViewsWithIds));
    }

    private SwitchProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] context) {
        // Slot 1 is the switch and slot 2 the progress bar. A local field count of 3 gives
        // observer slots for enabled, visible and selected.
        super(bindingComponent, root, 3
                , (android.widget.ProgressBar) context[2]
                , (androidx.appcompat.widget.SwitchCompat) context[1]
        );
        this.container = (ConstraintLayout) context[0];
        this.container.setTag(null);
        this.progressBar.setTag(null);
        this.toggleSwitch.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first pass, which carries 0x10, has a listener to
        // attach.
        this.checkedListener = new CheckedChangeHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long _dirtyFlags;
        synchronized (this) {
            _dirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        ToggleViewModel viewModel = this.viewModel;

        View.OnTouchListener viewModelTouchListenerGetValue = null;
        boolean viewModelEnabledGetValue = false;

        int viewModelSelectedGetValueViewProgressBarVisibility = 0;

        boolean viewModelVisibleGetValue = false;
        int viewModelSelectedGetValueViewToggleSwitchVisibility = 0;
        boolean viewModelSelectedGetValue = false;
        // 0x1f is the union of the inner masks, so a pass with no flags set reads nothing.
        if ((_dirtyFlags & 0x1fL) != 0) {

            // Example: an enabled change sets 0x1. 0x1 & 0x19 is nonzero, while 0x1 & 0x1a, 0x1c
            // and 0x18 are all zero. So only enabled is read again, and only setEnabled runs.
            if ((_dirtyFlags & 0x19L) != 0) {

                LiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.getEnabled();
                }
                updateLiveDataRegistration(0, viewModelEnabled);

                // A null LiveData or a null value gives false, which disables the switch.
                viewModelEnabledGetValue = safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            }

            // The touch listener is not LiveData, so it is read again only on a new model or a
            // full invalidation.
            if ((_dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelTouchListenerGetValue = viewModel.getTouchListener();
            }

            if ((_dirtyFlags & 0x1aL) != 0) {

                LiveData<Boolean> viewModelVisible = null;
                if (viewModel != null) {
                    viewModelVisible = viewModel.getVisible();
                }
                // Observer slot 1 now follows the current model's visible LiveData, or nothing
                // when the model is null.
                updateLiveDataRegistration(1, viewModelVisible);

                viewModelVisibleGetValue = safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
            }

            if ((_dirtyFlags & 0x1cL) != 0) {
                LiveData<Boolean> viewModelSelected = null;
                if (viewModel != null) {
                    viewModelSelected = viewModel.getSelected();
                }
                updateLiveDataRegistration(2, viewModelSelected);

                viewModelSelectedGetValue = safeUnbox(viewModelSelected != null ? viewModelSelected.getValue() : null);

                if ((_dirtyFlags & 0x1cL) != 0) {
                    _dirtyFlags |= viewModelSelectedGetValue ? 320L : 160L;
                }

                // the switch and the progress bar are shown alternately
                viewModelSelectedGetValueViewToggleSwitchVisibility = viewModelSelectedGetValue ? 0 : 4;
                // Example: selected true gives the switch 0 (VISIBLE) and the progress bar 4
                // (INVISIBLE). Selected false leaves the progress bar at 0 and hides the switch
                // with 4.
                if (viewModelSelectedGetValue) {
                    viewModelSelectedGetValueViewProgressBarVisibility = 4;
                }
            }
        }

        if ((_dirtyFlags & 0x1cL) != 0) {
            this.progressBar.setVisibility(viewModelSelectedGetValueViewProgressBarVisibility);
            this.toggleSwitch.setVisibility(viewModelSelectedGetValueViewToggleSwitchVisibility);
        }

        if ((_dirtyFlags & 0x1aL) != 0) {
            // The switch's checked state comes from the visible live data.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, viewModelVisibleGetValue);
        }

        if ((_dirtyFlags & 0x19L) != 0) {
            this.toggleSwitch.setEnabled(viewModelEnabledGetValue);
        }

        if ((_dirtyFlags & 0x18L) != 0) {
            // A null model sets a null touch listener, which removes any earlier one.
            this.toggleSwitch.setOnTouchListener(viewModelTouchListenerGetValue);
        }

        if ((_dirtyFlags & 0x10L) != 0) {
            // Runs only when 0x10 is set, so a new model does not attach the listener again; the
            // second listener argument is null.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggleSwitch, checkedListener, null);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with 0x10, which every mask includes, so the next pass reads
            // everything again.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are checked; it contains no child bindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeVisible((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeSelected((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnabled(MutableLiveData<Boolean> Enabled, int fieldId) {

        int id = BR._all;

        if (fieldId == id) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVisible(MutableLiveData<Boolean> Visible, int fieldId) {

        int id = BR._all;

        if (fieldId == id) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSelected(MutableLiveData<Boolean> Selected, int fieldId) {

        int id = BR._all;

        if (fieldId == id) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // Only the BR.viewModel variable ID is accepted as the view model.
        int id = BR.viewModel;
        if (id == variableId) {
            setViewModel((ToggleViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ToggleViewModel Value) {
        // Stored before the flag is set, so the scheduled rebind reads the new model. 0x8 is in
        // every mask except 0x10, so the listener is not attached again.
        this.viewModel = Value;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onCheckedChanged(int sourceId, CompoundButton view, boolean checked) {
        // The model is read once into a local; with no model, the toggle is not passed on.
        ToggleViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.dispatchChecked(view, checked);
        }
    }
}
