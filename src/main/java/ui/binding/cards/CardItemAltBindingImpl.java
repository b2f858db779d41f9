/*
 * Binds the card layout's views to the fields of CardItemBinding and evaluates no expressions. The
 * public constructor has mapBindings fill a 19-slot array by view ID and then hands each slot to
 * the base constructor. It then invalidates once. After that, executeBindings only clears the
 * pending flag. Nothing is observed, and setVariable stores nothing.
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

public class CardItemAltBindingImpl extends CardItemBinding {

    /**
     * No other binding layouts are included, so mapBindings gets null for the includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view ID to its slot in the array that mapBindings fills. Slot 0 stays for the
        // root card, which has no entry here. footerButton2Id is listed before footerButton1Id, so
        // footerButton2Id gets slot 15 and footerButton1Id gets slot 16.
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
     * Starts with every bit set, so bindings count as pending until the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long dirtyFlags = -1L;

    public CardItemAltBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 is the slot count: the root at 0 plus the 18 mapped views at 1 to 18. It must stay
        // above the largest slot in sViewsWithIds.
        this(bindingComponent, root,
                mapBindings(
                        bindingComponent, root,
                        19,
                        sIncludes, sViewsWithIds));
    }

    private CardItemAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] context) {
        // Slot 16 becomes footer button 1. This mapping must stay in step with the ID map.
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
        // Clears the tag on the root card view. setRootTag then stores this binding on the root so
        // it can be looked up from the view.
        this.cardView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, and that rebind only clears the flag
        // again.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate. Resetting the flag is what makes
            // hasPendingBindings return false afterwards.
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so no change can call for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable ID as accepted and keeps nothing.
        return true;
    }
}
