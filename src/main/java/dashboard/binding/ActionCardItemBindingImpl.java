/*
 * Binds an ActionButtonsItem onto the action card. Setting the item ORs a dirty bit and schedules
 * a rebind. executeBindings then asks the item for a primary and a secondary button and passes
 * them to the card's bottom and right slots. All state sits in one dirty-flag word guarded by
 * synchronizing on the binding. No LiveData is observed, so the buttons change only after setItem
 * or invalidateAll.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resourceids.BR;
import app.actioncard.ButtonData;
import de.zalriza.android.adc.actioncard.ActionCardView;
import de.zalriza.android.adc.actioncard.ActionCardViewKt;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.ActionButtonsItem;

public class ActionCardItemBindingImpl extends ActionCardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;

    public ActionCardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array, with the root card at index 0 and the action card at
        // index 1; viewIds is null, so no extra lookup by id is made.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }
    private ActionCardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (ActionCardView) bindings[1]
        );
        // Drops the lookup tags from these views once they are held in fields.
        this.card.setTag(null);
        this.actionCard.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds even if setItem is never called.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full invalidation; it replaces the word instead of ORing because
                // mask 0x3 in executeBindings already covers every binding.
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
            setItem((ActionButtonsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ActionButtonsItem Item) {
        this.mItem = Item;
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
            // Taking and zeroing the flags in one locked step means a setItem racing with this
            // pass leaves its bit set for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActionButtonsItem item = mItem;
        ButtonData rightButton = null;
        ButtonData bottomButton = null;

        // Mask 0x3 covers an item change (0x1) and full invalidation (0x2); after setItem the
        // flags are 0x1, and 0x1 & 0x3 = 1, so the buttons are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
                    // With a null item both buttons stay null and are handed to the card as null.
                    if(item != null) {
                        rightButton = item.createSecondaryButton(getRoot().getContext());
                        bottomButton = item.createPrimaryButton(getRoot().getContext());
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ActionCardViewKt.setBottomButton(this.actionCard, bottomButton);
            ActionCardViewKt.setRightButton(this.actionCard, rightButton);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
