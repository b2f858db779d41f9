/*
 * Binds a StatusItemViewModel to a row with a check box, a title and an icon. setItem sets bit 0x1
 * and schedules a rebind. executeBindings then walks from the item to its holder and on to the
 * holder's model to fill the views. Nothing is observed, so the row changes only through setItem
 * or invalidateAll. The views and the item field come from the base class.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resourceids.BR;
import app.resourceids.ViewIds;
import app.dashboard.DashboardItemModel;
import app.dashboard.ModelHolder;
import binding.CheckedBindingAdapter;
import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.StatusItemViewModel;

public class ToggleItemBindingImpl extends CheckItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // Only the container is found by id, at slot 4 of the five-slot array; it is passed to the
        // base constructor and is not bound here.
        viewIds.put(ViewIds.container, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public ToggleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private ToggleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are reserved because no LiveData is observed.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
        );
        this.checkBox.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit, and the constructor relies on it for the first
                // bind.
                mDirtyFlags = 0x2L;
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
        if (BR.item == variableId) {
            setItem((StatusItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable StatusItemViewModel Item) {
        // The item goes into the base class's item field, which executeBindings reads.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local so the whole pass uses one item even if setItem runs
        // meanwhile.
        StatusItemViewModel item = this.item;
        boolean derivedIsToggledOn = false;
        ModelHolder ItemItem = null;
        Integer ItemModelModelIconIdJavaLangInteger = null;
        int ItemModelModelIconIdJavaLangIntegerInt0 = 0;
        int VISIBLEItemVisibilityInt8Int0 = 0;
        String ItemModelModelText = null;
        DashboardItemModel ItemModel = null;

        // Mask 0x3 fires for a new item or full invalidation, and every view is rewritten
        // together.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the check box unchecked, the text null, the icon id 0 and the
                // visibility 0, which is View.VISIBLE.
                if (item != null) {
                    ItemItem = item.getItem();
                    derivedIsToggledOn = item.isNotLowBattery();
                    VISIBLEItemVisibilityInt8Int0 = item.getVisibility();
                }


                if (ItemItem != null) {
                    // The holder's model is cast to DashboardItemModel, so any other model type
                    // throws ClassCastException here.
                    ItemModel = (DashboardItemModel) ItemItem.getModel();
                }


                if (ItemModel != null) {
                    ItemModelModelText = ItemModel.getText();
                    ItemModelModelIconIdJavaLangInteger = ItemModel.getIconId();
                }

                // a missing icon id unboxes to 0
                ItemModelModelIconIdJavaLangIntegerInt0 = ViewDataBinding.safeUnbox(ItemModelModelIconIdJavaLangInteger);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            CheckedBindingAdapter.setChecked(this.checkBox, derivedIsToggledOn);
            TextBindingAdapter.setText(this.titleView, ItemModelModelText);
            // Visibility comes from the item alone, not from whether a model or an icon exists.
            this.iconView.setVisibility(VISIBLEItemVisibilityInt8Int0);
            this.iconView.setImageResource(ItemModelModelIconIdJavaLangIntegerInt0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
