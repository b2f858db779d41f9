/*
 * Keeps the views of one screen in step with a BoxSearchErrorViewModel. Five observable values
 * drive button visibility, the title, the confirm-button text, the logo and the subtitle, and
 * three listeners forward button clicks to the view model. Changes arrive through setViewModel or
 * through onFieldChange, when a registered field reports a change. Both paths only set bits in
 * dirtyFlags and ask for a rebind. executeBindings later snapshots those bits, reads only the
 * values whose group mask is hit, re-registers observation on each field it read, and then writes
 * to the views; dirtyFlags is only touched inside synchronized(this).
 */
package app.boxlogin.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.j0_2;

import boxsearch.BR;
import de.zalriza.android.adc.boxsearch.viewmodel.ViewUtilsKt;
import de.zalriza.android.adc.molecules.AvmBindings;

/**
 * Binds one BoxSearchErrorViewModel to seven views. Each LiveData-like field has its own dirty bit,
 * and the view model reference is bit 0x20. A full invalidate sets only 0x40, and every group mask
 * includes 0x60, so either bit re-runs every group.
 */
public class BoxSearchItemBinding2 extends BoxSearchFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludeBinding = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * These caches are reused across rebinds, so a new view model only re-points an existing
     * listener instead of allocating one. Each is created lazily on the first pass that has a
     * non-null view model.
     */
    private PrimaryClickListener primaryClickListenerCache;
    private SecondaryClickListener secondaryClickListenerCache;
    private TertiaryClickListener tertiaryClickListenerCache;

    /**
     * Local field ids 0 to 4 are the slots passed to updateLiveDataRegistration in
     * executeBindings, and each maps to dirty bit 1 << id, so id 3 sets 0x8. Any other id returns
     * false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField0((j0_2<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelField1((j0_2<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelField2((j0_2<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelField3((j0_2<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelField4((j0_2<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks the field dirty; any other property id
     * returns false and leaves dirtyFlags untouched. The four handlers below follow the same rule,
     * each with its own bit.
     */
    private boolean onChangeViewModelField2(j0_2<Integer> ViewModelField2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField3(j0_2<Integer> ViewModelField3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField0(j0_2<Boolean> ViewModelField0, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField1(j0_2<Integer> ViewModelField1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField4(j0_2<Integer> ViewModelField4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * mapBindings walks the inflated layout and returns an array with 7 slots, one per bound view,
     * in the index order the private constructor unpacks.
     */
    public BoxSearchItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludeBinding, sViewsWithIds));
    }
    /**
     * The 5 passed up is the number of local field slots, matching ids 0 to 4 in onFieldChange. No
     * guideline is mapped for this layout, so that argument is null.
     */
    private BoxSearchItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (de.zalriza.android.adc.molecules.AvmButton) bindings[6]
            , (de.zalriza.android.adc.molecules.AvmButton) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , null
            , (de.zalriza.android.adc.molecules.AvmButton) bindings[5]
            );
        // Clearing the tags that mapBindings used to locate each view keeps them from being
        // matched again; setRootTag then ties the root view to this binding.
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.logoImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerButton.setTag(null);
        setRootTag(root);
        // Called last, so every view field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending work, including the lone 0x40 left by invalidateAll.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Plain assignment drops any bits set earlier. Nothing is lost by this, because 0x40 already
     * selects every group in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The locals start at null, 0 and false, and a group only overwrites its local when the view
     * model or field is non-null. Those defaults are therefore what the views receive when there
     * is nothing to read.
     */
    @Override
    protected void executeBindings() {
        java.lang.String viewModelButtonText = null;
        int viewModelTitle = 0;
        PrimaryClickListener viewModelOnCancelClick = null;
        int viewModelSubtitle = 0;
        int viewModelLogo = 0;
        de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel viewModel = this.viewModel;
        TertiaryClickListener viewModelOnFooterClick = null;
        int viewModelButtonLabel = 0;
        SecondaryClickListener viewModelOnConfirmClick = null;
        boolean viewModelButtonsVisible = false;
        long dirtyFlagsCopy = 0L;

        // The flags are copied and cleared under the lock. A change that lands while the views are
        // being written sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0;
        }
        // 0x7f covers bits 0 to 6. With none of them set nothing is read, and every write block
        // below is skipped as well.
        if ((dirtyFlagsCopy & 0x7fL) != 0) {
            j0_2<Boolean> ViewModelButtonsVisible = null;
            // Listeners depend only on the view model reference. They are rebuilt on bit 0x20 or a
            // full invalidate, never on a field change.
            if ((dirtyFlagsCopy & 0x60L) != 0) {
                if (viewModel != null) {
                    viewModelOnCancelClick = primaryClickListenerCache == null ? (primaryClickListenerCache = new PrimaryClickListener()) : primaryClickListenerCache;
                    // viewModel is non-null inside this block, so setViewModel hands back the
                    // cached instance itself rather than null.
                    viewModelOnCancelClick = viewModelOnCancelClick.setViewModel(viewModel);
                    viewModelOnConfirmClick = secondaryClickListenerCache == null ? (secondaryClickListenerCache = new SecondaryClickListener()) : secondaryClickListenerCache;
                    viewModelOnConfirmClick = viewModelOnConfirmClick.setViewModel(viewModel);
                    viewModelOnFooterClick = tertiaryClickListenerCache == null ? (tertiaryClickListenerCache = new TertiaryClickListener()) : tertiaryClickListenerCache;
                    viewModelOnFooterClick = viewModelOnFooterClick.setViewModel(viewModel);
                }
            }
            // Worked case: a title change sets only 0x2, and 0x2 & 0x61 is 0, so this group is
            // skipped; of the groups, only the 0x62 one runs.
            if ((dirtyFlagsCopy & 0x61L) != 0) {
                if (viewModel != null) {
                    ViewModelButtonsVisible = viewModel.getButtonsVisible();
                }
                // Re-registering on every pass moves observation to the current field object. With
                // a null view model the field is null and slot 0 observes nothing.
                updateLiveDataRegistration(0, ViewModelButtonsVisible);
                // A null field yields null here, which safeUnbox turns into false.
                viewModelButtonsVisible = ViewDataBinding.safeUnbox(ViewModelButtonsVisible != null ? ViewModelButtonsVisible.e() : null);
            }
            if ((dirtyFlagsCopy & 0x62L) != 0) {
                j0_2<Integer> ViewModelTitle = null;
                if (viewModel != null) {
                    ViewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(1, ViewModelTitle);
                viewModelTitle = ViewDataBinding.safeUnbox(ViewModelTitle != null ? ViewModelTitle.e() : null);
            }
            if ((dirtyFlagsCopy & 0x64L) != 0) {
                j0_2<Integer> ViewModelButtonLabel = null;
                if (viewModel != null) {
                    ViewModelButtonLabel = viewModel.getButtonLabel();
                }
                updateLiveDataRegistration(2, ViewModelButtonLabel);
                viewModelButtonLabel = ViewDataBinding.safeUnbox(ViewModelButtonLabel != null ? ViewModelButtonLabel.e() : null);
                // The label number itself is never shown; the view model turns it into text using
                // the root view's Context. With a null view model the text stays null.
                if (viewModel != null) {
                    viewModelButtonText = viewModel.getButtonText(viewModelButtonLabel, getRoot().getContext());
                }
            }
            if ((dirtyFlagsCopy & 0x68L) != 0) {
                j0_2<Integer> ViewModelLogo = null;
                if (viewModel != null) {
                    ViewModelLogo = viewModel.getLogo();
                }
                updateLiveDataRegistration(3, ViewModelLogo);
                viewModelLogo = ViewDataBinding.safeUnbox(ViewModelLogo != null ? ViewModelLogo.e() : null);
            }
            if ((dirtyFlagsCopy & 0x70L) != 0) {
                j0_2<Integer> ViewModelSubtitle = null;
                if (viewModel != null) {
                    ViewModelSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(4, ViewModelSubtitle);
                viewModelSubtitle = ViewDataBinding.safeUnbox(ViewModelSubtitle != null ? ViewModelSubtitle.e() : null);
            }
        }
        // This runs after all reads. A null local here removes the listener from that button.
        if ((dirtyFlagsCopy & 0x60L) != 0) {
            this.cancelButton.setOnClickListener(viewModelOnCancelClick);
            this.confirmButton.setOnClickListener(viewModelOnConfirmClick);
            this.footerButton.setOnClickListener(viewModelOnFooterClick);
        }
        // The cancel and footer buttons share one visibility value; the confirm button is not
        // affected by it.
        if ((dirtyFlagsCopy & 0x61L) != 0) {
            ViewUtilsKt.setVisible(this.cancelButton, viewModelButtonsVisible);
            ViewUtilsKt.setVisible(this.footerButton, viewModelButtonsVisible);
        }
        // Worked case: after setViewModel the snapshot is 0x20, and 0x20 & 0x64 is non-zero, so
        // the text is recomputed even though the label field did not change.
        if ((dirtyFlagsCopy & 0x64L) != 0) {
            AvmBindings.setButtonText(this.confirmButton, null, viewModelButtonText);
        }
        if ((dirtyFlagsCopy & 0x68L) != 0) {
            this.logoImage.setImageResource(viewModelLogo);
        }
        if ((dirtyFlagsCopy & 0x62L) != 0) {
            this.titleText.setText(viewModelTitle);
        }
        if ((dirtyFlagsCopy & 0x70L) != 0) {
            this.subtitleText.setText(viewModelSubtitle);
        }
    }
    // Listener Stub Implementations
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        private de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel value;
        /**
         * The reference is always stored, but null is returned for a null view model, so a caller
         * that installs the result installs nothing.
         */
        public PrimaryClickListener setViewModel(@Nullable de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // This assumes value is non-null. executeBindings only installs this instance after
            // calling setViewModel with a non-null view model.
            this.value.onCancelClicked(view);
        }
    }
    /**
     * Same pattern as the cancel listener, routing confirm-button clicks to onConfirmClicked.
     */
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        private de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel value;
        public SecondaryClickListener setViewModel(@Nullable de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onConfirmClicked(view);
        }
    }
    /**
     * Same pattern again, routing footer-button clicks to onFooterClicked.
     */
    public static class TertiaryClickListener implements android.view.View.OnClickListener{
        private de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel value;
        public TertiaryClickListener setViewModel(@Nullable de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onFooterClicked(view);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getButtonsVisible()
        flag 1 (0x2L): viewModel.getTitle()
        flag 2 (0x4L): viewModel.getButtonLabel()
        flag 3 (0x8L): viewModel.getLogo()
        flag 4 (0x10L): viewModel.getSubtitle()
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
