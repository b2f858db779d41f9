/*
 * Binds a scrolling header layout with a title text, a subtitle text and a ConstraintLayout, found
 * by id into slots 3, 2 and 1, while the root ScrollView takes slot 0. No view property is bound
 * to any variable: the view model setter only stores its argument, no local field is observed, and
 * executeBindings only clears the dirty mask. The class gives typed access to the views and a
 * place to keep the view model.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui2.BindingVariables;
import app.ui2.ViewIds;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public class RegisterDeviceHeaderBindingImpl extends RegisterDeviceTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final android.widget.ScrollView mboundView0;
    // holding the dirty flags, initially all are dirty.
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        // No included layouts, so mapBindings needs only the id table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rootLayout, 1);
        sViewsWithIds.put(ViewIds.subtitleText, 2);
        sViewsWithIds.put(ViewIds.titleText, 3);
    }

    public RegisterDeviceHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RegisterDeviceHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, matching onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2; since executeBindings ignores the bits, its only effect is that
                // hasPendingBindings returns true until the next pass.
                mDirtyFlags = 2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((RegisterDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(RegisterDeviceViewModel viewModel) {
        // Neither a dirty bit nor a rebind follows, since nothing in this layout reads the view
        // model.
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the whole pass; it ends the pending state raised by
            // invalidateAll.
            mDirtyFlags = 0;
        }
        // no variable dependant code to execute.
    }
}
