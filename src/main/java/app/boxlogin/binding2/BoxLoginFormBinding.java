/*
 * Connects two view models to a login content layout and keeps the views in step with them. The
 * constructor takes the view references out of the inflated layout, including a nested form layout
 * that is held as hintBinding. It then forces a full first pass. After that, the variable setters
 * and the LiveData callbacks routed through onFieldChange each set bits in mDirtyFlags and ask for
 * a rebind. executeBindings takes and clears those bits under the lock, re-reads only the values
 * whose bits are set, and pushes text, visibility, enabled state and click listeners into the
 * views. It finishes by running the pending work of hintBinding, after handing it the boxLogin
 * model.
 */
package app.boxlogin.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.box.BoxInfo2;
import app.box.EntryImage;
import boxsearch.BR;
import boxsearch.R;
import de.zalriza.android.adc.boxlogin.LoginFormViewModel;
import de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel;
import de.zalriza.android.adc.hintcard.HintCardView;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import app.hintcard.HintCardViewKt;
import binding.ViewBindingAdapter;
import app.boxlogin.binding.IncludedLayoutBinding;
import app.resources.VisibilityUtils;

/**
 * The bits of mDirtyFlags are laid out as follows. Bits 0x1 to 0x100000 are 1 << localFieldId for
 * the observable ids 0 to 20. Bit 0x200000 marks a new boxLogin and bit 0x400000 a new viewModel.
 * Bit 0x800000 is the full-invalidate bit. Higher bits such as 0x200000000L are only ever set on
 * the local copy inside executeBindings.
 */
public class BoxLoginFormBinding extends ContentBoxSearchBinding {

    /**
     * Sets up 25 binding slots. Slot 0, the root, includes box_login_form, and that layout's
     * binding lands in slot 17, which the constructor passes on as hintBinding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0,
                new String[] {"box_login_form"},
                new int[] {17},
                new int[] {R.layout.box_login_form});
        // These views have ids but no binding expressions. Mapping them to slots 18 to 24 lets
        // mapBindings find them, so the superclass fields for them are filled as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.start_guideline, 18);
        sViewsWithIds.put(R.id.background_image, 19);
        sViewsWithIds.put(R.id.icon_image, 20);
        sViewsWithIds.put(R.id.title_text, 21);
        sViewsWithIds.put(R.id.end_guideline, 22);
        sViewsWithIds.put(R.id.footer_layout, 23);
        sViewsWithIds.put(R.id.divider, 24);
    }
    // listeners
    private SearchClickListener mSearchListener;
    /**
     * Each listener object is created the first time its model is bound and is then kept. Later
     * passes only retarget it through setValue, so a rebind does not allocate a new one.
     */
    private ResetClickListener mResetListener;
    private BoxLoginClickListener mBoxLoginListener;
    private SortClickListener mSortListener;
    private HintClickListener mHintListener;
    // Each bit marks a changed observable or variable; -1 forces a full first bind
    private long mDirtyFlags = -1L;

