/*
 * Binds FeedbackViewModel LiveData to the feedback views in both directions. A dirty mask records
 * what changed: onFieldChange sets bits 0–5 for the six observed LiveData, setViewModel sets bit 6
 * (0x40) and invalidateAll sets bit 7 (0x80). executeBindings takes and clears the mask under the
 * object lock, re-reads only the sources whose bits are set, moves LiveData observers to the
 * current model, and writes the values into the views. User edits flow back through three
 * InverseBindingListeners into the model's MutableLiveData. Clicks and checked changes arrive with
 * a source ID at onItemClick and onItemChecked.
 */
package feedback;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import binding.CheckedBindingAdapter;
import binding.ClickBindingAdapter;
import binding.TextBindingAdapter;

import app.feedback.Feedback;

import de.zalriza.android.adc.feedback.viewmodel.FeedbackViewBindingsKt;
import de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel;

import app.telbevia.dialog.FeedbackFragment;

import app.res.MiscResourceIds;
import feedbackres.ViewResourceIds;

import app.ui.listeners.PositionCheckedListener;
import app.ui.listeners.PositionClickListener;

public class FeedbackBindingImpl extends FeedbackBinding implements PositionClickListener.ClickCallback, PositionCheckedListener.CheckedChangeCallback {

    /**
     * Stays null because mapBindings is given no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource IDs to binding-array slots 9–15, for views that are found by ID rather
     * than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Copies the enabled switch's checked state into viewModel.getEnabled(). It does nothing when
     * the view model or that LiveData is null. It reads the viewModel field at call time, so it
     * keeps working after the model is replaced.
     */
    private InverseBindingListener checkBoxListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean enabledSwitchCheckedInt = enabledSwitch.isChecked();
            FeedbackViewModel vm = viewModel;
            if ((vm != null)) {
                MutableLiveData<Boolean> enabled = vm.getEnabled();

                if ((enabled != null)) {
                    enabled.setValue(enabledSwitchCheckedInt);
                }
            }
        }
    };
    /**
     * Reads inputText through TextBindingAdapter.getTextString and writes it into
     * getFeedbackText(). A null view model or LiveData makes it a no-op.
     */
    private InverseBindingListener inputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inputTextString = TextBindingAdapter.getTextString(inputText);
            FeedbackViewModel vm = viewModel;
            if ((vm != null)) {
                MutableLiveData<String> feedbackText = vm.getFeedbackText();

                if ((feedbackText != null)) {
                    feedbackText.setValue(inputTextString);
                }
            }
        }
    };
    /**
     * Copies the option switch's checked state into getChecked(), with the same null guards as the
     * other inverse listeners.
     */
    private InverseBindingListener optionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean optionSwitchCheckedInt = optionSwitch.isChecked();
            FeedbackViewModel vm = viewModel;
            if ((vm != null)) {
                MutableLiveData<Boolean> checked = vm.getChecked();

                if ((checked != null)) {
                    checked.setValue(optionSwitchCheckedInt);
                }
            }
        }
    };

    /**
     * Starts at -1 (all bits set) and is replaced by 0x80 in the constructor's invalidateAll.
     * Every read and write here holds synchronized(this), because change notifications and rebinds
     * can run on different threads.
     */
    private long mDirtyFlags = -1L;

    /**
     * The root ScrollView from slot 0.
     */
    @NonNull
    private final ScrollView mboundView0;

    /**
     * ProgressBar from slot 5. Its visibility follows getShowHint().
     */
    @NonNull
    private final ProgressBar mboundView5;

    /**
     * Source ID 2, which onItemClick maps to onConsentRequested. It is attached to firstHintText
     * through ClickBindingAdapter.
     */
    @Nullable
    private final View.OnClickListener consentClickListener;
    /**
     * Source ID 1, which onItemClick maps to fireSupportDataEvent. It is set directly on
     * actionText.
     */
    @Nullable
    private final View.OnClickListener supportDataClickListener;
    /**
     * Source ID 3, which reaches onItemChecked. It is attached to optionSwitch together with
     * optionListener.
     */
    @Nullable
    private final CompoundButton.OnCheckedChangeListener optionCheckedListener;
    static {
        sIncludes = null;
        // Slots start at 9 because slots 0–8 belong to the tagged views that carry binding
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewResourceIds.subtitleTextId, 9);
        sViewsWithIds.put(ViewResourceIds.footerTextId, 10);
        sViewsWithIds.put(ViewResourceIds.detailTextId, 11);
        sViewsWithIds.put(ViewResourceIds.buttonsLayoutId, 12);
        sViewsWithIds.put(ViewResourceIds.optionsLayoutId, 13);
        sViewsWithIds.put(ViewResourceIds.titleTextId, 14);
        sViewsWithIds.put(ViewResourceIds.feedbackLogViewerId, 15);
    }

    public FeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array of 16 slots covers tags 0 to 8 plus the ID views at 9 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 here sizes the LiveData slots 0–5 used by updateLiveDataRegistration. Each view is
        // cast from the mapBindings slot that matches its layout position.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[15]
            );
        // The tags on bound views only served to locate them during mapBindings, so they are
        // cleared to leave the views' tags free.
        this.enabledSwitch.setTag(null);
        this.inputText.setTag(null);
        this.firstHintText.setTag(null);
        this.firstValueText.setTag(null);
        this.secondValueText.setTag(null);
        this.optionSwitch.setTag(null);
        this.actionText.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        consentClickListener = new PositionClickListener(this, 2);
        // The distinct source IDs 1, 2 and 3 let the shared onItemClick and onItemChecked
        // callbacks tell these listeners apart.
        supportDataClickListener = new PositionClickListener(this, 1);
        optionCheckedListener = new PositionCheckedListener(this, 3);
        // Bit 7 makes the first executeBindings read every source and attach all listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x80 rather than OR-ing it in. Bit 7 alone already triggers every block in
     * executeBindings, because each read mask includes it; for example, 0xc1 is 0x80|0x40|0x1.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including the bits set only by setViewModel or
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 text, 1
     * view state, 2 checked, 3 showHint, 4 enabled, 5 getShowProgress(). Returning true asks
     * ViewDataBinding to schedule a rebind. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewModelState((androidx.lifecycle.MutableLiveData<de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel.ViewState>) object, fieldId);
        case 2 :
            return onChangeViewModelChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 3 :
            return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 4 :
            return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 5 :
            return onChangeViewModelFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelText, int fieldId) {
        // Only a change reported with the firstId (all fields) ID dirties the binding; any other ID returns
        // false and causes no rebind.
        if (fieldId == MiscResourceIds.firstId) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
    }
    /**
     * Follows the same rule as onChangeViewModelText, with its own bit. The state uses 0x2, then
     * checked 0x4, showHint 0x8, enabled 0x10 and the progress LiveData 0x20.
     */
    private boolean onChangeViewModelState(androidx.lifecycle.MutableLiveData<de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel.ViewState> ViewModelState, int fieldId) {
        if (fieldId == MiscResourceIds.firstId) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
    }
    private boolean onChangeViewModelChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelChecked, int fieldId) {
        if (fieldId == MiscResourceIds.firstId) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            return false;
    }
    private boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == MiscResourceIds.firstId) {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == MiscResourceIds.firstId) {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            return false;
    }
    private boolean onChangeViewModelFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == MiscResourceIds.firstId) {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            return false;
    }

    /**
     * Only the secondId (view model) variable is accepted; for any other ID it returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (MiscResourceIds.secondId == variableId) {
            // The cast throws ClassCastException if the variable is not a FeedbackViewModel. A
            // null variable is accepted and clears the model.
            setViewModel((de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 6 (0x40) is in every read mask, so the next pass re-reads all six sources. It also
     * re-registers observers on the new model's LiveData, or drops them when Model is null. Bit 7
     * is not set, so the view listeners stay as they were.
     */
    @Override
    public void setViewModel(@Nullable de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Lets observers of the bindable viewModel property know it changed before the rebind
        // runs.
        notifyPropertyChanged(MiscResourceIds.secondId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed atomically. A LiveData change during the rest of this pass
        // therefore sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when the view model or a LiveData is null. The text stays null,
        // switches end up unchecked and the state passed to the helpers is null.
        java.lang.String feedbackTextValue = null;
        de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel.ViewState ViewModelgetViewStateValueAsViewState = null;
        boolean AviewModelcanSubmitcanSubmitAsboolean = false;
        boolean ViewModelgetCheckedValueAsboolean = false;
        Feedback feedbackviewstype = null;
        boolean ViewModelgetShowHintValueAsboolean = false;
        int ViewModelgetShowHintValueAsboolean2 = 0;
        de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel viewModel = this.viewModel;
        boolean ViewModelgetEnabledValueAsboolean = false;
        boolean AviewModelisFeedbackAvailableisAvailablemvalueAsboolean = false;
        LiveData<de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel.ViewState> ViewModelState = null;
        boolean ViewModelgetShowOptionsValueAsboolean1 = false;
        int ViewModelgetShowOptionsValueAsboolean2 = 0;
        FeedbackFragment.FeedbackMode mode = null;
        LiveData<java.lang.Boolean> ViewModelgetShowHintValueAsboolean3 = null;
        LiveData<java.lang.String> ViewModelText = null;
        LiveData<java.lang.Boolean> ViewModelgetEnabledValueAsboolean2 = null;
        LiveData<java.lang.Boolean> ViewModelgetShowOptionsValueAsboolean3 = null;
        LiveData<java.lang.Boolean> ViewModelChecked = null;

        // 0xff covers the source bits 0–5, the view-model bit and the invalidate bit. Bits 8–11
        // are only set further down inside this pass.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 means the text bit, the view-model bit or the invalidate bit. So a text change
            // (0x1) re-reads only this block.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.text
                        ViewModelText = viewModel.getFeedbackText();
                    }
                    // Moves slot 0's observer to the current LiveData, or removes it when that is
                    // null. This way only the current model's text reaches onFieldChange.
                    updateLiveDataRegistration(0, ViewModelText);


                    if (ViewModelText != null) {
                        // read ViewModel.text.value
                        feedbackTextValue = ViewModelText.getValue();
                    }
            }
            // Besides the observed view state, it reads getFeedbackData(). That value is not
            // observed, so a change to it only shows when the state, view-model or invalidate bit
            // fires.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.state
                        ViewModelState = viewModel.getViewState();
                        // read ViewModel.feedbackData
                        feedbackviewstype = viewModel.getFeedbackData();
                    }
                    // Only the view-state LiveData is registered in slot 1.
                    updateLiveDataRegistration(1, ViewModelState);


                    if (ViewModelState != null) {
                        // read ViewModel.state.value
                        ViewModelgetViewStateValueAsViewState = ViewModelState.getValue();
                    }
                    // mode stays null when the feedback data is null; setStatusText then receives
                    // a null mode.
                    if ((feedbackviewstype) != null) {
                        // read ViewModel.feedbackData.mode
                        mode = feedbackviewstype.getMode();
                    }


                    // Both checks take the state value, which is null when the model or its state
                    // LiveData is null.
                    if (viewModel != null) {
                        // read ViewModel.canSubmit(state)
                        AviewModelcanSubmitcanSubmitAsboolean = viewModel.isSupportDataEnabled(ViewModelgetViewStateValueAsViewState);
                        // read ViewModel.isFeedbackAvailable(state)
                        AviewModelisFeedbackAvailableisAvailablemvalueAsboolean = viewModel.isSupportDataVisible(ViewModelgetViewStateValueAsViewState);
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    java.lang.Boolean checkedBoxed = null;

                    if (viewModel != null) {
                        // read ViewModel.checked
                        ViewModelChecked = viewModel.getChecked();
                    }
                    updateLiveDataRegistration(2, ViewModelChecked);


                    if (ViewModelChecked != null) {
                        // read ViewModel.checked.value
                        checkedBoxed = ViewModelChecked.getValue();
                    }
                    // safeUnbox maps a null Boolean to false, so a missing checked value leaves
                    // the switch unchecked.
                    ViewModelgetCheckedValueAsboolean = safeUnbox(checkedBoxed);
            }
            // 0xc8 covers the showHint bit plus the view-model and invalidate bits.
            if ((dirtyFlags & 0xc8L) != 0) {
                    java.lang.Boolean showHintBoxed = null;

                    if (viewModel != null) {
                        // read ViewModel.showHint
                        ViewModelgetShowHintValueAsboolean3 = viewModel.getShowHint();
                    }
                    updateLiveDataRegistration(3, ViewModelgetShowHintValueAsboolean3);


                    if (ViewModelgetShowHintValueAsboolean3 != null) {
                        // read ViewModel.showHint.value
                        showHintBoxed = ViewModelgetShowHintValueAsboolean3.getValue();
                    }
                    // A null showHint unboxes to false, which picks View.GONE below.
                    ViewModelgetShowHintValueAsboolean = safeUnbox(showHintBoxed);
                // Sets bit 0x200 when showHint is true and 0x100 when it is false, on the local
                // copy only.
                if((dirtyFlags & 0xc8L) != 0) {
                    if(ViewModelgetShowHintValueAsboolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read ViewModel.showHint ? View.VISIBLE : View.GONE
                    ViewModelgetShowHintValueAsboolean2 = ((ViewModelgetShowHintValueAsboolean) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xd0 covers the enabled bit 0x10 plus the view-model and invalidate bits.
            if ((dirtyFlags & 0xd0L) != 0) {
                    java.lang.Boolean enabledBoxed = null;

                    if (viewModel != null) {
                        // read ViewModel.enabled
                        ViewModelgetEnabledValueAsboolean2 = viewModel.getEnabled();
                    }
                    // Slot 4 tracks getEnabled(), the same LiveData that checkBoxListener writes.
                    updateLiveDataRegistration(4, ViewModelgetEnabledValueAsboolean2);


                    if (ViewModelgetEnabledValueAsboolean2 != null) {
                        // read ViewModel.enabled.value
                        enabledBoxed = ViewModelgetEnabledValueAsboolean2.getValue();
                    }
                    ViewModelgetEnabledValueAsboolean = safeUnbox(enabledBoxed);
            }
            // 0xe0 covers the 0x20 bit for getShowProgress() plus 0xc0. The value of that LiveData
            // decides the option switch's visibility.
            if ((dirtyFlags & 0xe0L) != 0) {
                    java.lang.Boolean showOptionsBoxed = null;

                    if (viewModel != null) {
                        // read ViewModel.showOptions
                        ViewModelgetShowOptionsValueAsboolean3 = viewModel.getShowProgress();
                    }
                    updateLiveDataRegistration(5, ViewModelgetShowOptionsValueAsboolean3);


                    if (ViewModelgetShowOptionsValueAsboolean3 != null) {
                        // read ViewModel.showOptions.value
                        showOptionsBoxed = ViewModelgetShowOptionsValueAsboolean3.getValue();
                    }
                    ViewModelgetShowOptionsValueAsboolean1 = safeUnbox(showOptionsBoxed);
                // When the value is false the switch becomes View.INVISIBLE and keeps its layout
                // space, unlike the progress bar, which uses GONE.
                if((dirtyFlags & 0xe0L) != 0) {
                    if(ViewModelgetShowOptionsValueAsboolean1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read ViewModel.showOptions ? View.VISIBLE : View.INVISIBLE
                    ViewModelgetShowOptionsValueAsboolean2 = ((ViewModelgetShowOptionsValueAsboolean1) ? (View.VISIBLE) : (View.INVISIBLE));
            }
        }
        // Write phase. Each block uses the same mask as its read block, so a view is touched only
        // when its inputs were recomputed in this pass.
        if ((dirtyFlags & 0xd0L) != 0) {

            CheckedBindingAdapter.setChecked(this.enabledSwitch, ViewModelgetEnabledValueAsboolean);
        }
        // Runs only on a full invalidation, which in the shown code is the constructor's first
        // pass. The listeners read viewModel when they fire, so they need no reattaching when the
        // model changes.
        if ((dirtyFlags & 0x80L) != 0) {

            CheckedBindingAdapter.setCheckedListener(this.enabledSwitch, null, checkBoxListener);
            TextBindingAdapter.setTextWatcher(this.inputText, null, null, null, inputListener);
            // optionSwitch gets both the callback listener (source 3, routed to onItemChecked) and
            // optionListener, which writes the new state into getChecked().
            CheckedBindingAdapter.setCheckedListener(this.optionSwitch, optionCheckedListener, optionListener);
            this.actionText.setOnClickListener(supportDataClickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Runs for text, view-model or invalidate changes; a null text value is passed on as
            // is.
            TextBindingAdapter.setText(this.inputText, feedbackTextValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // firstHintText and optionSwitch are both enabled by isSupportDataEnabled(state). The
            // click listener goes to ClickBindingAdapter together with the
            // isSupportDataVisible(state) result.
            this.firstHintText.setEnabled(AviewModelcanSubmitcanSubmitAsboolean);
            ClickBindingAdapter.setClickListener(this.firstHintText, consentClickListener, AviewModelisFeedbackAvailableisAvailablemvalueAsboolean);
            FeedbackViewBindingsKt.setSupportDataText(this.firstValueText, ViewModelgetViewStateValueAsViewState);
            // Combines the view state with the mode taken from the feedback data; either may be
            // null.
            FeedbackViewBindingsKt.setStatusText(this.secondValueText, ViewModelgetViewStateValueAsViewState, mode);
            this.optionSwitch.setEnabled(AviewModelcanSubmitcanSubmitAsboolean);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            CheckedBindingAdapter.setChecked(this.optionSwitch, ViewModelgetCheckedValueAsboolean);
        }
        // VISIBLE when getShowProgress() holds true, INVISIBLE otherwise.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.optionSwitch.setVisibility(ViewModelgetShowOptionsValueAsboolean2);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The progress bar is VISIBLE when showHint is true and GONE when it is false or null.
            this.mboundView5.setVisibility(ViewModelgetShowHintValueAsboolean2);
        }
    }

    /**
     * mSourceId is ignored because optionCheckedListener is the only checked listener created
     * here. The new checked state goes to onCheckedChanged; with no view model, the call is
     * dropped.
     */
    @Override
    public final void onItemChecked(int mSourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel vm = viewModel;
        if (vm != null) {
            vm.onCheckedChanged(callbackArg_1);
        }
    }
    /**
     * Source 1 comes from actionText and fires the support-data event. Source 2 comes from
     * firstHintText and requests consent. Other IDs, or a null view model, do nothing.
     */
    @Override
    public final void onItemClick(int mSourceId , View callbackArg_0) {
        de.zalriza.android.adc.feedback.viewmodel.FeedbackViewModel vm = viewModel;
        switch(mSourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (vm) != (null);
                if (viewModelJavaLangObjectNull) {
                    vm.fireSupportDataEvent();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;
                viewModelJavaLangObjectNull1 = (vm) != (null);
                if (viewModelJavaLangObjectNull1) {
                    vm.onConsentRequested();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.text
        flag 1 (0x2L): viewModel.state
        flag 2 (0x4L): viewModel.checked
        flag 3 (0x8L): viewModel.showHint
        flag 4 (0x10L): viewModel.enabled
        flag 5 (0x20L): viewModel.showOptions
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.showHint ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.showHint ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.showOptions ? View.VISIBLE : View.INVISIBLE
        flag 11 (0x800L): viewModel.showOptions ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
