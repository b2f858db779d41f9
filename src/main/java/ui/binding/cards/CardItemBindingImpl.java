/*
 * Connects the card layout's views to CardItemBinding's fields without binding any data.
 * mapBindings collects the root plus 18 views found by ID into a 19-slot array. The private
 * constructor passes the slots to the base class in the base parameter order and then requests one
 * rebind. executeBindings only resets the dirty flag, so the views keep whatever state the layout
 * or other code gives them.
 */
package ui.binding.cards;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.actioncard.BindingIds;
import de.zalriza.android.adc.molecules.AvmButton;

public class CardItemBindingImpl extends CardItemBinding {

    /**
     * No included layouts exist, so null is passed on to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers are the array positions the private constructor reads. Slot 0 is reserved
        // for the root card, which has no ID entry. The footer IDs for buttons 2 and 1 take slots
        // 15 and 16 in that order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(BindingIds.iconId, 1);
        sViewsWithIds.put(BindingIds.leftFrameId, 2);
        sViewsWithIds.put(BindingIds.rightFrameId, 3);
        sViewsWithIds.put(BindingIds.separatorId, 4);
        sViewsWithIds.put(BindingIds.contentLayoutId, 5);
        sViewsWithIds.put(BindingIds.subtitleId, 6);
        sViewsWithIds.put(BindingIds.titleId, 7);
        sViewsWithIds.put(BindingIds.chipsLayoutId, 8);
        sViewsWithIds.put(BindingIds.chipFrameId, 9);
        sViewsWithIds.put(BindingIds.primaryButtonId, 10);
        sViewsWithIds.put(BindingIds.secondaryButtonId, 11);
        sViewsWithIds.put(BindingIds.tertiaryButtonId, 12);
        sViewsWithIds.put(BindingIds.quaternaryButtonId, 13);
        sViewsWithIds.put(BindingIds.footerFrameId, 14);
        sViewsWithIds.put(BindingIds.footerButton2Id, 15);
        sViewsWithIds.put(BindingIds.footerButton1Id, 16);
        sViewsWithIds.put(BindingIds.footerButton3Id, 17);
        sViewsWithIds.put(BindingIds.footerButton4Id, 18);
    }
    /**
     * -1 sets all bits, so the binding counts as pending before invalidateAll replaces the value
     * with 0x1.
     */
    private long dirtyFlags = -1L;

    public CardItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 must exceed every slot number in sViewsWithIds; slots 1 to 18 plus the root make 19.
        this(bindingComponent, root,
                mapBindings(
                        bindingComponent, root,
                        19,
                        sIncludes, sViewsWithIds));
    }

    /**
     * The local field count is 0 because nothing is observed. Note that slot 16 is passed as
     * footer button 1.
     */
    private CardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] context) {
        // Each cast must match the view type at that slot in the layout; a mismatch fails here
        // with ClassCastException.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) context[0]
                , (androidx.appcompat.widget.AppCompatTextView) context[7]
                , (FrameLayout) context[2]
                , (FrameLayout) context[3]
                , (View) context[4]
                , (com.google.android.flexbox.FlexboxLayout) context[8]
                , (FrameLayout) context[9]
                , (AvmButton) context[10]
                , (AvmButton) context[11]
                , (AvmButton) context[12]
                , (AvmButton) context[13]
                , (ConstraintLayout) context[5]
                , (FrameLayout) context[14]
                , (AvmButton) context[16]
                , (AvmButton) context[15]
                , (AvmButton) context[17]
                , (AvmButton) context[18]
                , (androidx.appcompat.widget.AppCompatTextView) context[6]
                , (androidx.appcompat.widget.AppCompatImageView) context[1]
        );
        // The root card's tag is cleared, and setRootTag then records this binding on the root
        // view.
        this.cardView.setTag(null);
        setRootTag(root);
        // Flags the binding dirty and schedules a pass, which only clears the flag again.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, resetting the flag is the whole pass, and it lets
            // hasPendingBindings return false.
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction until the first pass, and again after each later
            // invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observer is ever registered, so this is never asked to trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable ID is reported as handled, and the value is discarded.
        return true;
    }
}
