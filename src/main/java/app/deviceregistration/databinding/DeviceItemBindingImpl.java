/*
 * Binds a DeviceItemHolder to a card with an icon and a label. Setting the holder or calling
 * invalidateAll sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock, reads the holder's DeviceModel and pushes its icon resource
 * and display name into the views. Nothing is observed for changes, so a changed model only shows
 * after setItemModel or invalidateAll.
 */
package app.deviceregistration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui2.BindingVariables;
import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceItemHolder;
import app.devicemodel.DeviceModel;

public class DeviceItemBindingImpl extends DeviceItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final CardView cardView;

    public DeviceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a three-slot array: slot 0 is the card, 1 the
        // image, 2 the text; the private constructor relies on that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DeviceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observable is tracked, which is why onFieldChange returns false
        // for every id.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Sets the constant-only bit, so the first executeBindings fills the views even before any
        // holder is set.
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
            // Replaces rather than ORs the bits; 0x2 alone still passes the 0x3 mask in
            // executeBindings, so the icon and label are rebound.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int fieldId, Object obj) {
        // Only the viewModel variable id is applied; any other id returns false so the caller
        // knows it was ignored.
        if (BindingVariables.viewModel == fieldId) {
            setItemModel((DeviceItemHolder) obj);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setItemModel(DeviceItemHolder ItemModel) {
        this.mViewModel = ItemModel;
        synchronized(this) {
            // 0x1 records a holder change; the field is written before the bit so the later rebind
            // reads the new holder.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock means a change arriving while views update sets
            // fresh bits for another pass instead of being lost.
            mDirtyFlags = 0;
        }
        DeviceItemHolder viewModel = mViewModel;
        int ziggbeePurpose = 0;
        DeviceModel itemModel = null;
        java.lang.String modelDisplayName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getItemModel()
                    itemModel = viewModel.getItemModel();
                }


                // A null holder or null model leaves the icon at 0 and the name null, and these
                // values are still pushed to the views.
                if (itemModel != null) {
                    // read itemModel.getRealDeviceIconRes()
                    ziggbeePurpose = itemModel.getRealDeviceIconRes();
                    // read itemModel.getDisplayName()
                    modelDisplayName = itemModel.getDisplayName();
                }
        }
        // Both views share the same mask: a holder change (0x1) or a full invalidate (0x2) updates
        // icon and text together.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageView.setImageResource(ziggbeePurpose);
            TextBindingAdapter.setText(this.textView, modelDisplayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
