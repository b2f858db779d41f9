/*
 * Wires the details panel layout to its binding object but binds no data. The constructor locates
 * the scroll view root and seven child views, and setViewModel only keeps the reference.
 * executeBindings just clears mDirtyFlags, so hasPendingBindings turns false after the first pass
 * that invalidateAll schedules.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel;

public class DetailsPanelBindingImpl extends DetailsPanelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final NestedScrollView mboundView0;

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 1 to 7 are filled by view ID; slot 0 is the scroll view root, giving the eight
        // slots passed to mapBindings.
        sparseIntArray.put(ViewIds.valueView, 1);
        sViewsWithIds.put(ViewIds.picker, 2);
        sViewsWithIds.put(ViewIds.optionsGroup, 3);
        sViewsWithIds.put(ViewIds.titleView, 4);
        sViewsWithIds.put(ViewIds.summaryView, 5);
        sViewsWithIds.put(ViewIds.cancelButton, 6);
        sViewsWithIds.put(ViewIds.saveButton, 7);
    }

    public DetailsPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DetailsPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: save is 7, cancel 6, group 3, title 4, picker
        // 2, value 1 and summary 5, matching the ID table above.
        super(bindingComponent, root, 0, (AvmButton) bindings[7], (AvmButton) bindings[6], (Group) bindings[3], (TextView) bindings[4], (NumberPicker) bindings[2], (TextView) bindings[1], (TextView) bindings[5]);
        this.mDirtyFlags = -1L;
        NestedScrollView nestedScrollView = (NestedScrollView) bindings[0];
        this.mboundView0 = nestedScrollView;
        nestedScrollView.setTag(null);
        // setRootTag ties the root view to this binding object, so the binding can be found again
        // from its root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel ID is accepted; every other ID returns false.
        if (BindingIds.viewModel != variableId) {
            return false;
        }
        setViewModel((ThermostatDetailsViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(ThermostatDetailsViewModel viewModel) {
        // No dirty bit is set and no rebind is requested, so this assignment alone changes nothing
        // on screen.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag; hasPendingBindings reads true until executeBindings zeroes
            // it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
