/*
 * Keeps an ActionCardView in step with an ActionCardModel. Setting a model, or a whole-object
 * change notice from it, ORs a bit into dirtyFlags and asks for a rebind. executeBindings later
 * takes those bits and clears them under a lock. It then reads title, subtitle, icon and two
 * button data from the model, using the root view's context, and hands them to the
 * ActionCardViewKt setters. One observable slot, index 0, holds the model. A two-entry view array
 * gives the container at index 0 and the card at index 1.
 */
package app.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.actioncard.ButtonData;
import de.zalriza.android.adc.actioncard.ActionCardView;
import de.zalriza.android.adc.actioncard.ActionCardViewKt;
import de.zalriza.android.adc.timeline.views.TimelineContainerLayout;
import app.events2.BR;
import viewmodel2.ActionCardModel;

public class ActionCardBindingImpl extends ActionCardBinding  {

    /**
     * Both tables stay null because this layout has no included layouts and no views resolved
     * through an id table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final TimelineContainerLayout actionCardContainer;
    /**
     * invalidateAll in the constructor overwrites this with 0x2. After that, bit 0x1 means the
     * model changed and 0x2 means a full refresh was requested.
     */
    private long dirtyFlags = -1L;
    public ActionCardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root into a two-slot array: index 0 is the container and index 1 the card,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActionCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, matching the single observable model that setViewModel
        // registers at index 0.
        super(bindingComponent, root, 1
            , (ActionCardView) bindings[1]
            );
        // The tags used to find these views during mapping are cleared once the references are
        // held.
        this.actionCardView.setTag(null);
        this.actionCardContainer = (TimelineContainerLayout) bindings[0];
        this.actionCardContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass pushes values into the card, nulls included,
        // even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because
        // executeBindings treats both bits alike through the mask 0x3.
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed. executeBindings resets the field to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false and changes nothing. An
        // object that is not an ActionCardModel throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((ActionCardModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ActionCardModel viewModel) {
        // Ties observable slot 0 to the new model in place of any earlier one, so its change
        // notices reach onFieldChange with localFieldId 0. A null model leaves the slot empty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot, so a notice for any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ActionCardModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ActionCardModel ViewModel, int fieldId) {
        // Only a whole-object notice (BR._all) marks the model dirty. Notices for single
        // properties return false and cause no rebind, so the card refreshes only when the model
        // signals a general change or is replaced.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen under one lock. A bit that setViewModel sets after this point
        // is ORed into the cleared field and survives for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ActionCardModel viewModel = this.viewModel;
        java.lang.String viewModelGetSubtitleJavaLangObjectAndroidContentContext = null;
        android.graphics.drawable.Drawable viewModelGetHeaderIconJavaLangObjectAndroidContentContext = null;
        ButtonData viewModelGetBottomButton = null;
        ButtonData viewModelGetRightButton = null;
        java.lang.String viewModelGetTitleJavaLangObjectAndroidContentContext = null;

        // The mask covers both the model bit and the invalidate bit. For example, after
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so every value is read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the five locals stay null, and null is passed to every setter
                // below.
                if (viewModel != null) {
                    // read viewModel.getSubtitle(getRoot().getContext())
                    viewModelGetSubtitleJavaLangObjectAndroidContentContext = viewModel.getSubtitle(getRoot().getContext());
                    // read viewModel.getIcon(getRoot().getContext())
                    viewModelGetHeaderIconJavaLangObjectAndroidContentContext = viewModel.getIcon(getRoot().getContext());
                    // read viewModel.getPrimaryAction()
                    viewModelGetBottomButton = viewModel.getPrimaryAction();
                    // read viewModel.getTitle(getRoot().getContext())
                    viewModelGetTitleJavaLangObjectAndroidContentContext = viewModel.getTitle(getRoot().getContext());
                    // read viewModel.getSecondaryAction()
                    viewModelGetRightButton = viewModel.getSecondaryAction();
                }
        }
        // The card is written under the same mask used for reading. The bottom button takes
        // getPrimaryAction and the right button takes getSecondaryAction.
        if ((dirtyFlags & 0x3L) != 0) {

                ActionCardViewKt.setSubtitle(this.actionCardView, viewModelGetSubtitleJavaLangObjectAndroidContentContext);
                ActionCardViewKt.setTitle(this.actionCardView, viewModelGetTitleJavaLangObjectAndroidContentContext);
                ActionCardViewKt.setHeaderIcon(this.actionCardView, viewModelGetHeaderIconJavaLangObjectAndroidContentContext);
                ActionCardViewKt.setBottomButton(this.actionCardView, viewModelGetBottomButton);
                ActionCardViewKt.setRightButton(this.actionCardView, viewModelGetRightButton);
        }
    }
}