    @SuppressWarnings("unchecked")
    public BoxLoginFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once. It fills a 25-entry array by slot index,
        // and the private constructor casts those entries into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds) );
    }
    private BoxLoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 21 is the number of local observable ids, 0 to 20, that the base class reserves
        // observer slots for; an id used with updateLiveDataRegistration must stay below it. Each
        // cast depends on the slot order set by sIncludes, sViewsWithIds and the layout, so
        // reordering slots without changing these casts fails with a ClassCastException. The two
        // nulls fill superclass slots that have no view in this layout.
        super(bindingComponent, root, 21
            ,null
            ,(RelativeLayout) bindings[3]
            ,(ImageView) bindings[19]
            ,(Group) bindings[2]
            ,(AvmButton) bindings[7]
            ,(AvmButton) bindings[8]
            ,(TextView) bindings[21]
            ,(TextView) bindings[5]
            ,(Group) bindings[11]
            ,(AvmButton) bindings[13]
            ,(AvmButton) bindings[14]
            ,(TextView) bindings[12]
            ,(ConstraintLayout) bindings[23]
            ,(TextView) bindings[4]
            ,(AvmButton) bindings[16]
            ,(TextView) bindings[15]
            ,(ProgressBar) bindings[9]
            ,null
            ,(ConstraintLayout) bindings[0]
            ,(TextView) bindings[10]
            ,(View) bindings[24]
            ,(ImageView) bindings[20]
            ,(Guideline) bindings[18]
            ,(Guideline) bindings[22]
            ,(TextView) bindings[1]
            ,(HintCardView) bindings[6]
            ,(IncludedLayoutBinding) bindings[17]
            );
        // The layout tags were only needed by mapBindings to locate the bound views. Clearing them
        // leaves each view's tag free for ordinary use.
        this.contentLayout.setTag(null);
        this.group.setTag(null);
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
        this.progressBar.setTag(null);
        this.bottomLayout.setTag(null);
        this.bottomText.setTag(null);
        this.captionText.setTag(null);
        this.hintCard.setTag(null);
        // Makes hintBinding a child of this binding, so its pending work is carried out by this
        // binding's passes through executeBindingsOn.
        setContainedBinding(this.hintBinding);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // This comes last, after every field is assigned, because the full pass it requests reads
        // all of those fields.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800000L;
        }
        // The child is invalidated as well, because the last step of executeBindings runs its
        // bindings and a full refresh should reach the nested form too.
        hintBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are read under the same lock the writers use. The child is asked next,
            // because its changes are applied only through this binding's executeBindings.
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
     * All onChange handlers follow one pattern. They set the bit for their id only when fieldId is
     * BR._all, which is what a LiveData change reports. Any other fieldId returns false and no
     * rebind is requested. This handler marks 0x1, which executeBindings reads for the extra-info
     * text of infoText.
     */
    private boolean onChangeViewModelExtraInfo(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelExtraInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1 is registered to getHasUserList() of boxLogin. Its bit 0x2 reruns the login-type option
     * check that controls whether primaryButton is visible.
     */
    private boolean onChangeHintBindingHasUserList(androidx.lifecycle.MutableLiveData<java.lang.Boolean> HintBindingHasUserList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2 carries viewModel.getCertificateVisible(). Bit 0x4 reruns only the visibility of
     * infoText.
     */
    private boolean onChangeViewModelCertificateVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCertificateVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3 is the nested form binding itself, and a whole-object change of it sets bit 0x8.
     */
    private boolean onChangeHintBinding(IncludedLayoutBinding HintBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5 is registered to viewModel.getUsernameText(). Bit 0x20 reruns only the text of
     * captionText.
     */
    private boolean onChangeViewModelUsernameText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsernameText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 6 is registered to viewModel.getPasswordText(). Bit 0x40 reruns only the hint text of
     * hintCard.
     */
    private boolean onChangeViewModelPasswordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGatewayFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelGatewayFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSecondaryVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLinkVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLinkVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 11 is registered to viewModel.getInitialSetup(). Bit 0x800 is part of mask 0xd00800, so a
     * change reruns the block for caption and hint-card visibility.
     */
    private boolean onChangeViewModelInitialSetup(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelInitialSetup, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Despite the handler name, executeBindings registers id 12 to boxLogin.isLoading(). Bit
     * 0x1000 reruns the enabled state of primaryButton and secondaryButton.
     */
    private boolean onChangeViewModelButtonText(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelButtonText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Despite the handler name, id 13 is registered to viewModel.getButtonText(). Bit 0x2000
     * reruns the text of retryButton.
     */
    private boolean onChangeBoxLoginIsUsernameFieldVisible(androidx.lifecycle.MutableLiveData<java.lang.String> BoxLoginIsUsernameFieldVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowUserSelection(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowUserSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProgressVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHintVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelErrorVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 19 is registered to boxLogin.isUsernameFieldVisible(). Bit 0x80000 reruns the label text
     * of primaryButton.
     */
    private boolean onChangeViewModelButtonVisible(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelButtonVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 20 is registered to viewModel.getButtonVisible(). Bit 0x100000 is in both 0xd00800 and
     * 0xd00000, so a change updates the visibility of the nested form and also of captionText and
     * hintCard.
     */
    private boolean onChangeHintBindingBoxInfo(androidx.lifecycle.MutableLiveData<java.lang.Boolean> HintBindingBoxInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch (localFieldId) {
            case 0 :
                result = onChangeViewModelExtraInfo((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
                break;
            case 1 :
                result = onChangeHintBindingHasUserList((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 2 :
                result = onChangeViewModelCertificateVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 3 :
                result = onChangeHintBinding((IncludedLayoutBinding) object, fieldId);
                break;
            case 4 :
                result = onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
                break;
            case 5 :
                result = onChangeViewModelUsernameText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
                break;
            case 6 :
                result = onChangeViewModelPasswordText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
                break;
            case 7 :
                result = onChangeViewModelGatewayFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 8 :
                result = onChangeViewModelSecondaryVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 9 :
                result = onChangeViewModelLinkVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 10 :
                result = onChangeViewModelSubtitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
                break;
            case 11 :
                result = onChangeViewModelInitialSetup((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 12 :
                result = onChangeViewModelButtonText((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 13 :
                result = onChangeBoxLoginIsUsernameFieldVisible((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
                break;
            case 14 :
                result = onChangeViewModelShowUserSelection((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 15 :
                result = onChangeViewModelProgressVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 16 :
                result = onChangeViewModelLoadingVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 17 :
                result = onChangeViewModelHintVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 18 :
                result = onChangeViewModelErrorVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 19 :
                result = onChangeViewModelButtonVisible((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
                break;
            case 20 :
                result = onChangeHintBindingBoxInfo((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
                break;
            default:
                // An id with no registration here is reported as not handled, so no rebind
                // follows.
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded so the nested form's LiveData is observed with the same lifecycle
        // as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        hintBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the boxLogin and viewModel ids are accepted. Any other id returns false, so a
        // caller can tell the variable is not part of this layout.
        boolean variableSet = true;
        if (BR.boxLogin == variableId) {
            setBoxLogin((de.zalriza.android.adc.boxlogin.LoginFormViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBoxLogin(@Nullable de.zalriza.android.adc.boxlogin.LoginFormViewModel BoxLogin) {
        // Writes the inherited boxLogin field. Bit 0x200000 appears in every boxLogin-side mask
        // (0xa...), so a new model re-reads all its values and refreshes their observers. A null
        // model drops those observers and leaves the defaults in place.
        this.boxLogin = BoxLogin;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        // Informs anyone observing this binding as an Observable, separately from the rebind
        // request below.
        notifyPropertyChanged(BR.boxLogin);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel ViewModel) {
        // Bit 0x400000 appears in every viewModel-side mask (0xc... and 0xd...). Replacing the
        // model therefore re-registers ids 0, 2, 4 to 11, 13 and 15 to 18, and 20 is re-registered
        // too whenever its block runs.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The bits are copied and cleared atomically. A change that arrives during this pass sets
        // fresh bits in mDirtyFlags and triggers a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one model for the whole pass even if a setter replaces the field
        // meanwhile. That setter's bit schedules the next pass.
        LoginFormViewModel boxLogin = this.boxLogin;
        BoxLoginViewModel viewModel = this.viewModel;
        BoxLoginClickListener boxLoginRefreshUserSelectionListener = null;
        String boxLoginUserPasswordLabel = null;
        boolean boxLoginNotLoading = false;
        boolean boxLoginShouldShowLoginTypeOption = false;

        // 0xa85002 combines full invalidate, the boxLogin variable and ids 1, 12, 14 and 19, which
        // is every input read from boxLogin.
        if ((dirtyFlags & 0xa85002L) != 0) {
            // Whether the login-type option shows depends on three inputs. getBoxInfo() is a plain
            // getter, not LiveData, so it is re-read only when boxLogin is replaced or everything
            // is invalidated. When boxLogin is null the result stays false.
            if ((dirtyFlags & 0xa04002L) != 0) {
                LiveData<Boolean> boxLoginHasUserList = null;
                BoxInfo2 boxLoginBoxInfo = null;
                LiveData<Boolean> boxLoginShowUserSelection = null;
                if (boxLogin != null) {
                    boxLoginHasUserList = boxLogin.getHasUserList();
                    boxLoginBoxInfo = boxLogin.getBoxInfo();
                    boxLoginShowUserSelection = boxLogin.getShowUserSelection();
                }
                // The observers are updated before the values are read, so later changes of these
                // exact LiveData instances come back as ids 1 and 14. Passing null removes the
                // earlier observer.
                updateLiveDataRegistration(1, boxLoginHasUserList);
                updateLiveDataRegistration(14, boxLoginShowUserSelection);
                Boolean boxLoginHasUserListValue = boxLoginHasUserList != null ? boxLoginHasUserList.getValue() : null;
                Boolean boxLoginShowUserSelectionValue = boxLoginShowUserSelection != null ? boxLoginShowUserSelection.getValue() : null;
                if (boxLogin != null) {
                    boxLoginShouldShowLoginTypeOption = boxLogin.shouldShowLoginTypeOption(boxLoginHasUserListValue, boxLoginBoxInfo, boxLoginShowUserSelectionValue);
                }
            }
            // The listener target changes only with the model. With a null boxLogin the local
            // stays null, and primaryButton ends up with no click listener.
            if ((dirtyFlags & 0xa00000L) != 0 && boxLogin != null) {
                BoxLoginClickListener listener = this.mBoxLoginListener;
                if (listener == null) {
                    listener = new BoxLoginClickListener();
                    this.mBoxLoginListener = listener;
                }
                boxLoginRefreshUserSelectionListener = listener.setValue(boxLogin);
            }
            if ((dirtyFlags & 0xa01000L) != 0) {
                LiveData<Boolean> boxLoginIsLoading = null;
                if (boxLogin != null) {
                    boxLoginIsLoading = boxLogin.isLoading();
                }
                updateLiveDataRegistration(12, boxLoginIsLoading);
                // A null LiveData or a null value unboxes to false, which counts as not loading.
                // For example, isLoading() holding true gives boxLoginNotLoading false, and both
                // primaryButton and secondaryButton are disabled.
                boxLoginNotLoading = !ViewDataBinding.safeUnbox(boxLoginIsLoading != null ? boxLoginIsLoading.getValue() : null);
            }
            if ((dirtyFlags & 0xa80000L) != 0) {
                LiveData<Boolean> boxLoginIsUsernameFieldVisible = null;
                if (boxLogin != null) {
                    boxLoginIsUsernameFieldVisible = boxLogin.isUsernameFieldVisible();
                }
                updateLiveDataRegistration(19, boxLoginIsUsernameFieldVisible);
                boolean boxLoginIsUsernameFieldVisibleValue = ViewDataBinding.safeUnbox(boxLoginIsUsernameFieldVisible != null ? boxLoginIsUsernameFieldVisible.getValue() : null);
                if (boxLogin != null) {
                    // The label is built from the root's Context and the current username-field
                    // visibility. With a null boxLogin it stays null.
                    boxLoginUserPasswordLabel = boxLogin.getUserPasswordLabel(getRoot().getContext(), boxLoginIsUsernameFieldVisibleValue);
                }
            }
        }

        // These defaults are applied to views only when the matching group bit is set, because
        // each view update below is guarded by the same mask as the block that computes its value.
        boolean viewModelGatewayFlagValue = false;
        HintClickListener viewModelOnRetryListener = null;
        int progressVisibility = 0;
        int certificateVisibility = 0;
        String viewModelButtonTextValue = null;
        int errorVisibility = 0;
        ResetClickListener viewModelOnResetClickListener = null;
        int formVisibility = 0;
        EntryImage viewModelEntryImage = null;
        boolean viewModelFormVisibleValue = false;
        int loadingVisibility = 0;
        CharSequence viewModelExtraInfoValue = null;
        int secondaryVisibility = 0;
        String viewModelPasswordTextValue = null;
        SearchClickListener viewModelOnPushButtonClickListener = null;
        int hintVisibility = 0;
        int linkVisibility = 0;
        String viewModelUsernameTextValue = null;
        String viewModelDisplayName = null;
        SortClickListener viewModelOnCertificateClickListener = null;
        CharSequence viewModelDescriptionValue = null;
        String viewModelSubtitleTextValue = null;

        // 0xd7aff5 combines full invalidate, the viewModel variable and ids 0, 2, 4 to 11, 13, 15
        // to 18 and 20, which is every viewModel input.
        if ((dirtyFlags & 0xd7aff5L) != 0) {
            if ((dirtyFlags & 0xc00001L) != 0) {
                LiveData<CharSequence> viewModelExtraInfo = null;
                if (viewModel != null) {
                    viewModelExtraInfo = viewModel.getExtraInfo();
                }
                updateLiveDataRegistration(0, viewModelExtraInfo);
                if (viewModelExtraInfo != null) {
                    viewModelExtraInfoValue = viewModelExtraInfo.getValue();
                }
            }
            // Display name, entry image and the four click listeners are read only when the model
            // is replaced or everything is invalidated. Because they are not LiveData, later
            // changes inside the model reach the views only after one of those two events.
            if ((dirtyFlags & 0xc00000L) != 0 && viewModel != null) {
                SearchClickListener searchListener = this.mSearchListener;
                if (searchListener == null) {
                    searchListener = new SearchClickListener();
                    this.mSearchListener = searchListener;
                }
                viewModelOnPushButtonClickListener = searchListener.setValue(viewModel);
                ResetClickListener resetListener = this.mResetListener;
                if (resetListener == null) {
                    resetListener = new ResetClickListener();
                    this.mResetListener = resetListener;
                }
                viewModelOnResetClickListener = resetListener.setValue(viewModel);
                SortClickListener sortListener = this.mSortListener;
                if (sortListener == null) {
                    sortListener = new SortClickListener();
                    this.mSortListener = sortListener;
                }
                viewModelOnCertificateClickListener = sortListener.setValue(viewModel);
                HintClickListener hintListener = this.mHintListener;
                if (hintListener == null) {
                    hintListener = new HintClickListener();
                    this.mHintListener = hintListener;
                }
                viewModelOnRetryListener = hintListener.setValue(viewModel);
                viewModelDisplayName = viewModel.getDisplayName();
                viewModelEntryImage = viewModel.buildStatusText();
            }
            if ((dirtyFlags & 0xc00004L) != 0) {
                LiveData<Boolean> viewModelCertificateVisible = null;
                if (viewModel != null) {
                    viewModelCertificateVisible = viewModel.getCertificateVisible();
                }
                updateLiveDataRegistration(2, viewModelCertificateVisible);
                boolean viewModelCertificateVisibleValue = ViewDataBinding.safeUnbox(viewModelCertificateVisible != null ? viewModelCertificateVisible.getValue() : null);
                if ((dirtyFlags & 0xc00004L) != 0) {
                    // The branch bit is ORed into the local copy only; mDirtyFlags is not
                    // affected. The other branch bits in this method are handled the same way.
                    dirtyFlags |= viewModelCertificateVisibleValue ? 137438953472L : 68719476736L;
                }
                // INVISIBLE keeps the layout space of infoText, so hiding it does not shift the
                // views around it.
                certificateVisibility = viewModelCertificateVisibleValue ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xc00010L) != 0) {
                LiveData<CharSequence> viewModelDescription = null;
                if (viewModel != null) {
                    viewModelDescription = viewModel.getDescription();
                }
                updateLiveDataRegistration(4, viewModelDescription);
                if (viewModelDescription != null) {
                    viewModelDescriptionValue = viewModelDescription.getValue();
                }
            }
            if ((dirtyFlags & 0xc00020L) != 0) {
                LiveData<String> viewModelUsernameText = null;
                if (viewModel != null) {
                    viewModelUsernameText = viewModel.getUsernameText();
                }
                updateLiveDataRegistration(5, viewModelUsernameText);
                if (viewModelUsernameText != null) {
                    viewModelUsernameTextValue = viewModelUsernameText.getValue();
                }
            }
            if ((dirtyFlags & 0xc00040L) != 0) {
                LiveData<String> viewModelPasswordText = null;
                if (viewModel != null) {
                    viewModelPasswordText = viewModel.getPasswordText();
                }
                updateLiveDataRegistration(6, viewModelPasswordText);
                if (viewModelPasswordText != null) {
                    viewModelPasswordTextValue = viewModelPasswordText.getValue();
                }
            }
            if ((dirtyFlags & 0xc00080L) != 0) {
                LiveData<Boolean> viewModelGatewayFlag = null;
                if (viewModel != null) {
                    viewModelGatewayFlag = viewModel.isGateway();
                }
                updateLiveDataRegistration(7, viewModelGatewayFlag);
                viewModelGatewayFlagValue = ViewDataBinding.safeUnbox(viewModelGatewayFlag != null ? viewModelGatewayFlag.getValue() : null);
            }
            if ((dirtyFlags & 0xc00100L) != 0) {
                LiveData<Boolean> viewModelSecondaryVisible = null;
                if (viewModel != null) {
                    viewModelSecondaryVisible = viewModel.getSecondaryVisible();
                }
                updateLiveDataRegistration(8, viewModelSecondaryVisible);
                boolean viewModelSecondaryVisibleValue = ViewDataBinding.safeUnbox(viewModelSecondaryVisible != null ? viewModelSecondaryVisible.getValue() : null);
                if ((dirtyFlags & 0xc00100L) != 0) {
                    dirtyFlags |= viewModelSecondaryVisibleValue ? 549755813888L : 274877906944L;
                }
                // GONE lets cancelButton give up its layout space when hidden, unlike the
                // INVISIBLE used for most flags here.
                secondaryVisibility = viewModelSecondaryVisibleValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc00200L) != 0) {
                LiveData<Boolean> viewModelLinkVisible = null;
                if (viewModel != null) {
                    viewModelLinkVisible = viewModel.getLinkVisible();
                }
                updateLiveDataRegistration(9, viewModelLinkVisible);
                boolean viewModelLinkVisibleValue = ViewDataBinding.safeUnbox(viewModelLinkVisible != null ? viewModelLinkVisible.getValue() : null);
                if ((dirtyFlags & 0xc00200L) != 0) {
                    dirtyFlags |= viewModelLinkVisibleValue ? 35184372088832L : 17592186044416L;
                }
                linkVisibility = viewModelLinkVisibleValue ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xc00400L) != 0) {
                LiveData<String> viewModelSubtitleText = null;
                if (viewModel != null) {
                    viewModelSubtitleText = viewModel.getSubtitleText();
                }
                updateLiveDataRegistration(10, viewModelSubtitleText);
                if (viewModelSubtitleText != null) {
                    viewModelSubtitleTextValue = viewModelSubtitleText.getValue();
                }
            }
            if ((dirtyFlags & 0xc02000L) != 0) {
                LiveData<String> viewModelButtonText = null;
                if (viewModel != null) {
                    viewModelButtonText = viewModel.getButtonText();
                }
                updateLiveDataRegistration(13, viewModelButtonText);
                if (viewModelButtonText != null) {
                    viewModelButtonTextValue = viewModelButtonText.getValue();
                }
            }
            if ((dirtyFlags & 0xc08000L) != 0) {
                LiveData<Boolean> viewModelProgressVisible = null;
                if (viewModel != null) {
                    viewModelProgressVisible = viewModel.getProgressVisible();
                }
                updateLiveDataRegistration(15, viewModelProgressVisible);
                boolean viewModelProgressVisibleValue = ViewDataBinding.safeUnbox(viewModelProgressVisible != null ? viewModelProgressVisible.getValue() : null);
                if ((dirtyFlags & 0xc08000L) != 0) {
                    dirtyFlags |= viewModelProgressVisibleValue ? 134217728L : 67108864L;
                }
                progressVisibility = viewModelProgressVisibleValue ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xc10000L) != 0) {
                LiveData<Boolean> viewModelLoadingVisible = null;
                if (viewModel != null) {
                    viewModelLoadingVisible = viewModel.getLoadingVisible();
                }
                updateLiveDataRegistration(16, viewModelLoadingVisible);
                boolean viewModelLoadingVisibleValue = ViewDataBinding.safeUnbox(viewModelLoadingVisible != null ? viewModelLoadingVisible.getValue() : null);
                if ((dirtyFlags & 0xc10000L) != 0) {
                    dirtyFlags |= viewModelLoadingVisibleValue ? 2199023255552L : 1099511627776L;
                }
                // The progress bar is removed from layout with GONE when loading is false, rather
                // than kept as empty space.
                loadingVisibility = viewModelLoadingVisibleValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc20000L) != 0) {
                LiveData<Boolean> viewModelHintVisible = null;
                if (viewModel != null) {
                    viewModelHintVisible = viewModel.getHintVisible();
                }
                updateLiveDataRegistration(17, viewModelHintVisible);
                boolean viewModelHintVisibleValue = ViewDataBinding.safeUnbox(viewModelHintVisible != null ? viewModelHintVisible.getValue() : null);
                if ((dirtyFlags & 0xc20000L) != 0) {
                    dirtyFlags |= viewModelHintVisibleValue ? 2147483648L : 1073741824L;
                }
                hintVisibility = viewModelHintVisibleValue ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xc40000L) != 0) {
                LiveData<Boolean> viewModelErrorVisible = null;
                if (viewModel != null) {
                    viewModelErrorVisible = viewModel.getErrorVisible();
                }
                updateLiveDataRegistration(18, viewModelErrorVisible);
                boolean viewModelErrorVisibleValue = ViewDataBinding.safeUnbox(viewModelErrorVisible != null ? viewModelErrorVisible.getValue() : null);
                if ((dirtyFlags & 0xc40000L) != 0) {
                    dirtyFlags |= viewModelErrorVisibleValue ? 34359738368L : 17179869184L;
                }
                errorVisibility = viewModelErrorVisibleValue ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xd00800L) != 0) {
                LiveData<Boolean> viewModelFormVisible = null;
                if (viewModel != null) {
                    viewModelFormVisible = viewModel.getButtonVisible();
                }
                updateLiveDataRegistration(20, viewModelFormVisible);
                Boolean viewModelFormVisibleBoxed = null;
                if (viewModelFormVisible != null) {
                    viewModelFormVisibleBoxed = viewModelFormVisible.getValue();
                }
                viewModelFormVisibleValue = ViewDataBinding.safeUnbox(viewModelFormVisibleBoxed);
                if ((dirtyFlags & 0xd00800L) != 0) {
                    dirtyFlags |= viewModelFormVisibleValue ? 8589934592L : 4294967296L;
                }
                // The visibility of the nested form's root is recomputed only for full invalidate,
                // viewModel or id 20, not when only id 11 changed. It unboxes the same value read
                // above, so null again means INVISIBLE.
                if ((dirtyFlags & 0xd00000L) != 0) {
                    boolean formVisibleValue = ViewDataBinding.safeUnbox(viewModelFormVisibleBoxed);
                    if ((dirtyFlags & 0xd00000L) != 0) {
                        dirtyFlags |= formVisibleValue ? 33554432L : 16777216L;
                    }
                    formVisibility = formVisibleValue ? View.VISIBLE : View.INVISIBLE;
                }
            }
        }

        // the initial-setup flag is only read while the login form is visible
        boolean viewModelInitialSetupValue = false;
        // The bit was set earlier in this same pass, so this block runs right after form-visible
        // is computed.
        if ((dirtyFlags & 0x200000000L) != 0) {
            LiveData<Boolean> viewModelInitialSetup = null;
            if (viewModel != null) {
                viewModelInitialSetup = viewModel.getInitialSetup();
            }
            updateLiveDataRegistration(11, viewModelInitialSetup);
            viewModelInitialSetupValue = ViewDataBinding.safeUnbox(viewModelInitialSetup != null ? viewModelInitialSetup.getValue() : null);
        }
        int captionVisibility = 0;
        int hintCardVisibility = 0;
        // Caption and hint card follow form-visible AND initial-setup. For example, form-visible
        // true and initial-setup true give captionText VISIBLE and hintCard VISIBLE. Form-visible
        // false forces the value to false, giving INVISIBLE and GONE whatever initial-setup holds.
        if ((dirtyFlags & 0xd00800L) != 0) {
            if (!viewModelFormVisibleValue) {
                viewModelInitialSetupValue = false;
            }
            if ((dirtyFlags & 0xd00800L) != 0) {
                dirtyFlags |= viewModelInitialSetupValue ? 8796629893120L : 4398314946560L;
            }
            captionVisibility = viewModelInitialSetupValue ? View.VISIBLE : View.INVISIBLE;
            hintCardVisibility = viewModelInitialSetupValue ? View.VISIBLE : View.GONE;
        }

        // Values that are not LiveData are applied together. When viewModel is null, every click
        // listener is set to null and subtitleText gets null text.
        if ((dirtyFlags & 0xc00000L) != 0) {
            ViewBindingAdapter.setEntryImage(this.contentLayout, viewModelEntryImage);
            this.secondaryButton.setOnClickListener(viewModelOnResetClickListener);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelDisplayName);
            this.retryButton.setOnClickListener(viewModelOnPushButtonClickListener);
            this.cancelButton.setOnClickListener(viewModelOnRetryListener);
            this.actionButton.setOnClickListener(viewModelOnCertificateClickListener);
        }
        if ((dirtyFlags & 0xc08000L) != 0) {
            this.group.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0xa00000L) != 0) {
            this.primaryButton.setOnClickListener(boxLoginRefreshUserSelectionListener);
            this.hintBinding.setViewModel(boxLogin);
        }
        if ((dirtyFlags & 0xa04002L) != 0) {
            // The boolean goes through VisibilityUtils.toViewVisibility rather than a fixed
            // VISIBLE or INVISIBLE choice as above.
            this.primaryButton.setVisibility(VisibilityUtils.toViewVisibility(boxLoginShouldShowLoginTypeOption));
        }
        if ((dirtyFlags & 0xa01000L) != 0) {
            // Both buttons share one loading flag, so they are enabled and disabled together.
            AvmBindings.setEnabledFlag(this.primaryButton, boxLoginNotLoading);
            AvmBindings.setEnabledFlag(this.secondaryButton, boxLoginNotLoading);
        }
        if ((dirtyFlags & 0xa80000L) != 0) {
            // The null second argument leaves the other parameter of setText empty, so only the
            // computed label is passed.
            AvmBindings.setText(this.primaryButton, null, boxLoginUserPasswordLabel);
        }
        if ((dirtyFlags & 0xc20000L) != 0) {
            // secondaryGroup follows the hint-visible flag (id 17), not the secondary-visible
            // flag, which drives cancelButton below.
            this.secondaryGroup.setVisibility(hintVisibility);
        }
        if ((dirtyFlags & 0xc02000L) != 0) {
            AvmBindings.setText(this.retryButton, null, viewModelButtonTextValue);
        }
        if ((dirtyFlags & 0xc00100L) != 0) {
            this.cancelButton.setVisibility(secondaryVisibility);
        }
        if ((dirtyFlags & 0xc00400L) != 0) {
            AvmBindings.setText(this.cancelButton, null, viewModelSubtitleTextValue);
        }
        if ((dirtyFlags & 0xc00010L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, viewModelDescriptionValue);
        }
        if ((dirtyFlags & 0xc00080L) != 0) {
            // footerText follows the LiveData from isGateway() (id 7), converted through the same
            // helper as primaryButton.
            this.footerText.setVisibility(VisibilityUtils.toViewVisibility(viewModelGatewayFlagValue));
        }
        if ((dirtyFlags & 0xc00200L) != 0) {
            this.actionButton.setVisibility(linkVisibility);
        }
        if ((dirtyFlags & 0xc00001L) != 0) {
            // infoText takes its text from id 0 and its visibility from id 2. Separate guards keep
            // a change of one from reapplying the other.
            TextViewBindingAdapter.setText(this.infoText, viewModelExtraInfoValue);
        }
        if ((dirtyFlags & 0xc00004L) != 0) {
            this.infoText.setVisibility(certificateVisibility);
        }
        if ((dirtyFlags & 0xc10000L) != 0) {
            this.progressBar.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0xc40000L) != 0) {
            // bottomText follows the error-visible flag (id 18) with INVISIBLE when false.
            this.bottomText.setVisibility(errorVisibility);
        }
        if ((dirtyFlags & 0xc00020L) != 0) {
            TextViewBindingAdapter.setText(this.captionText, viewModelUsernameTextValue);
        }
        if ((dirtyFlags & 0xd00800L) != 0) {
            this.captionText.setVisibility(captionVisibility);
            this.hintCard.setVisibility(hintCardVisibility);
        }
        if ((dirtyFlags & 0xc00040L) != 0) {
            // The password LiveData value becomes the hint card's text through
            // HintCardViewKt.setHintText, independently of the card's visibility.
            HintCardViewKt.setHintText(this.hintCard, viewModelPasswordTextValue);
        }
        if ((dirtyFlags & 0xd00000L) != 0) {
            // Only the root view of the nested form is shown or hidden here. The views inside it
            // are bound by hintBinding itself.
            this.hintBinding.getRoot().setVisibility(formVisibility);
        }
        executeBindingsOn(this.hintBinding);
    }
    /**
     * setValue returns null for a null model so the view's listener can be cleared.
     * executeBindings only calls it with a non-null model and installs null listeners in the other
     * case. Forwards clicks on retryButton to onPushButtonClick.
     */
    public static class SearchClickListener implements android.view.View.OnClickListener{
        private de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel value;
        public SearchClickListener setValue(de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPushButtonClick(arg0); 
        }
    }
    /**
     * Installed on secondaryButton. Clicks go to onOpenBoxClick of the bound model, and setValue
     * uses the same null rule as SearchClickListener.
     */
    public static class ResetClickListener implements android.view.View.OnClickListener{
        private de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel value;
        public ResetClickListener setValue(de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOpenBoxClick(arg0); 
        }
    }
    /**
     * Installed on actionButton, whose visibility follows the link-visible flag. Clicks go to
     * onCertificateClick of the bound model.
     */
    public static class SortClickListener implements android.view.View.OnClickListener{
        private de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel value;
        public SortClickListener setValue(de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCertificateClick(arg0); 
        }
    }
    /**
     * Installed on cancelButton, which is shown or hidden by the secondary-visible flag. Clicks go
     * to onRetry of the bound model.
     */
    public static class HintClickListener implements android.view.View.OnClickListener{
        private de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel value;
        public HintClickListener setValue(de.zalriza.android.adc.boxsearch.viewmodel.BoxLoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRetry(arg0); 
        }
    }
    /**
     * Installed on primaryButton and bound to the boxLogin model, not viewModel. Clicks call
     * refreshUserSelection with the clicked view.
     */
    public static class BoxLoginClickListener implements android.view.View.OnClickListener{
        private de.zalriza.android.adc.boxlogin.LoginFormViewModel value;
        public BoxLoginClickListener setValue(de.zalriza.android.adc.boxlogin.LoginFormViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.refreshUserSelection(arg0); 
        }
    }
}
