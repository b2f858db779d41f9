/*
 * Binds a status text and an included switch-with-progress layout to a LabeledToggleViewModel.
 * setViewModel stores the model, sets a dirty bit and requests a rebind. executeBindings then
 * resolves the label, observes the model's enabled LiveData and updates the text. It also hands
 * the same model to the child binding and finally runs the child's bindings. Bits in dirtyFlags
 * record what changed: 0x1 the child binding, 0x2 the enabled LiveData, 0x4 the view model and 0x8
 * a full invalidation.
 */
package ui.binding.switches;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.toggle.LabeledToggleViewModel;
import de.zalriza.android.adc.molecules.S4SwitchLayoutIds;
import app.resourceids.BR;

public class SwitchItemBindingImpl extends SwitchItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The view in slot 0 includes the s4_switch_with_progress_cycle layout, and that layout's
        // binding goes into slot 2 of the three-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
                , new String[]{"s4_switch_with_progress_cycle"}
                , new int[]{2}
                , new int[]{S4SwitchLayoutIds.s4SwitchWithProgressCycleLayout});
        sViewsWithIds = null;
    }

    private final ConstraintLayout container;
    private long dirtyFlags = -1L;

    public SwitchItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(
                        bindingComponent, root,
                        3,
                        sIncludes, sViewsWithIds));
    }

    private SwitchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] context) {
        // Two observer slots are used; onFieldChange reads slot 0 as the child binding and slot 1
        // as enabled.
        super(bindingComponent, root, 2
                , (android.widget.TextView) context[1]
                , (SwitchProgressBinding) context[2]
        );
        this.container = (ConstraintLayout) context[0];
        this.container.setTag(null);
        this.statusText.setTag(null);
        // Registers the included binding as contained by this one before the first rebind.
        setContainedBinding(this.switchBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long _dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock. A change that arrives during the pass
            // then sets fresh bits and leads to another pass.
            _dirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        LabeledToggleViewModel viewModel = this.viewModel;

        String viewModelResolveLabelViewStatusText = null;
        boolean viewModelEnabledGetValue = false;
        // 0xe covers enabled, view model and full invalidation; 0xc covers only view model and
        // full invalidation. Example: an enabled change sets 0x2, so setEnabled runs, but the
        // label is not resolved again.
        if ((_dirtyFlags & 0xeL) != 0) {

            if ((_dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelResolveLabelViewStatusText = viewModel.resolveLabel(getRoot().getContext());
            }

            LiveData<Boolean> viewModelEnabled = null;
            if (viewModel != null) {
                viewModelEnabled = viewModel.getEnabled();
            }
            // Points observer slot 1 at the current model's enabled LiveData, or drops it when
            // there is none. Only the bound model's value then reaches onChangeEnabled.
            updateLiveDataRegistration(1, viewModelEnabled);

            // A null LiveData or a null value unboxes to false, which disables the status text.
            viewModelEnabledGetValue = safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
        }

        if ((_dirtyFlags & 0xeL) != 0) {
            this.statusText.setEnabled(viewModelEnabledGetValue);
        }

        if ((_dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelResolveLabelViewStatusText);
            // The child gets the same object as its ToggleViewModel whenever the model changes or
            // everything is invalidated.
            this.switchBinding.setViewModel(viewModel);
        }
        // Runs the child's pending bindings in this pass, after the child has received its model.
        executeBindingsOn(this.switchBinding);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the child's LiveData observers follow the same lifecycle.
        switchBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // Invalidates the child too, so one full pass refreshes both layouts.
        this.switchBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for this binding.
        if (switchBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSwitchBinding((SwitchProgressBinding) object, fieldId);
            case 1:
                return onChangeEnabled((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSwitchBinding(SwitchProgressBinding SwitchBinding, int fieldId) {

        // A change is relevant only when its field ID is BR._all.
        int id = BR._all;

        if (fieldId == id) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEnabled(MutableLiveData<Boolean> Enabled, int fieldId) {

        int id = BR._all;
        if (fieldId == id) {

            synchronized (this) {
                // Sets 0x2, which only the 0xe mask includes, so the next pass rebinds the enabled
                // state alone.
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // Only the variable ID BR.viewModel is accepted as the view model.
        int id = BR.viewModel;
        if (id == variableId) {
            setViewModel((LabeledToggleViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(LabeledToggleViewModel Value) {
        this.viewModel = Value;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }

        // Tells property listeners the model changed, then schedules the rebind that applies it.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
