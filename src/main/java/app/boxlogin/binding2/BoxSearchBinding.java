/*
 * Connects a box search and login screen to two models, a login-form model and a search view
 * model, plus an included login-form binding. Setters and LiveData change callbacks only OR bits
 * into a shared dirty mask under the object's lock and then ask for a rebind. executeBindings
 * later takes and clears that mask, reads only the model values whose bits are set, registers
 * observers on the LiveData it reads, and pushes text, visibility, enabled state and click
 * listeners onto the views. Five small listener classes hold a model reference and forward clicks
 * to it; they are rebound on each pass rather than recreated. The included binding is invalidated,
 * given the lifecycle owner and flushed together with this one.
 */
package app.boxlogin.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.o0_2;

import app.binding.ViewBindingAdapter;
import app.box.BoxInfo;
import app.box.EntryImage;
import app.boxlogin.binding.IncludedLayoutBinding;
import app.boxsearch.BR;
import app.boxsearch.BoxSearchLayoutIds;
import app.boxsearch.ViewIds;
import app.hintcard.HintCardViewKt;
import binding.TextBindingAdapter;
import de.zalriza.android.adc.boxlogin.LoginFormViewModel;
import de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel;
import de.zalriza.android.adc.hintcard.HintCardView;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import app.resources.VisibilityUtils;

/**
 * Holds no view fields of its own apart from rootContainer; the views and the boxLogin and
 * viewModel fields are inherited from ContentBoxSearchBinding, and this class supplies the slot
 * mapping and the update logic.
 */
