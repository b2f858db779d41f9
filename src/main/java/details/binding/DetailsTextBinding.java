/*
 * Binding for a FrameLayout holding one text view, which shows the description a
 * DeviceDetailsViewModel builds from the root view's context. setViewModel sets dirty bit 0x1 and
 * invalidateAll sets 0x2. executeBindings clears both and, when either was set, looks up the
 * description and passes it to the text view, or passes null when there is no view model.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel;
import binding.TextBindingAdapter;

public class DetailsTextBinding extends TitleBaseBinding  {

    /**
     * Null tables: the layout has no includes and no ID-only views, only the root in slot 0 and
     * the text view in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final FrameLayout mboundView0;

    // 每一位标记一个需要重新绑定的变量
    private long dirtyFlags = -1;


    public DetailsTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DetailsTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, so onFieldChange never reports a change, and updates come only
        // from setViewModel or invalidateAll.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.titleView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        invalidateAll();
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
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mFieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public boolean setVariable(int mVariableId, Object mVariable) {
        boolean mVariableSet = false;
        if (BindingIds.viewModel == mVariableId) {
            setViewModel((DeviceDetailsViewModel) mVariable);
            mVariableSet = true;
        }
        return mVariableSet;
    }

    @Override
    public void setViewModel(DeviceDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DeviceDetailsViewModel ViewModel = this.viewModel;
        boolean ViewModelNotNull = false;
        String ViewModelGetDescriptionViewGetContext = null;
        // Computed on every pass, but used only together with dirty mask 0x3 (view model or full
        // refresh).
        ViewModelNotNull = (ViewModel) != (null);
        if (((dirtyFlags & 0x3L) != 0) && ViewModelNotNull) {
            // Example: after setViewModel with a non-null model, bit 0x1 is dirty, so the
            // description computed with the root view's context goes to titleView. After
            // setViewModel(null), the same mask passes null instead.
            ViewModelGetDescriptionViewGetContext = ViewModel.getDescription(getRoot().getContext());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.titleView, ViewModelGetDescriptionViewGetContext);
        }
    }
}
