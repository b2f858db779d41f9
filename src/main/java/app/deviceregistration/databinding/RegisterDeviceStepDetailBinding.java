/*
 * Fills a step screen from a RegisterDeviceViewModel: model icons, a type name and label, a name
 * input whose edits go back to the view model, an action button whose enabled and progress states
 * follow view-model data, a subtitle, and a content group. The view model is the only variable.
 * Four of its LiveData sources (name, subscription progress, subtitle resource id and registration
 * state) are registered as local fields 0 to 3, and each change sets one bit in pendingFlags.
 * executeBindings re-reads only the groups whose bits are set and writes the matching views. A
 * click on the action button hands the current registration state and name to finishRegistration.
 */
package app.deviceregistration.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import callback.OnClickListener;
import de.zalriza.android.adc.hintcard.HintCardView;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;
import app.ui2.BindingVariables;
import app.ui2.ViewIds;
import app.livedata.SingleLiveEvent;
import app.devicemodel.DeviceModel;
import app.devicemodel.DeviceRegistrationState;
import app.resources.VisibilityUtils;

public class RegisterDeviceStepDetailBinding extends RegisterDeviceStepBinding implements OnClickListener.Listener {
  private static final IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEWS_WITH_IDS;static {
    // There are no included layouts. Views located by id fill slots 9 to 16, while slots 0 to 8
    // hold tagged views whose tags the constructor clears.
    INCLUDES = null;
    VIEWS_WITH_IDS = new SparseIntArray();
    VIEWS_WITH_IDS.put(ViewIds.rootLayout, 9);
    VIEWS_WITH_IDS.put(ViewIds.appBar, 10);
    VIEWS_WITH_IDS.put(ViewIds.toolbar, 11);
    VIEWS_WITH_IDS.put(ViewIds.barrierFirst, 12);
    VIEWS_WITH_IDS.put(ViewIds.inputLayout, 13);
    VIEWS_WITH_IDS.put(ViewIds.hintCard, 14);
    VIEWS_WITH_IDS.put(ViewIds.barrierThird, 15);
    VIEWS_WITH_IDS.put(ViewIds.barrierSecond, 16);
  }
  private final ScrollView scrollRoot;
  private ViewModelTextWatcher textWatcherHolder;
  private final View.OnClickListener mOnClickListener1;