public class BoxSearchBinding extends ContentBoxSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot count 24 must match the count passed to mapBindings in the public constructor;
        // slots 0 to 23 are all read by the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // Slot 2 (the view kept as rootContainer) hosts one include, the box_login_form layout,
        // whose binding object is placed in slot 17 and later cast to IncludedLayoutBinding.
        sIncludes.setIncludes(
                2
                , new String[] {"box_login_form"}
                , new int[] {17}
                , new int[] {BoxSearchLayoutIds.box_login_form});
        // Views that carry an id but no binding tag are listed here so mapBindings can still place
        // them, in slots 18 to 23.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.scrollView, 18);
        sViewsWithIds.put(ViewIds.headerImage, 19);
        sViewsWithIds.put(ViewIds.statusImage, 20);
        sViewsWithIds.put(ViewIds.titleLabel, 21);
        sViewsWithIds.put(ViewIds.innerContainer, 22);
        sViewsWithIds.put(ViewIds.divider, 23);
    }
    // views
    @NonNull
    private final ConstraintLayout rootContainer;
    // listeners
    private LoginClickListener mLoginListener;
    /**
     * Listener caches are created lazily in executeBindings and kept for the life of the binding;
     * each pass only rebinds the model they forward to.
     */
    private SearchClickListener mSearchListener;
    private RefreshClickListener mRefreshListener;
    private ActionClickListener mActionListener;
    private CancelClickListener mCancelListener;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with the
     * full-refresh bit 0x400000. Bits 0x1 to 0x80000 stand for observed slots 0 to 19, 0x100000
     * for a new boxLogin and 0x200000 for a new viewModel.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 24-element array with the tagged views, the
     * id-listed views and the included binding; the private constructor then hands that array out
     * by index.
     */
    public BoxSearchBinding(@NonNull DataBindingComponent bindingComponent,
                            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private BoxSearchBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 20 passed to the superclass is the number of observable slots, matching localFieldId
        // 0 to 19 in onFieldChange. Argument order must follow the superclass constructor exactly;
        // four view parameters receive null.
        super(bindingComponent, root, 20
              , (ConstraintLayout) bindings[11]
              , (RelativeLayout) bindings[12]
              , (ImageView) bindings[19]
              , null
              , (AvmButton) bindings[15]
              , (AvmButton) bindings[16]
              , (TextView) bindings[21]
              , (TextView) bindings[14]
              , (Group) bindings[6]
              , (AvmButton) bindings[7]
              , (AvmButton) bindings[8]
              , (TextView) bindings[4]
              , (ConstraintLayout) bindings[22]
              , (TextView) bindings[13]
              , (AvmButton) bindings[9]
              , (TextView) bindings[5]
              , (ProgressBar) bindings[1]
              , (ScrollView) bindings[18]
              , (ConstraintLayout) bindings[0]
              , (TextView) bindings[3]
              , (View) bindings[23]
              , (ImageView) bindings[20]
              , null
              , null
              , null
              , (HintCardView) bindings[10]
              , (IncludedLayoutBinding) bindings[17]
              );
        // Clears the layout tags mapBindings used to locate these views, now that each view is
        // held in a field.
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.subtitleText.setTag(null);
        this.secondaryGroup.setTag(null);
        this.retryButton.setTag(null);
        this.cancelButton.setTag(null);
        this.messageText.setTag(null);
        this.footerText.setTag(null);
        this.actionButton.setTag(null);
        this.infoText.setTag(null);
        this.loadingText.setTag(null);
        this.bottomLayout.setTag(null);
        this.bottomText.setTag(null);
        this.hintCard.setTag(null);

        // Marks the included binding as contained in this one, so its rebind requests are routed
        // through this binding instead of being scheduled on their own.
        setContainedBinding(this.hintBinding);
        // Slot 2 is the view that hosts the include; it is kept here rather than passed to the
        // superclass.
        this.rootContainer = (ConstraintLayout) bindings[2];
        this.rootContainer.setTag(null);
        // Stores this binding as the root view's binding tag so it can later be looked up from the
        // view.
        setRootTag(root);
        // Runs last so the first pass fills every view; it needs hintBinding, which the superclass
        // constructor has already set.
        invalidateAll();
    }

    /**
     * Replaces the mask instead of ORing into it; every mask tested in executeBindings contains
     * 0x400000, so the next pass re-reads every model value and re-applies every view property.
     * The included binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 0x400000L;
        }
        this.hintBinding.invalidateAll();

        requestRebind();
    }

    /**
     * Reports work if this binding has any dirty bit or if the included binding still has pending
     * work, since the included one is flushed from executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (hintBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by BR id; an unknown id returns false and changes nothing, while a value of the
     * wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.boxLogin == variableId) {
            setBoxLogin((LoginFormViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((BoxLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x100000 is part of masks 0x542802, 0x502002, 0x500000, 0x500800 and 0x540000, so every
     * login-derived value and the primary button listener are recomputed. Old LiveData observers
     * are not dropped here; the next executeBindings re-registers each slot against the new model,
     * which replaces the old observer.
     */
    @Override
    public void setBoxLogin(@Nullable LoginFormViewModel boxLogin) {
        this.boxLogin = boxLogin;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(BR.boxLogin);
        super.requestRebind();
    }

    /**
     * Bit 0x200000 is part of 0x6bd7f5 and of every 0x6xxxxx mask, so all view-model reads and the
     * four click listeners are refreshed. With null every read yields null or false and the
     * listeners become null.
     */
    @Override
    public void setViewModel(@Nullable BoxLoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * LiveData observed through updateLiveDataRegistration needs a lifecycle owner; forwarding it
     * makes the included form observe with the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        hintBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and each
     * case casts the observed object back and sets that slot's bit. Slots must stay aligned with
     * those calls: slot 1 is registered with boxLogin.isUsernameFieldVisible, and its handler sets
     * 0x2, which lies in mask 0x502002 that recomputes the login-type option.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
                case 0:
                    return onChangeSubtitleText((o0_2<CharSequence>) object, fieldId);
            case 1:
                return onChangeLoginEnabled((o0_2<Boolean>) object, fieldId);
                case 2:
                    return onChangeLoadingFlag((o0_2<Boolean>) object, fieldId);
                case 3:
                    return onChangeIncludeLayout((IncludedLayoutBinding) object, fieldId);
                case 4:
                    return onChangeTitleText((o0_2<CharSequence>) object, fieldId);
                case 5:
                    return onChangeErrorText((o0_2<String>) object, fieldId);
                case 6:
                    return onChangeSearchEnabled((o0_2<Boolean>) object, fieldId);
                case 7:
                    return onChangeActionVisible((o0_2<Boolean>) object, fieldId);
                case 8:
                    return onChangeCancelVisible((o0_2<Boolean>) object, fieldId);
                case 9:
                    return onChangeQueryText((o0_2<String>) object, fieldId);
                case 10:
                    return onChangeFooterVisible((o0_2<Boolean>) object, fieldId);
            case 11:
                return onChangeBusyFlag((o0_2<Boolean>) object, fieldId);
                case 12:
                    return onChangeHintText((o0_2<String>) object, fieldId);
                case 13:
                    return onChangeHintVisible((o0_2<Boolean>) object, fieldId);
                case 14:
                    return onChangeEmptyState((o0_2<Boolean>) object, fieldId);
                case 15:
                    return onChangeDialogVisible((o0_2<Boolean>) object, fieldId);
            case 16:
                return onChangeProgressVisible((o0_2<Boolean>) object, fieldId);
                case 17:
                    return onChangeHeaderVisible((o0_2<Boolean>) object, fieldId);
                case 18:
                    return onChangeResultsVisible((o0_2<Boolean>) object, fieldId);
                case 19:
                    return onChangeListEmpty((o0_2<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler follows one rule: only a BR._all notification (a whole-value change, which is
     * how LiveData reports) sets the bit and returns true to request a rebind; any other field id
     * returns false. Slot 0 sets 0x1, read under mask 0x600001 for infoText's text.
     */
    private boolean onChangeSubtitleText(o0_2<CharSequence> subtitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginEnabled(o0_2<Boolean> loginEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingFlag(o0_2<Boolean> loadingFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeLayout(IncludedLayoutBinding IncludeLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(o0_2<CharSequence> titleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorText(o0_2<String> errorText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchEnabled(o0_2<Boolean> searchEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionVisible(o0_2<Boolean> actionVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCancelVisible(o0_2<Boolean> cancelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQueryText(o0_2<String> queryText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400, which lies in mask 0x680400, so a footer change also re-reads listEmpty
     * before deciding whether the footer value matters.
     */
    private boolean onChangeFooterVisible(o0_2<Boolean> footerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets 0x800, read under mask 0x500800 to enable or disable the primary and secondary
     * buttons.
     */
    private boolean onChangeBusyFlag(o0_2<Boolean> busyFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintText(o0_2<String> hintText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 is registered with boxLogin.manualUserSelected; its bit 0x2000 lies in 0x502002 and
     * so refreshes the login-type option.
     */
    private boolean onChangeHintVisible(o0_2<Boolean> hintVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyState(o0_2<Boolean> emptyState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogVisible(o0_2<Boolean> dialogVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressVisible(o0_2<Boolean> progressVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderVisible(o0_2<Boolean> headerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 is registered with boxLogin.userListVisible; its bit 0x40000 relabels the primary
     * button under mask 0x540000.
     */
    private boolean onChangeResultsVisible(o0_2<Boolean> resultsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 sets 0x80000, which drives both the included form's visibility and the hint card's
     * visibility.
     */
    private boolean onChangeListEmpty(o0_2<Boolean> listEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask under the lock before touching any model, so a change that
     * arrives mid-pass sets a fresh bit and causes another pass instead of being lost. The work
     * runs in three phases: login-model values, then view-model values, then the writes to views.
     * Each write is guarded by the same mask that computed its value, so a default 0 or null from
     * a skipped branch is never written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both fields into locals once, so the whole pass sees one pair of models even if a
        // setter runs meanwhile.
        LoginFormViewModel boxLogin = this.boxLogin;
        BoxLoginViewModel viewModel = this.viewModel;
        LoginClickListener boxLoginRefreshUserSelection;
        String boxLoginUserPasswordLabel;
        boolean boxLoginShouldShowLoginTypeOption;
        boolean boxLoginNotLoading;
        // 0x542802 is the union of the login masks used below: bits 0x400000, 0x100000, 0x40000,
        // 0x2000, 0x800 and 0x2.
        if ((dirtyFlags & 0x542802L) != 0) {
            // The login-type option has three inputs; 0x502002 covers the two observed slots 1
            // (bit 0x2) and 13 (bit 0x2000) plus the new-model and full-refresh bits.
            if ((dirtyFlags & 0x502002L) != 0) {
                LiveData<Boolean> boxLoginIsUsernameFieldVisible;
                BoxInfo boxLoginBoxInfo;
                LiveData<Boolean> boxLoginManualUserSelected;
                if (boxLogin != null) {
                    // read boxLogin.isUsernameFieldVisible
                    boxLoginIsUsernameFieldVisible = boxLogin.isUsernameFieldVisible();
                    // read boxLogin.boxInfo
                    boxLoginBoxInfo = boxLogin.getBoxInfo();
                    // read boxLogin.manualUserSelected
                    boxLoginManualUserSelected = boxLogin.getManualUserSelected();
                } else {
                    boxLoginIsUsernameFieldVisible = null;
                    boxLoginBoxInfo = null;
                    boxLoginManualUserSelected = null;
                }
                // Registration also runs with a null LiveData, because a null argument removes the
                // observer a previous model left on that slot.
                updateLiveDataRegistration(1, boxLoginIsUsernameFieldVisible);
                updateLiveDataRegistration(13, boxLoginManualUserSelected);
                // The values stay boxed, so a missing LiveData or an unset value reaches
                // shouldShowLoginTypeOption as null rather than false.
                Boolean usernameFieldVisibleValue = boxLoginIsUsernameFieldVisible != null ? boxLoginIsUsernameFieldVisible.getValue() : null;
                Boolean manualUserSelectedValue = boxLoginManualUserSelected != null ? boxLoginManualUserSelected.getValue() : null;
                if (boxLogin != null) {
                    boxLoginShouldShowLoginTypeOption = boxLogin.shouldShowLoginTypeOption(usernameFieldVisibleValue, boxLoginBoxInfo, manualUserSelectedValue);
                } else {
                    boxLoginShouldShowLoginTypeOption = false;
                }
            } else {
                boxLoginShouldShowLoginTypeOption = false;
            }
            // The listener is rebound only when the model itself changed or everything was
            // invalidated; a LiveData change alone keeps the current one. With no model the button
            // gets a null listener.
            if ((dirtyFlags & 0x500000L) != 0 && boxLogin != null) {
                if (mLoginListener == null) {
                    mLoginListener = new LoginClickListener();
                }
                boxLoginRefreshUserSelection = mLoginListener.bind(boxLogin);
            } else {
                boxLoginRefreshUserSelection = null;
            }
            if ((dirtyFlags & 0x500800L) != 0) {
                // read boxLogin.isLoading
                LiveData<Boolean> boxLoginIsLoading = boxLogin != null ? boxLogin.isLoading() : null;
                updateLiveDataRegistration(11, boxLoginIsLoading);
                // safeUnbox turns null into false, so a missing model or an unset isLoading gives
                // notLoading true: with boxLogin null, both the primary and secondary buttons end
                // up enabled.
                boxLoginNotLoading = !ViewDataBinding.safeUnbox(boxLoginIsLoading != null ? boxLoginIsLoading.getValue() : null);
            } else {
                boxLoginNotLoading = false;
            }
            if ((dirtyFlags & 0x540000L) != 0) {
                // read boxLogin.userListVisible
                LiveData<Boolean> boxLoginUserListVisible = boxLogin != null ? boxLogin.getUserListVisible() : null;
                updateLiveDataRegistration(18, boxLoginUserListVisible);
                // The flag is unboxed (null becomes false) before getUserPasswordLabel gets it,
                // together with the root view's Context.
                boolean userListVisibleValue = ViewDataBinding.safeUnbox(boxLoginUserListVisible != null ? boxLoginUserListVisible.getValue() : null);
                if (boxLogin != null) {
                    boxLoginUserPasswordLabel = boxLogin.getUserPasswordLabel(getRoot().getContext(), userListVisibleValue);
                } else {
                    boxLoginUserPasswordLabel = null;
                }
            } else {
                boxLoginUserPasswordLabel = null;
            }
        } else {
            // Nothing login-related is dirty; these defaults are never applied, because every
            // login write below is guarded by a mask inside 0x542802.
            boxLoginShouldShowLoginTypeOption = false;
            boxLoginNotLoading = false;
            boxLoginRefreshUserSelection = null;
            boxLoginUserPasswordLabel = null;
        }
        CharSequence viewModelSubtitleTextValue;
        SearchClickListener viewModelOnPushButtonClick;
        RefreshClickListener viewModelOnRefreshClick;
        ActionClickListener viewModelOnRetry;
        CancelClickListener viewModelOnCertificateClick;
        String viewModelDisplayName;
        EntryImage viewModelEntryImage;
        int infoTextVisibility;
        CharSequence viewModelTitleTextValue;
        String viewModelErrorTextValue;
        boolean viewModelSearchEnabledValue;
        int cancelButtonVisibility;
        int actionButtonVisibility;
        String viewModelQueryTextValue;
        String viewModelHintTextValue;
        int rootLayoutVisibility;
        int loadingTextVisibility;
        int secondaryGroupVisibility;
        int bottomTextVisibility;
        boolean viewModelListEmptyValue;
        int loginFormVisibility;
        // the bits above 0x400000 only record which side of a visibility condition was taken
        if ((dirtyFlags & 0x6bd7f5L) != 0) {
            if ((dirtyFlags & 0x600001L) != 0) {
                // read viewModel.subtitleText
                LiveData<CharSequence> viewModelSubtitleText = viewModel != null ? viewModel.getSubtitleText() : null;
                updateLiveDataRegistration(0, viewModelSubtitleText);
                viewModelSubtitleTextValue = viewModelSubtitleText != null ? viewModelSubtitleText.getValue() : null;
            } else {
                viewModelSubtitleTextValue = null;
            }
            // Listeners, displayName and entryImage come from plain getters, not LiveData, so they
            // refresh only when the view model is replaced or everything is invalidated, never on
            // a field change.
            if ((dirtyFlags & 0x600000L) != 0 && viewModel != null) {
                if (mSearchListener == null) {
                    mSearchListener = new SearchClickListener();
                }
                // viewModel is non-null in this branch, so each bind returns the cached listener
                // itself.
                viewModelOnPushButtonClick = mSearchListener.bind(viewModel);
                if (mRefreshListener == null) {
                    mRefreshListener = new RefreshClickListener();
                }
                viewModelOnRefreshClick = mRefreshListener.bind(viewModel);
                if (mActionListener == null) {
                    mActionListener = new ActionClickListener();
                }
                viewModelOnRetry = mActionListener.bind(viewModel);
                if (mCancelListener == null) {
                    mCancelListener = new CancelClickListener();
                }
                viewModelOnCertificateClick = mCancelListener.bind(viewModel);
                // read viewModel.displayName
                viewModelDisplayName = viewModel.getDisplayName();
                // read viewModel.entryImage
                viewModelEntryImage = viewModel.getEntryImage();
            } else {
                viewModelOnRefreshClick = null;
                viewModelOnPushButtonClick = null;
                viewModelOnRetry = null;
                viewModelOnCertificateClick = null;
                viewModelDisplayName = null;
                viewModelEntryImage = null;
            }
            if ((dirtyFlags & 0x600004L) != 0) {
                // read viewModel.loadingFlag
                LiveData<Boolean> viewModelLoadingFlag = viewModel != null ? viewModel.getLoadingFlag() : null;
                updateLiveDataRegistration(2, viewModelLoadingFlag);
                // A missing or unset loadingFlag counts as false, which makes infoText INVISIBLE;
                // it keeps its layout space.
                boolean loadingFlagValue = ViewDataBinding.safeUnbox(viewModelLoadingFlag != null ? viewModelLoadingFlag.getValue() : null);
                // These branch bits live only in the local copy, since mDirtyFlags was already
                // cleared; they are never written back.
                dirtyFlags |= loadingFlagValue ? 0x1000000000L : 0x800000000L;
                infoTextVisibility = loadingFlagValue ? View.VISIBLE : View.INVISIBLE;
            } else {
                infoTextVisibility = 0;
            }
            if ((dirtyFlags & 0x600010L) != 0) {
                // read viewModel.titleText
                LiveData<CharSequence> viewModelTitleText = viewModel != null ? viewModel.getTitleText() : null;
                updateLiveDataRegistration(4, viewModelTitleText);
                viewModelTitleTextValue = viewModelTitleText != null ? viewModelTitleText.getValue() : null;
            } else {
                viewModelTitleTextValue = null;
            }
            if ((dirtyFlags & 0x600020L) != 0) {
                // read viewModel.errorText
                LiveData<String> viewModelErrorText = viewModel != null ? viewModel.getErrorText() : null;
                updateLiveDataRegistration(5, viewModelErrorText);
                viewModelErrorTextValue = viewModelErrorText != null ? viewModelErrorText.getValue() : null;
            } else {
                viewModelErrorTextValue = null;
            }
            if ((dirtyFlags & 0x600040L) != 0) {
                // read viewModel.searchEnabled
                LiveData<Boolean> viewModelSearchEnabled = viewModel != null ? viewModel.getSearchEnabled() : null;
                updateLiveDataRegistration(6, viewModelSearchEnabled);
                viewModelSearchEnabledValue = ViewDataBinding.safeUnbox(viewModelSearchEnabled != null ? viewModelSearchEnabled.getValue() : null);
            } else {
                viewModelSearchEnabledValue = false;
            }
            if ((dirtyFlags & 0x600080L) != 0) {
                // read viewModel.actionVisible
                LiveData<Boolean> viewModelActionVisible = viewModel != null ? viewModel.getActionVisible() : null;
                updateLiveDataRegistration(7, viewModelActionVisible);
                boolean actionVisibleValue = ViewDataBinding.safeUnbox(viewModelActionVisible != null ? viewModelActionVisible.getValue() : null);
                dirtyFlags |= actionVisibleValue ? 0x4000000000L : 0x2000000000L;
                // Slot 7 (actionVisible) sets cancelButton's visibility, using GONE when false, so
                // the button gives up its space.
                cancelButtonVisibility = actionVisibleValue ? View.VISIBLE : View.GONE;
            } else {
                cancelButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x600100L) != 0) {
                // read viewModel.cancelVisible
                LiveData<Boolean> viewModelCancelVisible = viewModel != null ? viewModel.getCancelVisible() : null;
                updateLiveDataRegistration(8, viewModelCancelVisible);
                boolean cancelVisibleValue = ViewDataBinding.safeUnbox(viewModelCancelVisible != null ? viewModelCancelVisible.getValue() : null);
                dirtyFlags |= cancelVisibleValue ? 0x40000000000L : 0x20000000000L;
                // Slot 8 (cancelVisible) sets actionButton's visibility, using INVISIBLE when
                // false.
                actionButtonVisibility = cancelVisibleValue ? View.VISIBLE : View.INVISIBLE;
            } else {
                actionButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x600200L) != 0) {
                // read viewModel.queryText
                LiveData<String> viewModelQueryText = viewModel != null ? viewModel.getQueryText() : null;
                updateLiveDataRegistration(9, viewModelQueryText);
                viewModelQueryTextValue = viewModelQueryText != null ? viewModelQueryText.getValue() : null;
            } else {
                viewModelQueryTextValue = null;
            }
            if ((dirtyFlags & 0x601000L) != 0) {
                // read viewModel.hintText
                LiveData<String> viewModelHintText = viewModel != null ? viewModel.getHintText() : null;
                updateLiveDataRegistration(12, viewModelHintText);
                viewModelHintTextValue = viewModelHintText != null ? viewModelHintText.getValue() : null;
            } else {
                viewModelHintTextValue = null;
            }
            if ((dirtyFlags & 0x604000L) != 0) {
                // read viewModel.emptyState
                LiveData<Boolean> viewModelEmptyState = viewModel != null ? viewModel.getEmptyState() : null;
                updateLiveDataRegistration(14, viewModelEmptyState);
                boolean emptyStateValue = ViewDataBinding.safeUnbox(viewModelEmptyState != null ? viewModelEmptyState.getValue() : null);
                dirtyFlags |= emptyStateValue ? 0x4000000L : 0x2000000L;
                // emptyState drives rootLayout, the view in slot 11, which stays in the layout as
                // INVISIBLE when false.
                rootLayoutVisibility = emptyStateValue ? View.VISIBLE : View.INVISIBLE;
            } else {
                rootLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x608000L) != 0) {
                // read viewModel.dialogVisible
                LiveData<Boolean> viewModelDialogVisible = viewModel != null ? viewModel.getDialogVisible() : null;
                updateLiveDataRegistration(15, viewModelDialogVisible);
                boolean dialogVisibleValue = ViewDataBinding.safeUnbox(viewModelDialogVisible != null ? viewModelDialogVisible.getValue() : null);
                dirtyFlags |= dialogVisibleValue ? 0x10000000000L : 0x8000000000L;
                // loadingText becomes GONE when dialogVisible is false or unset.
                loadingTextVisibility = dialogVisibleValue ? View.VISIBLE : View.GONE;
            } else {
                loadingTextVisibility = 0;
            }
            if ((dirtyFlags & 0x610000L) != 0) {
                // read viewModel.progressVisible
                LiveData<Boolean> viewModelProgressVisible = viewModel != null ? viewModel.getProgressVisible() : null;
                updateLiveDataRegistration(16, viewModelProgressVisible);
                boolean progressVisibleValue = ViewDataBinding.safeUnbox(viewModelProgressVisible != null ? viewModelProgressVisible.getValue() : null);
                dirtyFlags |= progressVisibleValue ? 0x40000000L : 0x20000000L;
                secondaryGroupVisibility = progressVisibleValue ? View.VISIBLE : View.INVISIBLE;
            } else {
                secondaryGroupVisibility = 0;
            }
            if ((dirtyFlags & 0x620000L) != 0) {
                // read viewModel.headerVisible
                LiveData<Boolean> viewModelHeaderVisible = viewModel != null ? viewModel.getHeaderVisible() : null;
                updateLiveDataRegistration(17, viewModelHeaderVisible);
                boolean headerVisibleValue = ViewDataBinding.safeUnbox(viewModelHeaderVisible != null ? viewModelHeaderVisible.getValue() : null);
                bottomTextVisibility = headerVisibleValue ? View.VISIBLE : View.INVISIBLE;
                dirtyFlags |= headerVisibleValue ? 0x400000000L : 0x200000000L;
            } else {
                bottomTextVisibility = 0;
            }
            // The mask includes the footer bit 0x400 because the hint card depends on both
            // listEmpty and footerVisible.
            if ((dirtyFlags & 0x680400L) != 0) {
                // read viewModel.listEmpty
                LiveData<Boolean> viewModelListEmpty = viewModel != null ? viewModel.getListEmpty() : null;
                updateLiveDataRegistration(19, viewModelListEmpty);
                // The boxed value is kept so the inner branch can unbox it again without a second
                // getValue call.
                Boolean listEmptyBoxed = viewModelListEmpty != null ? viewModelListEmpty.getValue() : null;
                viewModelListEmptyValue = ViewDataBinding.safeUnbox(listEmptyBoxed);
                // Bit 0x100000000, set only when the list is empty, decides below whether
                // footerVisible is read at all.
                dirtyFlags |= viewModelListEmptyValue ? 0x100000000L : 0x80000000L;
                // The form's visibility needs only listEmpty, so it is recomputed for 0x680000
                // bits (listEmpty, new view model, full refresh) and not for a footer-only change.
                if ((dirtyFlags & 0x680000L) != 0) {
                    boolean listEmptyUnboxed = ViewDataBinding.safeUnbox(listEmptyBoxed);
                    dirtyFlags |= listEmptyUnboxed ? 0x1000000L : 0x800000L;
                    loginFormVisibility = listEmptyUnboxed ? View.VISIBLE : View.INVISIBLE;
                } else {
                    loginFormVisibility = 0;
                }
            } else {
                loginFormVisibility = 0;
                viewModelListEmptyValue = false;
            }
        } else {
            // No view-model input is dirty; these placeholders are never written to views.
            viewModelTitleTextValue = null;
            viewModelOnRefreshClick = null;
            rootLayoutVisibility = 0;
            secondaryGroupVisibility = 0;
            viewModelDisplayName = null;
            viewModelEntryImage = null;
            cancelButtonVisibility = 0;
            viewModelQueryTextValue = null;
            viewModelHintTextValue = null;
            viewModelOnCertificateClick = null;
            viewModelOnRetry = null;
            viewModelOnPushButtonClick = null;
            viewModelListEmptyValue = false;
            viewModelSearchEnabledValue = false;
            viewModelErrorTextValue = null;
            loadingTextVisibility = 0;
            infoTextVisibility = 0;
            viewModelSubtitleTextValue = null;
            actionButtonVisibility = 0;
            loginFormVisibility = 0;
            bottomTextVisibility = 0;
        }
        boolean viewModelFooterVisibleValue;
        // the footer flag is only read while the list is empty
        if ((dirtyFlags & 0x100000000L) != 0) {
            // read viewModel.footerVisible
            LiveData<Boolean> viewModelFooterVisible = viewModel != null ? viewModel.getFooterVisible() : null;
            updateLiveDataRegistration(10, viewModelFooterVisible);
            // A missing or unset footer flag counts as false.
            viewModelFooterVisibleValue = ViewDataBinding.safeUnbox(viewModelFooterVisible != null ? viewModelFooterVisible.getValue() : null);
        } else {
            viewModelFooterVisibleValue = false;
        }
        int hintCardVisibility;
        if ((dirtyFlags & 0x680400L) != 0) {
            // The hint card shows only if both flags are true: listEmpty true and footerVisible
            // true give VISIBLE, while listEmpty false forces the footer value to false and gives
            // GONE whatever footerVisible holds.
            if (!viewModelListEmptyValue) {
                viewModelFooterVisibleValue = false;
            }
            dirtyFlags |= viewModelFooterVisibleValue ? 0x10000000L : 0x8000000L;
            hintCardVisibility = viewModelFooterVisibleValue ? View.VISIBLE : View.GONE;
        } else {
            hintCardVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x604000L) != 0) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
        if ((dirtyFlags & 0x600000L) != 0) {
            // All six writes depend only on plain getters and listeners, so they share mask
            // 0x600000; a null view model clears the image, the text and all four listeners.
            ViewBindingAdapter.setEntryImage(this.contentLayout, viewModelEntryImage);
            this.secondaryButton.setOnClickListener(viewModelOnRefreshClick);
            TextBindingAdapter.setText(this.subtitleText, viewModelDisplayName);
            this.retryButton.setOnClickListener(viewModelOnPushButtonClick);
            this.cancelButton.setOnClickListener(viewModelOnCertificateClick);
            this.actionButton.setOnClickListener(viewModelOnRetry);
        }
        if ((dirtyFlags & 0x500000L) != 0) {
            this.primaryButton.setOnClickListener(boxLoginRefreshUserSelection);
            // Hands the login model to the included form in the same pass; its own views are
            // updated by the flush at the end.
            this.hintBinding.setBoxLogin(boxLogin);
        }
        if ((dirtyFlags & 0x502002L) != 0) {
            // The primary button's visibility, enabled state, text and listener come from the
            // login model under separate masks, so one LiveData change touches only its own
            // property.
            this.primaryButton.setVisibility(VisibilityUtils.toVisibility(boxLoginShouldShowLoginTypeOption));
        }
        if ((dirtyFlags & 0x500800L) != 0) {
            // Both buttons follow the same loading state, so neither can be pressed while boxLogin
            // reports loading.
            AvmBindings.setButtonEnabled(this.primaryButton, boxLoginNotLoading, null);
            AvmBindings.setButtonEnabled(this.secondaryButton, boxLoginNotLoading, null);
        }
        if ((dirtyFlags & 0x540000L) != 0) {
            AvmBindings.setButtonText(this.primaryButton, null, boxLoginUserPasswordLabel);
        }
        if ((dirtyFlags & 0x610000L) != 0) {
            this.secondaryGroup.setVisibility(secondaryGroupVisibility);
        }
        if ((dirtyFlags & 0x601000L) != 0) {
            AvmBindings.setButtonText(this.retryButton, null, viewModelHintTextValue);
        }
        if ((dirtyFlags & 0x600080L) != 0) {
            this.cancelButton.setVisibility(cancelButtonVisibility);
        }
        if ((dirtyFlags & 0x600200L) != 0) {
            AvmBindings.setButtonText(this.cancelButton, null, viewModelQueryTextValue);
        }
        if ((dirtyFlags & 0x600010L) != 0) {
            TextBindingAdapter.setText(this.messageText, viewModelTitleTextValue);
        }
        if ((dirtyFlags & 0x600040L) != 0) {
            this.footerText.setVisibility(VisibilityUtils.toVisibility(viewModelSearchEnabledValue));
        }
        if ((dirtyFlags & 0x600100L) != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
        }
        if ((dirtyFlags & 0x600001L) != 0) {
            TextBindingAdapter.setText(this.infoText, viewModelSubtitleTextValue);
        }
        if ((dirtyFlags & 0x600004L) != 0) {
            this.infoText.setVisibility(infoTextVisibility);
        }
        if ((dirtyFlags & 0x608000L) != 0) {
            this.loadingText.setVisibility(loadingTextVisibility);
        }
        if ((dirtyFlags & 0x620000L) != 0) {
            this.bottomText.setVisibility(bottomTextVisibility);
        }
        if ((dirtyFlags & 0x600020L) != 0) {
            HintCardViewKt.setText(this.hintCard, viewModelErrorTextValue);
        }
        if ((dirtyFlags & 0x680400L) != 0) {
            this.hintCard.setVisibility(hintCardVisibility);
        }
        if ((dirtyFlags & 0x680000L) != 0) {
            // The included form's root view gets the listEmpty-derived visibility from this
            // binding, not from the included binding.
            this.hintBinding.getRoot().setVisibility(loginFormVisibility);
        }
        // Runs the included binding's pending work synchronously after its variable was set above,
        // so both layouts show the same state when this pass returns.
        executeBindingsOn(this.hintBinding);
    }
    // Listener Stub Implementations
    public static class LoginClickListener implements android.view.View.OnClickListener{
        /**
         * The model the next click goes to; it is replaced on every bind.
         */
        private LoginFormViewModel viewModel;
        /**
         * Returns null for a null model so a caller can install no listener directly;
         * executeBindings only calls it with a non-null model.
         */
        public LoginClickListener bind(LoginFormViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the login model; there is no null check, so bind must
            // have been given a model before the listener is installed.
            viewModel.refreshUserSelection(arg0);
        }
    }
    /**
     * Installed on retryButton; a click is forwarded to the view model's onPushButtonClick.
     */
    public static class SearchClickListener implements android.view.View.OnClickListener{
        private BoxLoginViewModel viewModel;
        public SearchClickListener bind(BoxLoginViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            viewModel.onPushButtonClick(arg0);
        }
    }
    /**
     * Installed on secondaryButton; a click is forwarded to the view model's onRefreshClick.
     */
    public static class RefreshClickListener implements android.view.View.OnClickListener{
        private BoxLoginViewModel viewModel;
        public RefreshClickListener bind(BoxLoginViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            viewModel.onRefreshClick(arg0);
        }
    }
    /**
     * Installed on actionButton; a click is forwarded to the view model's onRetry.
     */
    public static class ActionClickListener implements android.view.View.OnClickListener{
        private BoxLoginViewModel viewModel;
        public ActionClickListener bind(BoxLoginViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            viewModel.onRetry(arg0);
        }
    }
    /**
     * Installed on cancelButton; a click is forwarded to the view model's onCertificateClick.
     */
    public static class CancelClickListener implements android.view.View.OnClickListener{
        private BoxLoginViewModel viewModel;
        public CancelClickListener bind(BoxLoginViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            viewModel.onCertificateClick(arg0);
        }
    }
}
