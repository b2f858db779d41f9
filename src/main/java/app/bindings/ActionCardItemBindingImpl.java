/*
 * Keeps an ActionCardView in step with an ActionCardItemModel. The model's label fills the card's
 * subtitle and its formatted value fills the title, along with an icon and one bottom button; no
 * right button is set. Model replacement and whole-object notices OR bits into dirtyFlags and
 * request a rebind. executeBindings takes and clears the bits under a lock, then reads and writes
 * all four values together.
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
import viewmodel2.ActionCardItemModel;

public class ActionCardItemBindingImpl extends ActionCardItemBinding  {

    /**
     * No included layouts and no id-table lookups are needed, so both tables are null.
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
     * The constructor's invalidateAll replaces this with 0x2. Afterwards 0x1 marks a model change
     * and 0x2 a full refresh.
     */
    private long dirtyFlags = -1L;
    public ActionCardItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The two-slot array holds the container at index 0 and the card at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActionCardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, for the single observable model at index 0.
        super(bindingComponent, root, 1
            , (ActionCardView) bindings[1]
            );
        // Clears the lookup tags left on these views once their references are kept.
        this.actionCardView.setTag(null);
        this.actionCardContainer = (TimelineContainerLayout) bindings[0];
        this.actionCardContainer.setTag(null);
        setRootTag(root);
        // Ensures the first pass writes the card even before any model is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops a pending 0x1, which is harmless because both bits trigger the
                // same full pass.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel returns false with no effect. The cast throws
        // ClassCastException for a model of the wrong type.
        if (BR.viewModel == variableId) {
            setViewModel((ActionCardItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ActionCardItemModel viewModel) {
        // Moves the observer at slot 0 to the new model, so its later notices arrive through
        // onFieldChange. With null, nothing is observed.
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ActionCardItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ActionCardItemModel ViewModel, int fieldId) {
        // Only BR._all counts. A notice naming a single property returns false and leaves the card
        // as it is until the model is replaced or signals a general change.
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
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock means a bit set while this pass runs is kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ActionCardItemModel viewModel = this.viewModel;
        java.lang.String viewModelGetSubtitleJavaLangObjectAndroidContentContext = null;
        android.graphics.drawable.Drawable viewModelGetHeaderIconJavaLangObjectAndroidContentContext = null;
        ButtonData viewModelGetBottomButton = null;
        java.lang.String viewModelGetTitleJavaLangObjectAndroidContentContext = null;

        // Either bit in 0x3 triggers a full read. For example, flags 0x1 from setViewModel give
        // 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the four locals null, and those nulls go to the setters
                // below.
                if (viewModel != null) {
                    // read viewModel.getLabel(getRoot().getContext())
                    viewModelGetSubtitleJavaLangObjectAndroidContentContext = viewModel.getLabel(getRoot().getContext());
                    // read viewModel.getIcon(getRoot().getContext())
                    viewModelGetHeaderIconJavaLangObjectAndroidContentContext = viewModel.getIcon(getRoot().getContext());
                    // read viewModel.getButton()
                    viewModelGetBottomButton = viewModel.getButton();
                    // read viewModel.getFormattedValue(getRoot().getContext())
                    viewModelGetTitleJavaLangObjectAndroidContentContext = viewModel.getFormattedValue(getRoot().getContext());
                }
        }
        // Writes happen on exactly the passes that read. getButton feeds the bottom button.
        if ((dirtyFlags & 0x3L) != 0) {

                ActionCardViewKt.setSubtitle(this.actionCardView, viewModelGetSubtitleJavaLangObjectAndroidContentContext);
                ActionCardViewKt.setTitle(this.actionCardView, viewModelGetTitleJavaLangObjectAndroidContentContext);
                ActionCardViewKt.setHeaderIcon(this.actionCardView, viewModelGetHeaderIconJavaLangObjectAndroidContentContext);
                ActionCardViewKt.setBottomButton(this.actionCardView, viewModelGetBottomButton);
        }
    }
}