  public RegisterDeviceStepDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, INCLUDES, VIEWS_WITH_IDS));
  }
  private RegisterDeviceStepDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the local field count, one for each LiveData handled in onFieldChange. Each slot is
    // cast to the view type the superclass expects at that argument position.
    super(bindingComponent, root, 4
      , (Barrier) bindings[12]
      , (Barrier) bindings[16]
      , (Barrier) bindings[15]
      , (HintCardView) bindings[14]
      , (ImageView) bindings[3]
      , (AvmButton) bindings[7]
      , (ImageView) bindings[4]
      , (TextInputEditText) bindings[6]
      , (TextView) bindings[5]
      , (AppBarLayout) bindings[10]
      , (ConstraintLayout) bindings[9]
      , (MaterialToolbar) bindings[11]
      , (TextView) bindings[1]
      , (TextInputLayout) bindings[13]
      , (ImageView) bindings[2]
      , (Group) bindings[8]
      );
    this.scrollRoot = (ScrollView) bindings[0];
    this.scrollRoot.setTag(null);
    // Clears the lookup tags on the bound views now that they are held in fields.
    this.iconPrimary.setTag(null);
    this.actionButton.setTag(null);
    this.iconSecondary.setTag(null);
    this.inputField.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.errorIcon.setTag(null);
    this.contentGroup.setTag(null);
    setRootTag(root);
    // Callback id 1 routes clicks to onCallbackClick. The listener is created before invalidateAll
    // so that the first pass can attach it.
    mOnClickListener1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // There are no included bindings, so only this binding's own bits count.
        if (pendingFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces any earlier bits with 0x20 alone, which every mask in executeBindings contains,
      // so everything is recomputed.
      pendingFlags = 0x20l;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BindingVariables.viewModel == variableId) {
      setViewModel((RegisterDeviceViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(RegisterDeviceViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x10 marks a new view model. Every group mask includes 0x10, so all four LiveData sources
      // are looked up again on the new model.
      pendingFlags |= 0x10l;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Bits per local field: 0 (name) sets 0x1, 1 (subscription progress) sets 0x2, 2 (subtitle
    // resource id) sets 0x4, and 3 (registration state) sets 0x8. Only the all field id sets a
    // bit.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelDeviceNameInputLive((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelIsSubscriptionInProgressLive((LiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelTitleResIdLive((LiveData<Integer>) object, fieldId);
      case 3 :
        return onChangeViewModelRegistrationState((SingleLiveEvent<DeviceRegistrationState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelDeviceNameInputLive(MutableLiveData<String> ViewModelDeviceNameInputLive, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        pendingFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsSubscriptionInProgressLive(LiveData<Boolean> ViewModelIsSubscriptionInProgressLive, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        pendingFlags |= 0x2l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitleResIdLive(LiveData<Integer> ViewModelTitleResIdLive, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        pendingFlags |= 0x4l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelRegistrationState(SingleLiveEvent<DeviceRegistrationState> ViewModelRegistrationState, int fieldId) {
    if (fieldId == BindingVariables.all) {
      synchronized(this) {
        pendingFlags |= 0x8l;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = pendingFlags;
      pendingFlags = 0;
    }
    RegisterDeviceViewModel viewModel = this.viewModel;
    String viewModelDeviceNameInputLiveGet = null;
    Boolean viewModelIsSubscriptionInProgressLiveGet = null;
    boolean viewModelCanStartRenaming = false;
    ViewModelTextWatcher viewModelTextWatcherImpl = null;
    String viewModelGetDeviceTypeLabelViewModelSelectedDeviceModel = null;
    String viewModelGetDeviceTypeNameViewModelSelectedDeviceModel = null;
    int viewModelGetModelNameResViewModelSelectedDeviceModelInt = 0;
    boolean viewModelGetModelNameResViewModelSelectedDeviceModelMissing = false;
    boolean viewModelGetModelNameResViewModelSelectedDeviceModelPresent = false;
    String viewModelGetStringOrEmptyViewModelTitleResIdLiveGetRoot = null;
    boolean viewModelHasNonBlankNameViewModelRegistrationStateGet = false;

    // 0x3f covers every bit, so this outer test skips the reads only when nothing is dirty.
    if ((dirtyFlags & 0x3fl) != 0) {
      // Name and progress are read together because the enabled state needs both. For example, a
      // name change gives 0x1, which passes 0x33, so both values are fetched again and
      // isRenamingEnabled runs again.
      if ((dirtyFlags & 0x33l) != 0) {
        LiveData<String> viewModelDeviceNameInputLive = null;
        LiveData<Boolean> viewModelIsSubscriptionInProgressLive = null;
        if (viewModel != null) {
          // read viewModel.getDeviceName()
          viewModelDeviceNameInputLive = viewModel.getDeviceName();
          // read viewModel.isSubscriptionInProgress()
          viewModelIsSubscriptionInProgressLive = viewModel.isSubscriptionInProgress();
        }
        // Re-registers local fields 0 and 1 on the current LiveData objects so that later changes
        // come back through onFieldChange. With a null view model both sources stay null.
        updateLiveDataRegistration(0, viewModelDeviceNameInputLive);
        updateLiveDataRegistration(1, viewModelIsSubscriptionInProgressLive);
        if (viewModelDeviceNameInputLive != null) {
          viewModelDeviceNameInputLiveGet = viewModelDeviceNameInputLive.getValue();
        }
        if (viewModelIsSubscriptionInProgressLive != null) {
          viewModelIsSubscriptionInProgressLiveGet = viewModelIsSubscriptionInProgressLive.getValue();
        }
        // With no view model, the name counts as invalid and the enabled flag stays false.
        boolean viewModelIsValidDeviceNameViewModelDeviceNameInputLiveGet =
            viewModel != null ? viewModel.isValidDeviceName(viewModelDeviceNameInputLiveGet) : false;
        if (viewModel != null) {
          viewModelCanStartRenaming = viewModel.isRenamingEnabled(viewModelIsSubscriptionInProgressLiveGet,
              viewModelIsValidDeviceNameViewModelDeviceNameInputLiveGet);
        }
      }
      if ((dirtyFlags & 0x30l) != 0) {
        DeviceModel viewModelSelectedDeviceModel = null;
        if (viewModel != null) {
          // read viewModel.getDeviceModel()
          viewModelSelectedDeviceModel = viewModel.getDeviceModel();
          // One watcher instance is kept in textWatcherHolder and rebound to each new view model
          // instead of being recreated.
          ViewModelTextWatcher watcher = textWatcherHolder;
          if (watcher == null) {
            watcher = new ViewModelTextWatcher();
            textWatcherHolder = watcher;
          }
          viewModelTextWatcherImpl = watcher.bind(viewModel);
        }
        Integer viewModelGetModelNameResViewModelSelectedDeviceModel = null;
        if (viewModel != null) {
          // These three values depend only on the view model and its selected device model, so
          // they are refreshed only on 0x10 or 0x20.
          viewModelGetModelNameResViewModelSelectedDeviceModel = viewModel.getModelImageRes(viewModelSelectedDeviceModel);
          viewModelGetDeviceTypeLabelViewModelSelectedDeviceModel = viewModel.getDeviceTypeLabel(getRoot().getContext(), viewModelSelectedDeviceModel);
          viewModelGetDeviceTypeNameViewModelSelectedDeviceModel = viewModel.getDeviceTypeName(getRoot().getContext(), viewModelSelectedDeviceModel);
        }
        // Example: a null image resource unboxes to 0, sets the missing flag to true and the
        // present flag to false. The two model icons then get false and errorIcon gets true in the
        // visibility calls below.
        viewModelGetModelNameResViewModelSelectedDeviceModelInt = ViewDataBinding.safeUnbox(viewModelGetModelNameResViewModelSelectedDeviceModel);
        viewModelGetModelNameResViewModelSelectedDeviceModelMissing = viewModelGetModelNameResViewModelSelectedDeviceModel == null;
        viewModelGetModelNameResViewModelSelectedDeviceModelPresent = viewModelGetModelNameResViewModelSelectedDeviceModel != null;
      }
      if ((dirtyFlags & 0x34l) != 0) {
        LiveData<Integer> viewModelTitleResIdLive = null;
        if (viewModel != null) {
          // read viewModel.getTitleResId()
          viewModelTitleResIdLive = viewModel.getTitleResId();
        }
        updateLiveDataRegistration(2, viewModelTitleResIdLive);
        // A null LiveData or a null value unboxes to 0, and that 0 is still passed to
        // getStringOrEmpty.
        int viewModelTitleResIdLiveGet = ViewDataBinding.safeUnbox(viewModelTitleResIdLive != null ? viewModelTitleResIdLive.getValue() : null);
        if (viewModel != null) {
          viewModelGetStringOrEmptyViewModelTitleResIdLiveGetRoot = viewModel.getStringOrEmpty(getRoot().getContext(), viewModelTitleResIdLiveGet);
        }
      }
      if ((dirtyFlags & 0x38l) != 0) {
        LiveData<DeviceRegistrationState> viewModelRegistrationState = null;
        if (viewModel != null) {
          // read viewModel.getRegistrationState()
          viewModelRegistrationState = viewModel.getRegistrationState();
        }
        updateLiveDataRegistration(3, viewModelRegistrationState);
        DeviceRegistrationState viewModelRegistrationStateGet = viewModelRegistrationState != null ? viewModelRegistrationState.getValue() : null;
        if (viewModel != null) {
          // The registration state value is null when the LiveData or its value is absent, and
          // hasLatestAin receives it unchanged.
          viewModelHasNonBlankNameViewModelRegistrationStateGet = viewModel.hasLatestAin(viewModelRegistrationStateGet);
        }
      }
    }
    if ((dirtyFlags & 0x30l) != 0) {
        // Both model icons follow the present flag and errorIcon follows the missing flag, so the
        // two sides always get opposite booleans.
        this.iconPrimary.setVisibility(VisibilityUtils.toViewVisibility(viewModelGetModelNameResViewModelSelectedDeviceModelPresent));
        this.iconPrimary.setImageResource(viewModelGetModelNameResViewModelSelectedDeviceModelInt);
        AvmBindings.setText(this.actionButton, viewModelGetDeviceTypeLabelViewModelSelectedDeviceModel, null);
        this.iconSecondary.setVisibility(VisibilityUtils.toViewVisibility(viewModelGetModelNameResViewModelSelectedDeviceModelPresent));
        // Only the after-text callback is set. When there is no view model, the watcher is null
        // and no change callback reaches a view model.
        TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, viewModelTextWatcherImpl, null);
        TextViewBindingAdapter.setText(this.titleText, viewModelGetDeviceTypeNameViewModelSelectedDeviceModel);
        this.errorIcon.setVisibility(VisibilityUtils.toViewVisibility(viewModelGetModelNameResViewModelSelectedDeviceModelMissing));
    }
    if ((dirtyFlags & 0x20l) != 0) {
        // The listener is set only on full invalidation. It reads viewModel at click time, so
        // swapping the view model needs no new listener.
        this.actionButton.setOnClickListener(mOnClickListener1);
    }
    if ((dirtyFlags & 0x33l) != 0) {
        // Example: a change in subscription progress gives 0x2, which passes 0x33 and 0x32 but not
        // 0x31. The enabled and in-progress states update, and the field text is left alone.
        AvmBindings.setEnabledFlag(this.actionButton, viewModelCanStartRenaming);
    }
    if ((dirtyFlags & 0x32l) != 0) {
        AvmBindings.setInProgress(this.actionButton, viewModelIsSubscriptionInProgressLiveGet, null);
    }
    if ((dirtyFlags & 0x31l) != 0) {
        // The field text is written only on 0x1, 0x10 or 0x20, so changes to the other sources
        // leave what the user typed untouched.
        TextViewBindingAdapter.setText(this.inputField, viewModelDeviceNameInputLiveGet);
    }
    if ((dirtyFlags & 0x34l) != 0) {
        TextViewBindingAdapter.setText(this.subtitleText, viewModelGetStringOrEmptyViewModelTitleResIdLiveGetRoot);
    }
    if ((dirtyFlags & 0x38l) != 0) {
        // The content group's visibility follows hasLatestAin for the current registration state.
        this.contentGroup.setVisibility(VisibilityUtils.toViewVisibility(viewModelHasNonBlankNameViewModelRegistrationStateGet));
    }
  }
  @Override
  public final void onCallbackClick(int callbackArg_0, View callbackArg_1) {
    // user.finishRegistration(user.getRegistrationState().get(), user.getDeviceNameInputLive().get())
    RegisterDeviceViewModel user = viewModel;
    if (user != null) {
        // user.getRegistrationState()
        LiveData<DeviceRegistrationState> userRegistrationState = user.getRegistrationState();
        if (userRegistrationState != null) {
            DeviceRegistrationState userGetRegistrationStateGet = userRegistrationState.getValue();
            // user.getDeviceNameInputLive()
            LiveData<String> userDeviceNameInputLive = user.getDeviceName();
            if (userDeviceNameInputLive != null) {
                user.finishRegistration(userGetRegistrationStateGet, userDeviceNameInputLive.getValue());
            }
        }
    }
  }
  // dirty flag
  private  long pendingFlags = -1L;

  // Forwards text changes of the device name field to the view model.
  public static class ViewModelTextWatcher implements TextViewBindingAdapter.AfterTextChanged {

    private RegisterDeviceViewModel viewModel;
    /**
     * Returns null when given null, so setTextWatcher gets no watcher. Otherwise it returns this
     * same instance, now pointing at the new view model.
     */
    public ViewModelTextWatcher bind(RegisterDeviceViewModel viewModel) {
      this.viewModel = viewModel;
      return (viewModel == null) ? null : this;
    }

    @Override
    public void afterTextChanged(Editable p0) {
      // Hands the field's Editable straight to onDeviceNameChanged. It needs a non-null viewModel,
      // and this class calls bind only with a non-null one.
      viewModel.onDeviceNameChanged(p0);
    }
  }
}
