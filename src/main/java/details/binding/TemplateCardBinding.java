/*
 * Binds a card layout whose only data is a TemplateItemViewModel and passes that model into a
 * nested item binding held inside a FrameLayout. setViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, clears
 * them, hands the model to the nested binding when either bit is set, and then runs the nested
 * binding's pending work. The lifecycle owner, the pending check and invalidation are all passed
 * down to the nested binding as well.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.TemplateItemViewModel;

public class TemplateCardBinding extends CardBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view at array slot 1 (the FrameLayout) hosts one included layout, and that layout's
        // binding is stored in slot 2, making three slots in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, new String[] {"template_item_common"}, new int[] {2}, new int[] { LayoutIds2.template_item_common });
        sViewsWithIds = null;
    }
    @NonNull
    private final ButtonItemBinding mTemplateItemCommon;
    @NonNull
    private final FrameLayout mFrameLayout;
    public TemplateCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TemplateCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields are registered, so there is nothing here for onFieldChange to
        // react to.
        super(bindingComponent, root, 0
        , (CardView) bindings[0]);
        // Clearing the tag removes the marker that mapBindings used to locate this view.
        this.card.setTag(null);
        this.mFrameLayout = (FrameLayout) bindings[1];
        this.mFrameLayout.setTag(null);
        this.mTemplateItemCommon = (ButtonItemBinding) bindings[2];
        setContainedBinding(this.mTemplateItemCommon);
        setRootTag(root);
        // This replaces the all-ones initial flag value with only the invalidateAll bit and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mTemplateItemCommon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mTemplateItemCommon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are assigned, not ORed. 0x2 alone is enough because executeBindings
                // tests mask 0x3, which covers both a new view model and a full invalidation.
                mDirtyFlags = 0x2L;
        }
        mTemplateItemCommon.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This always returns false, because with zero observed fields no slot can report a
        // change.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((TemplateItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TemplateItemViewModel ViewModel) {
        // The field is written before the flag is raised, so a bind that runs straight afterwards
        // reads the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock. A setViewModel that arrives during binding
        // raises a fresh bit and another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TemplateItemViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            this.mTemplateItemCommon.setViewModel(viewModel);
        }
        // Runs the nested binding's own pending work after its model may have been replaced above.
        executeBindingsOn(mTemplateItemCommon);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
