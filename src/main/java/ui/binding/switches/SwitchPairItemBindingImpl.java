/*
 * Binds two text views and an included switch-with-progress layout to a LabeledToggleViewModel.
 * The primary text shows the label the model resolves, and the secondary text shows the string
 * resource from its labelRes LiveData. Both texts follow the enabled LiveData, and the model is
 * also handed to the child binding. Bits in dirtyFlags record what changed: 0x1 labelRes, 0x2 the
 * child binding, 0x4 enabled, 0x8 the view model and 0x10 a full invalidation. executeBindings
 * runs each update only when a matching bit is set.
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

public class SwitchPairItemBindingImpl extends SwitchPairItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout in slot 0 includes s4_switch_with_progress_cycle, and that layout's binding
        // goes into slot 3 of the four-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
                , new String[]{"s4_switch_with_progress_cycle"}
                , new int[]{3}
                , new int[]{S4SwitchLayoutIds.s4SwitchWithProgressCycleLayout});
        sViewsWithIds = null;
    }

    private final ConstraintLayout container;
    private long dirtyFlags = -1L;

    public SwitchPairItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(
                        bindingComponent, root,
                        4,
                        sIncludes, sViewsWithIds));
    }

    private SwitchPairItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] context) {
        // Three observer slots: 0 labelRes, 1 the child binding, 2 enabled, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.TextView) context[1]
                , (android.widget.TextView) context[2]
                , (SwitchProgressBinding) context[3]
        );
        // Slot 0 is the root ConstraintLayout, which is kept only in this class and not in the
        // base.
        this.container = (ConstraintLayout) context[0];
        this.container.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setContainedBinding(this.switchBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long _dirtyFlags;
        synchronized (this) {
            _dirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }

        LabeledToggleViewModel viewModel = this.viewModel;

        int viewModelLabelResGetValue = 0;
        String viewModelResolveLabelViewPrimaryText = null;
        boolean viewModelEnabledGetValue = false;
        // 0x1d is the union of the three inner masks, so the block is skipped when only the child
        // binding bit 0x2 is set.
        if ((_dirtyFlags & 0x1dL) != 0) {

            // labelRes is read again when it changed (0x1), when the model changed (0x8) or on
            // full invalidation (0x10).
            if ((_dirtyFlags & 0x19L) != 0L) {

                LiveData<Integer> viewModelLabelRes = null;
                if (viewModel != null) {
                    viewModelLabelRes = viewModel.getLabelRes();
                }
                // Points observer slot 0 at the current model's labelRes, or clears it when the
                // model is null.
                updateLiveDataRegistration(0, viewModelLabelRes);

                viewModelLabelResGetValue = safeUnbox(viewModelLabelRes != null ? viewModelLabelRes.getValue() : null);
            }

            // The label is resolved with the root view's context only when the model changed or on
            // full invalidation; no LiveData triggers it.
            if ((_dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelResolveLabelViewPrimaryText = viewModel.resolveLabel(getRoot().getContext());
            }

            if ((_dirtyFlags & 0x1cL) != 0L) {

                LiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.getEnabled();
                }
                // Slot 2 follows enabled; a null LiveData or a null value gives false on the next
                // line.
                updateLiveDataRegistration(2, viewModelEnabled);

                viewModelEnabledGetValue = safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            }
        }

        // Example: an enabled change sets 0x4. 0x4 & 0x1c is nonzero, so both texts are enabled or
        // disabled. 0x4 & 0x18 and 0x4 & 0x19 are zero, so neither text is set again.
        if ((_dirtyFlags & 0x1cL) != 0) {
            this.primaryText.setEnabled(viewModelEnabledGetValue);
            this.secondaryText.setEnabled(viewModelEnabledGetValue);
        }

        if ((_dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, viewModelResolveLabelViewPrimaryText);
            this.switchBinding.setViewModel(viewModel);
        }

        if ((_dirtyFlags & 0x19L) != 0) {
            // Uses the int overload of setText, so the value is taken as a string resource ID.
            this.secondaryText.setText(viewModelLabelResGetValue);
        }
        // The child's bindings run last, so they see the model passed above.
        executeBindingsOn(this.switchBinding);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        switchBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // The child is invalidated too, so one full pass also rebinds the switch and the progress
        // bar.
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
        // Pending bindings in the child also count as pending here.
        if (switchBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLabelRes((MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onChangeSwitchBinding((SwitchProgressBinding) object, fieldId);
            case 2:
                return onChangeEnabled((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLabelRes(MutableLiveData<Integer> LabelRes, int fieldId) {

        int id = BR._all;

        if (fieldId == id) {
            synchronized (this) {
                // 0x1 reaches only the 0x19 and 0x1d masks, so a labelRes change rebinds the
                // secondary text and nothing else.
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSwitchBinding(SwitchProgressBinding SwitchBinding, int fieldId) {

        int id = BR._all;

        if (fieldId == id) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEnabled(MutableLiveData<Boolean> Enabled, int fieldId) {

        int id = BR._all;
        if (fieldId == id) {

            synchronized (this) {
                // 0x4 is in the 0x1c mask, which updates the enabled state of both texts.
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // Only the BR.viewModel variable ID is taken as the view model.
        int id = BR.viewModel;
        if (id == variableId) {
            setViewModel((LabeledToggleViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(LabeledToggleViewModel Value) {
        // Stored before the flag is set, so the rebind scheduled below reads the new model.
        this.viewModel = Value;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
