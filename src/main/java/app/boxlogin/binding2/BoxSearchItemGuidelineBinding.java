/*
 * Binds a BoxSearchErrorViewModel's LiveData fields and click handlers to seven views of a layout
 * that also holds a mapped guideline. Two entry points only set dirty bits and request a rebind:
 * setViewModel for the whole model, and onFieldChange for a single observed field. executeBindings
 * consumes those bits in one pass. It reads the values for each affected group, re-registers
 * observation on them, and then writes the results to the buttons, texts and logo. The dirtyFlags
 * field is shared by all three methods and is guarded by synchronized(this).
 */
package app.boxlogin.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import boxsearch.BR;
import res.ViewIds;
import de.zalriza.android.adc.boxsearch.viewmodel.ViewUtilsKt;
import de.zalriza.android.adc.molecules.AvmBindings;

/**
 * Dirty bits 0 to 4 belong to the five LiveData fields, 0x20 to the view model reference and 0x40
 * to a full invalidate. Every group mask in executeBindings contains 0x60, so a new view model or
 * an invalidate refreshes all views.
 */
public class BoxSearchItemGuidelineBinding extends BoxSearchFooterBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludeBinding = null;
    /**
     * This maps the guideline's id to slot 7 of the bindings array, which is where the private
     * constructor reads it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // the guideline has an id but no bindings, it is only looked up
    static {
        sViewsWithIds.put(ViewIds.guideline, 7);
    }

    /**
     * These caches let each rebind reuse one listener per button. They are filled lazily the first
     * time a non-null view model is bound.
     */
    private PrimaryClickListener primaryClickListenerCache;
    private SecondaryClickListener secondaryClickListenerCache;
    private TertiaryClickListener tertiaryClickListenerCache;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField0((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelField1((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelField2((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelField3((LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelField4((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks the field dirty and returns true; a more specific property id is ignored.
     * The other four handlers differ only in the bit they set.
     */
    private boolean onChangeViewModelField2(LiveData<Integer> ViewModelField2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField3(LiveData<Integer> ViewModelField3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField0(LiveData<Boolean> ViewModelField0, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField1(LiveData<Integer> ViewModelField1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelField4(LiveData<Integer> ViewModelField4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Eight slots are needed: indices 0 to 6 for the bound views and 7 for the guideline.
     */
    public BoxSearchItemGuidelineBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludeBinding, sViewsWithIds));
    }
    private BoxSearchItemGuidelineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of local field slots used by onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (de.zalriza.android.adc.molecules.AvmButton) bindings[6]
            , (de.zalriza.android.adc.molecules.AvmButton) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (de.zalriza.android.adc.molecules.AvmButton) bindings[5]
            );
        // Clearing these tags prevents the views from being matched again, and setRootTag links
        // the root to this binding.
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.logoImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerButton.setTag(null);
        setRootTag(root);
        // This runs after all view fields are assigned, so the first binding pass can reach every
        // view.
        invalidateAll();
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

        // Taking the bits and zeroing them in one locked step means a change arriving mid-pass is
        // kept for the next pass rather than lost.
        synchronized(this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0;
        }
        // If none of bits 0 to 6 are set, all reading is skipped, and the write blocks below skip
        // too.
        if ((dirtyFlagsCopy & 0x7fL) != 0) {
            LiveData<Boolean> ViewModelButtonsVisible = null;
            // Click listeners only care about the view model reference, so field changes (bits 0
            // to 4) never rebuild them.
            if ((dirtyFlagsCopy & 0x60L) != 0) {
                if (viewModel != null) {
                    viewModelOnCancelClick = primaryClickListenerCache == null ? (primaryClickListenerCache = new PrimaryClickListener()) : primaryClickListenerCache;
                    viewModelOnCancelClick = viewModelOnCancelClick.setViewModel(viewModel);
                    viewModelOnConfirmClick = secondaryClickListenerCache == null ? (secondaryClickListenerCache = new SecondaryClickListener()) : secondaryClickListenerCache;
                    viewModelOnConfirmClick = viewModelOnConfirmClick.setViewModel(viewModel);
                    viewModelOnFooterClick = tertiaryClickListenerCache == null ? (tertiaryClickListenerCache = new TertiaryClickListener()) : tertiaryClickListenerCache;
                    viewModelOnFooterClick = viewModelOnFooterClick.setViewModel(viewModel);
                }
            }
            // Worked case: a logo change sets 0x8. Only the 0x68 mask matches it, so just the logo
            // is read and only the logo image is updated.
            if ((dirtyFlagsCopy & 0x61L) != 0) {
                if (viewModel != null) {
                    ViewModelButtonsVisible = viewModel.getButtonsVisible();
                }
                // Registration follows the current LiveData object on every pass. A null argument,
                // when there is no view model, leaves slot 0 unobserved.
                updateLiveDataRegistration(0, ViewModelButtonsVisible);
                // getValue is null before the LiveData has a value; safeUnbox turns that into
                // false.
                viewModelButtonsVisible = ViewDataBinding.safeUnbox(ViewModelButtonsVisible != null ? ViewModelButtonsVisible.getValue() : null);
            }
            if ((dirtyFlagsCopy & 0x62L) != 0) {
                LiveData<Integer> ViewModelTitle = null;
                if (viewModel != null) {
                    ViewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(1, ViewModelTitle);
                viewModelTitle = ViewDataBinding.safeUnbox(ViewModelTitle != null ? ViewModelTitle.getValue() : null);
            }
            if ((dirtyFlagsCopy & 0x64L) != 0) {
                LiveData<Integer> ViewModelButtonLabel = null;
                if (viewModel != null) {
                    ViewModelButtonLabel = viewModel.getButtonLabel();
                }
                updateLiveDataRegistration(2, ViewModelButtonLabel);
                // A missing label becomes 0 here, and that 0 is still handed to getButtonText when
                // the view model exists.
                viewModelButtonLabel = ViewDataBinding.safeUnbox(ViewModelButtonLabel != null ? ViewModelButtonLabel.getValue() : null);
                if (viewModel != null) {
                    // The root view's Context lets the view model resolve the label into a String.
                    // Without a view model the text stays null.
                    viewModelButtonText = viewModel.getButtonText(viewModelButtonLabel, getRoot().getContext());
                }
            }
            if ((dirtyFlagsCopy & 0x68L) != 0) {
                LiveData<Integer> ViewModelLogo = null;
                if (viewModel != null) {
                    ViewModelLogo = viewModel.getLogo();
                }
                updateLiveDataRegistration(3, ViewModelLogo);
                // A missing logo value becomes 0, and 0 is what setImageResource receives below.
                viewModelLogo = ViewDataBinding.safeUnbox(ViewModelLogo != null ? ViewModelLogo.getValue() : null);
            }
            if ((dirtyFlagsCopy & 0x70L) != 0) {
                LiveData<Integer> ViewModelSubtitle = null;
                if (viewModel != null) {
                    ViewModelSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(4, ViewModelSubtitle);
                viewModelSubtitle = ViewDataBinding.safeUnbox(ViewModelSubtitle != null ? ViewModelSubtitle.getValue() : null);
            }
        }
        // A null local from the read phase clears that button's listener.
        if ((dirtyFlagsCopy & 0x60L) != 0) {
            this.cancelButton.setOnClickListener(viewModelOnCancelClick);
            this.confirmButton.setOnClickListener(viewModelOnConfirmClick);
            this.footerButton.setOnClickListener(viewModelOnFooterClick);
        }
        // One visibility value is applied to both the cancel and footer buttons, never to the
        // confirm button.
        if ((dirtyFlagsCopy & 0x61L) != 0) {
            ViewUtilsKt.setVisible(this.cancelButton, viewModelButtonsVisible);
            ViewUtilsKt.setVisible(this.footerButton, viewModelButtonsVisible);
        }
        // Worked case: a view model swap gives a snapshot of 0x20, and 0x20 & 0x64 is non-zero, so
        // the confirm text is refreshed along with everything else.
        if ((dirtyFlagsCopy & 0x64L) != 0) {
            AvmBindings.setText(this.confirmButton, null, viewModelButtonText);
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
         * The argument is always stored, and null comes back for a null model, so a caller
         * assigning the result installs no listener.
         */
        public PrimaryClickListener setViewModel(@Nullable de.zalriza.android.adc.boxsearch.viewmodel.BoxSearchErrorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // A null value would fail here. executeBindings only sets this listener on a view
            // after setViewModel with a non-null model.
            this.value.onCancelClicked(view);
        }
    }
    /**
     * Built like the cancel listener, but forwards clicks to onConfirmClicked.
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
     * Built the same way, forwarding footer clicks to onFooterClicked.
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
