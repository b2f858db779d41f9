/*
 * Binds a click listener and an integer icon resource onto the inner card of a two-card layout.
 * Each setter stores its value, sets one bit in mDirtyFlags under the instance lock and asks for a
 * rebind. executeBindings later reads and clears those bits in one locked step and touches only
 * the bindings whose bits are set. invalidateAll sets a separate bit that every mask includes, so
 * the first pass after construction applies both values.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.LightBulbViewBindings;

public class CardBindingImpl extends CardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // iconView and loadingBar are located by view ID into binding slots 2 and 3; the two cards
        // fill slots 0 and 1 of the four-slot array.
        sparseIntArray.put(ViewIds.iconView, 2);
        sViewsWithIds.put(ViewIds.loadingBar, 3);
    }

    public CardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and returns a four-element array whose indices match
        // those in sViewsWithIds and in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CardView) bindings[0], (CardView) bindings[1], (ImageView) bindings[2], (ProgressBar) bindings[3]);
        // The -1 value lasts only until invalidateAll below, which replaces it with the
        // full-refresh bit 4.
        this.mDirtyFlags = -1L;
        this.outerCard.setTag(null);
        this.innerCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the two variable IDs this layout knows; any other ID returns false
        // and changes nothing.
        if (BindingIds.onClickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        } else if (BindingIds.iconRes != variableId) {
            return false;
        } else {
            setIconRes((Integer) variable);
            return true;
        }
    }

    @Override
    public void setIconRes(Integer iconRes) {
        this.iconRes = iconRes;
        synchronized (this) {
            // Bit 2 marks the icon resource; bit 1 marks the click listener and bit 4 a full
            // refresh.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingIds.iconRes);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.onClickListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        int indexTagViewModelIconRes0;
        synchronized (this) {
            flags = this.mDirtyFlags;
            // Because the bits are read and cleared in one synchronized block, a setter that runs
            // after this point leaves its bit for the next pass.
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener onClickListener = this.clickListener;
        Integer value = this.iconRes;
        // Mask 5 is click listener or full refresh and mask 6 is icon or full refresh; flags 2
        // after setIconRes updates only the tag, while flags 4 after invalidateAll updates both.
        long dirtyFlags = flags & 5;
        long dirtyFlag = flags & 6;
        if (dirtyFlag != 0) {
            // safeUnbox turns a null icon resource into 0, so setIconRes(null) tags the card with
            // 0.
            indexTagViewModelIconRes0 = ViewDataBinding.safeUnbox(value);
        } else {
            indexTagViewModelIconRes0 = 0;
        }
        if (dirtyFlags != 0) {
            this.innerCard.setOnClickListener(onClickListener);
        }
        if (dirtyFlag != 0) {
            LightBulbViewBindings.setIndexTag(this.innerCard, indexTagViewModelIconRes0);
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
            // Overwrites rather than ORs, since bit 4 alone already makes both masks match.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
