/*
 * Keeps the views of a login form in step with a LoginFormViewModel and feeds user edits back into
 * it. Each of 22 observed LiveData values gets a local field id and a bit in dirtyFlags. Bit 22
 * marks a new view model and bit 23 a full rebind. A LiveData change reaches onFieldChange, which
 * sets its bit so ViewDataBinding schedules executeBindings. That method takes and clears the
 * flags under the lock, re-reads and re-registers only the LiveData whose masks overlap the taken
 * bits, then writes just the affected views. Three inverse listeners push checkbox and text edits
 * back into the model's MutableLiveData, and three cached click classes forward button clicks to
 * it.
 */
package app.boxlogin.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.box.UserData;
import binding.BindingAdapter;
import binding.TextBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resourceids.BR;
import de.zalriza.android.adc.boxlogin.BoxLoginResIds;
import de.zalriza.android.adc.boxlogin.BoxLoginStrings;
import de.zalriza.android.adc.boxlogin.BoxLoginViewsKt;
import de.zalriza.android.adc.boxlogin.LoginFormViewModel;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.adc.molecules.AvmFittingTextInputEditText;
import app.resources.VisibilityUtils;

import java.util.List;

public class BoxLoginBinding extends IncludedLayoutBinding {
  /**
   * No included layouts are bound, so mapBindings receives null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array for views found by id rather than by binding tag;
   * it is filled once in the static block below.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Root view of the layout, taken from slot 0 of the mapped bindings.
   */
  private final ScrollView scrollView;

  /**
   * Two-way path for the checkbox: reads its checked state and writes it into isUserNameRequired.
   * If no view model is set, or that getter returns null, the edit is dropped. The resulting
   * LiveData change comes back through local field 8 and reaches the checkbox again via
   * setChecked.
   */
  private InverseBindingListener checkedCallback = new InverseBindingListener() {
    @Override
    public void onChange() {
      final boolean callbackArg_0 = BoxLoginBinding.this.userNameRequiredCheckBox.isChecked();

      final LoginFormViewModel viewModel = BoxLoginBinding.this.viewModel;

      if ((viewModel != null)) {

        final MutableLiveData<Boolean> p0 = viewModel.isUserNameRequired();
        if ((p0 != null)) {
          // MutableLiveData.setValue must run on the main thread, which holds here because the
          // callback is driven by a view event.
          p0.setValue(callbackArg_0);
        }
      }
    }
  };

  /**
   * Two-way path for passwordInput: text from the view goes into getPassword(). The change returns
   * through local field 15 and is written back by TextViewBindingAdapter.setText, which leaves the
   * view alone when the text is unchanged, so the round trip ends there.
   */
  private InverseBindingListener firstTextCallback = new InverseBindingListener() {
    @Override
    public void onChange() {
      final String callbackArg_0 = TextBindingAdapter.getText(BoxLoginBinding.this.passwordInput);

      final LoginFormViewModel viewModel = BoxLoginBinding.this.viewModel;

      if ((viewModel != null)) {

        final MutableLiveData<String> p0 = viewModel.getPassword();
        if ((p0 != null)) {
          p0.setValue(callbackArg_0);
        }
      }
    }
  };

  /**
   * Same as firstTextCallback, but for usernameInput and getUsername(), returning through local
   * field 3.
   */
  private InverseBindingListener secondTextCallback = new InverseBindingListener() {
    @Override
    public void onChange() {
      final String callbackArg_0 = TextBindingAdapter.getText(BoxLoginBinding.this.usernameInput);

      final LoginFormViewModel viewModel = BoxLoginBinding.this.viewModel;

      if ((viewModel != null)) {

        final MutableLiveData<String> p0 = viewModel.getUsername();
        if ((p0 != null)) {
          p0.setValue(callbackArg_0);
        }
      }
    }
  };

  /**
   * Click forwarders are created on first use and then reused on later rebinds with the current
   * view model; see executeBindings.
   */
  private BoxLoginBinding.ResetClickListener resetListener;

  private BoxLoginBinding.PrimaryClickListener primaryListener;

  private BoxLoginBinding.SecondaryClickListener secondaryListener;

  /**
   * Starts all ones so that every part counts as dirty until the constructor's invalidateAll() narrows it to
   * the full-rebind bit.
   */
  private long dirtyFlags = -1L;

  static {
    // Slot 14 is the form container, located by its id; it is passed to the superclass but
    // receives no binding.
    sViewsWithIds.put(BoxLoginResIds.loginFormContainer, 14);
  }

  /**
   * Maps the 15 views of the layout into slots 0 to 14 and hands the array to the private
   * constructor.
   */
  public BoxLoginBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private BoxLoginBinding(DataBindingComponent bindingComponent, View root,
    Object[] bindings) {
    // 22 is the number of observed local fields, ids 0 to 21, matching the cases in onFieldChange.
    // The slot order here must follow the superclass constructor's parameter order, or views get
    // cast to the wrong fields.
    super(bindingComponent, root, 22
        , (AvmButton) bindings[12]
        , (AvmButton) bindings[1]
        , (AvmButton) bindings[3]
        , (TextView) bindings[10]
        , (TextView) bindings[2]
        , (CheckBox) bindings[11]
        , (TextView) bindings[13]
        , (AvmFittingTextInputEditText) bindings[5]
        , (TextInputEditText) bindings[7]
        , (ConstraintLayout) bindings[14]
        , (TextInputLayout) bindings[4]
        , (AutoCompleteTextView) bindings[9]
        , (TextInputLayout) bindings[8]
        , (TextInputLayout) bindings[6]
        );
    // Clears the binding tags the layout left on these views, so the tags are free for other use;
    // the root is re-tagged below.
    this.secondaryButton.setTag(null);
    this.primaryButton.setTag(null);
    this.resetButton.setTag(null);
    this.infoText.setTag(null);
    this.passwordHintText.setTag(null);
    this.userNameRequiredCheckBox.setTag(null);
    this.userSelectionText.setTag(null);
    this.passwordInput.setTag(null);
    this.usernameInput.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.passwordLayout.setTag(null);
    this.userDropDown.setTag(null);
    this.userDropDownLayout.setTag(null);
    this.usernameLayout.setTag(null);
    // Tags the root with this binding so the binding can be looked up from the view later.
    setRootTag(root);
    // Schedules the first pass, which binds every view and attaches the two-way listeners.
    invalidateAll();
  }

  /**
   * Replaces the flags rather than ORing into them, leaving only bit 23. Every mask in the first
   * section of executeBindings includes that bit, so the next pass rebinds every view and
   * re-attaches the inverse listeners.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x800000L;
    }
    requestRebind();
  }

  /**
   * True while any dirty bit is set, including bits from LiveData changes that have not been bound
   * yet.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only BR.viewModel is accepted; any other id returns false and leaves the binding unchanged.
   * The cast throws if a value of another type is passed for that id.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((LoginFormViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model, then sets bit 22. That bit is in every first-section mask of
   * executeBindings, so the next pass re-reads each LiveData from the new model and moves the
   * observer registrations onto it. Passing null unregisters them all, because each read then
   * registers null.
   */
  @Override
  public void setViewModel(LoginFormViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x400000L;
    }
    // notifyPropertyChanged informs observers of this binding about the new model; requestRebind
    // then schedules executeBindings.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * localFieldId is the id given to updateLiveDataRegistration in executeBindings, so each case
   * must stay paired with the same getter there, for example 0 selected user, 6 error code, 7
   * countdown running, 11 and 21 user selection, 19 box model name. Returning true lets the base
   * class request a rebind; an unknown id returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemSelection((MutableLiveData<UserData>) object, fieldId);
      case 1 :
        return onChangeFlagTwo((MutableLiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeFlagFour((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onChangeStringThree((MutableLiveData<String>) object, fieldId);
      case 4 :
        return onChangeCountValue((MutableLiveData<Integer>) object, fieldId);
      case 5 :
        return onChangeFlagFive((MutableLiveData<Boolean>) object, fieldId);
      case 6 :
        return onChangeSecondFlag((MutableLiveData<Boolean>) object, fieldId);
      case 7 :
        return onChangeFlagSeven((MutableLiveData<Boolean>) object, fieldId);
      case 8 :
        return onChangeFlagEight((MutableLiveData<Boolean>) object, fieldId);
      case 9 :
        return onChangeEnabledFlag((MutableLiveData<Boolean>) object, fieldId);
      case 10 :
        return onChangeFirstText((MutableLiveData<String>) object, fieldId);
      case 11 :
        return onChangeTrailingFlag((MediatorLiveData<Boolean>) object, fieldId);
      case 12 :
        return onChangeSelectedOption((MutableLiveData<LoginFormViewModel.InputError>) object, fieldId);
      case 13 :
        return onChangeCheckedState((MutableLiveData<Boolean>) object, fieldId);
      case 14 :
        return onChangeFlagFourteen((MutableLiveData<Boolean>) object, fieldId);
      case 15 :
        return onChangeStringEight((MutableLiveData<String>) object, fieldId);
      case 16 :
        return onChangeFlagSixteen((MutableLiveData<Boolean>) object, fieldId);
      case 17 :
        return onChangeThirdFlag((MutableLiveData<Boolean>) object, fieldId);
      case 18 :
        return onChangeHintText((MutableLiveData<String>) object, fieldId);
      case 19 :
        return onChangeStringEighty((MutableLiveData<String>) object, fieldId);
      case 20 :
        return onChangeFourthFlag((MutableLiveData<Boolean>) object, fieldId);
      case 21 :
        return onChangeLateFlag((MediatorLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler sets bit 1 << localFieldId when the change reports BR._all, which is what a
   * LiveData observer sends; any other field id is ignored and returns false. Here local field 0,
   * the selected user, sets bit 0x1.
   */
  private boolean onChangeItemSelection(MutableLiveData<UserData> ViewModelSelectedUser,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFlagTwo(MutableLiveData<Boolean> ViewModelIsDefaultPasswordVisible,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFlagFour(MutableLiveData<Boolean> ViewModelUserListVisible,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStringThree(MutableLiveData<String> ViewModelUsername, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCountValue(MutableLiveData<Integer> ViewModelCountdownSeconds,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFlagFive(MutableLiveData<Boolean> ViewModelNoUsersHint, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 6 is registered with getErrorCode() in executeBindings; its bit 0x40 feeds the
   * password layout's error state.
   */
  private boolean onChangeSecondFlag(MutableLiveData<Boolean> ViewModelIsCountdownRunning,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 7 is registered with isCountdownRunning(), and only while loading is false; bit
   * 0x80 leads executeBindings to recompute the primary button's enabled state.
   */
  private boolean onChangeFlagSeven(MutableLiveData<Boolean> ViewModelIsFritzUser, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFlagEight(MutableLiveData<Boolean> ViewModelIsUserNameRequired,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEnabledFlag(MutableLiveData<Boolean> ViewModelIsDropDownVisible,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFirstText(MutableLiveData<String> ViewModelUsernameHint, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 11 holds getShowUserSelection() for the error-state call; the same LiveData is
   * watched again as field 21 for the password hint text.
   */
  private boolean onChangeTrailingFlag(MediatorLiveData<Boolean> ViewModelShowUserSelection, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSelectedOption(
      MutableLiveData<LoginFormViewModel.InputError> ViewModelInputErrorEvent, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCheckedState(MutableLiveData<Boolean> ViewModelIsLoginButtonEnabled,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFlagFourteen(MutableLiveData<Boolean> ViewModelIsPasswordFieldVisible,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStringEight(MutableLiveData<String> ViewModelPassword, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x8000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 16 observes getUserListVisible() for the drop-down decision, while field 2
   * observes it for the drop-down layout's visibility.
   */
  private boolean onChangeFlagSixteen(MutableLiveData<Boolean> ViewModelUserListVisible,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x10000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeThirdFlag(MutableLiveData<Boolean> ViewModelIsLoading, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x20000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHintText(MutableLiveData<String> ViewModelPasswordHint, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x40000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStringEighty(MutableLiveData<String> ViewModelBoxModelName,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x80000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFourthFlag(MutableLiveData<Boolean> ViewModelIsFritzUser, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x100000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Local field 21 observes getShowUserSelection(); bit 0x200000 re-derives the password layout
   * hint.
   */
  private boolean onChangeLateFlag(MediatorLiveData<Boolean> ViewModelInitialQuadeTix, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x200000L;
      }
      return true;
    }
    return false;
  }

  /**
   * The flags are copied and cleared under the lock, so a change arriving mid-pass sets fresh bits
   * and schedules another pass instead of being lost. Each first-section block checks its own
   * mask, which includes bits 22 and 23, then fetches its LiveData, re-registers it under its
   * local id and derives a value. The final section writes only views whose masks hit. Bits 24 and
   * above are set only on the local copy, to carry branch results between steps.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    LoginFormViewModel viewModel = this.viewModel;
    boolean defaultPasswordVisible;
    boolean isLoading;
    boolean showDropDown;
    int userListVisibility;
    PrimaryClickListener primaryClickListener;
    ResetClickListener resetClickListener;
    Boolean isLoadingValue;
    UserData selectedUser;
    int dropDownVisibility;
    String usernameHint;
    String boxModelName;
    String loginTypeText;
    boolean isFritzUser;
    int countdownVisibility;
    int passwordFieldVisibility;
    String passwordHint;
    LiveData boxModelNameLiveData;
    int selectedIndex;
    SecondaryClickListener secondaryClickListener;
    Integer countdownSeconds;
    boolean isUserNameRequired;
    boolean inputsEnabled;
    LiveData showUserSelectionLiveData;
    int noUsersHintVisibility;
    int loginButtonEnabledVisibility;
    boolean countdownActive;
    boolean checkBoxEnabled;
    LiveData errorCodeLiveData;
    String username;
    String password;
    MutableLiveData<LoginFormViewModel.InputError> inputErrorEvent;
    // 0xffffff covers bits 0 to 23; when none of them is set, the else branch gives every value
    // its default and no later write runs.
    if ((0xffffffL & dirtyFlags) != 0L) {
      if ((dirtyFlags & 0xc00001L) != 0L) {
        LiveData liveData;
        List<UserData> users;
        if (viewModel != null) {
          liveData = viewModel.getSelectedUser();
          users = viewModel.getUsers();
        } else {
          liveData = null;
          users = null;
        }
        // Registering moves slot 0's observer from any earlier LiveData to this one; null just
        // removes it.
        updateLiveDataRegistration(0, liveData);
        if (liveData != null) {
          selectedUser = (UserData) liveData.getValue();
        } else {
          selectedUser = null;
        }
        // List.indexOf gives -1 when the selected user is null or not in the list, while a missing
        // list gives index 0.
        if (users != null) {
          selectedIndex = users.indexOf(selectedUser);
        } else {
          selectedIndex = 0;
        }
      } else {
        selectedIndex = 0;
        selectedUser = null;
      }
      if ((dirtyFlags & 0xc00002L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.isDefaultPasswordVisible();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(1, liveData);
        // safeUnbox turns a null Boolean into false, so a LiveData without a value hides the
        // password hint text.
        defaultPasswordVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
      } else {
        defaultPasswordVisible = false;
      }
      long userListFlags = dirtyFlags & 0xc00004L;
      if (userListFlags != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.getUserListVisible();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(2, liveData);
        boolean userListVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        if (userListFlags != 0L) {
          dirtyFlags |= userListVisible ? 2147483648L : 1073741824L;
        }
        // 8 is View.GONE and 0 is View.VISIBLE: a false or empty flag removes the user drop-down
        // layout from the screen.
        if (!userListVisible) {
          userListVisibility = 8;
        } else {
          userListVisibility = 0;
        }
      } else {
        userListVisibility = 0;
      }
      if ((dirtyFlags & 0xc00008L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.getUsername();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(3, liveData);
        if (liveData != null) {
          username = (String) liveData.getValue();
        } else {
          username = null;
        }
      } else {
        username = null;
      }
      long countdownFlags = dirtyFlags & 0xc00010L;
      if (countdownFlags != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.getCountdownSeconds();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(4, liveData);
        if (liveData != null) {
          countdownSeconds = (Integer) liveData.getValue();
        } else {
          countdownSeconds = null;
        }
        boolean hasCountdown;
        // Only a positive count means a running countdown, and null unboxes to 0. For example, 5
        // makes the info text visible and later sets the button label to "5", while 0 or null
        // hides the info text and leaves the label to the resource string.
        if (ViewDataBinding.safeUnbox(countdownSeconds) > 0) {
          hasCountdown = true;
        } else {
          hasCountdown = false;
        }
        if (countdownFlags != 0L) {
          dirtyFlags |= hasCountdown ? 35184372088832L : 17592186044416L;
        }
        countdownActive = ViewDataBinding.safeUnbox(hasCountdown);
        if (hasCountdown) {
          countdownVisibility = 0;
        } else {
          countdownVisibility = 8;
        }
        // Bit 25 (countdown active) or bit 24 (idle) goes on the local flags only, telling the
        // later steps which button label to build.
        if ((dirtyFlags & 0xc00010L) != 0L) {
          if (countdownActive) {
            dirtyFlags |= 0x2000000L;
          } else {
            dirtyFlags |= 0x1000000L;
          }
        }
      } else {
        countdownActive = false;
        countdownSeconds = null;
        countdownVisibility = 0;
      }
      long noUsersHintFlags = dirtyFlags & 0xc00020L;
      if (noUsersHintFlags != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.getNoUsersHint();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(5, liveData);
        boolean noUsersHint = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        if (noUsersHintFlags != 0L) {
          dirtyFlags |= noUsersHint ? 8589934592L : 4294967296L;
        }
        if (!noUsersHint) {
          noUsersHintVisibility = 8;
        } else {
          noUsersHintVisibility = 0;
        }
      } else {
        noUsersHintVisibility = 0;
      }
      // Listeners are built only with a non-null model, so setValue here always returns the
      // listener itself. With no model, all three stay null and the buttons lose click handling.
      if ((dirtyFlags & 0xc00000L) != 0L && viewModel != null) {
        // reuse cached listener instances
        ResetClickListener resetListenerValue = resetListener;
        if (resetListenerValue == null) {
          resetListenerValue = new ResetClickListener();
          resetListener = resetListenerValue;
        }
        resetClickListener = resetListenerValue.setValue(viewModel);
        PrimaryClickListener primaryListenerValue = primaryListener;
        if (primaryListenerValue == null) {
          primaryListenerValue = new PrimaryClickListener();
          primaryListener = primaryListenerValue;
        }
        primaryClickListener = primaryListenerValue.setValue(viewModel);
        SecondaryClickListener secondaryListenerValue = secondaryListener;
        if (secondaryListenerValue == null) {
          secondaryListenerValue = new SecondaryClickListener();
          secondaryListener = secondaryListenerValue;
        }
        secondaryClickListener = secondaryListenerValue.setValue(viewModel);
      } else {
        secondaryClickListener = null;
        resetClickListener = null;
        primaryClickListener = null;
      }
      // Mask 0xc81840 covers bits 6, 11, 12 and 19 plus 22 and 23. These LiveData objects go as a
      // group to applyErrorState for the password layout.
      if ((dirtyFlags & 0xc81840L) != 0L) {
        if (viewModel != null) {
          errorCodeLiveData = viewModel.getErrorCode();
          showUserSelectionLiveData = viewModel.getShowUserSelection();
          inputErrorEvent = viewModel.getInputErrorEvent();
        } else {
          errorCodeLiveData = null;
          showUserSelectionLiveData = null;
          inputErrorEvent = null;
        }
        // All three are re-registered whenever any one of them changes, so each stays observed
        // under its own id.
        updateLiveDataRegistration(6, errorCodeLiveData);
        updateLiveDataRegistration(11, showUserSelectionLiveData);
        updateLiveDataRegistration(12, inputErrorEvent);
        // values are read here but only the live data objects are bound below
        if ((dirtyFlags & 0xc00040L) != 0L && errorCodeLiveData != null) {
          Boolean errorCode = (Boolean) errorCodeLiveData.getValue();
        }
        if ((dirtyFlags & 0xc00800L) != 0L && showUserSelectionLiveData != null) {
          Boolean showUserSelection = (Boolean) showUserSelectionLiveData.getValue();
        }
        if ((dirtyFlags & 0xc01000L) != 0L && inputErrorEvent != null) {
          LoginFormViewModel.InputError inputError = inputErrorEvent.getValue();
        }
      } else {
        errorCodeLiveData = null;
        showUserSelectionLiveData = null;
        inputErrorEvent = null;
      }
      if ((dirtyFlags & 0xc00100L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.isUserNameRequired();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(8, liveData);
        isUserNameRequired = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
      } else {
        isUserNameRequired = false;
      }
      long dropDownFlags = dirtyFlags & 0xc00200L;
      if (dropDownFlags != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.isDropDownVisible();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(9, liveData);
        boolean dropDownVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        dropDownVisibility = dropDownVisible ? 0 : 8;
        if (dropDownFlags != 0L) {
          dirtyFlags |= dropDownVisible ? 137438953472L : 68719476736L;
        }
      } else {
        dropDownVisibility = 0;
      }
      if ((dirtyFlags & 0xc00400L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.getUsernameHint();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(10, liveData);
        if (liveData != null) {
          usernameHint = (String) liveData.getValue();
        } else {
          usernameHint = null;
        }
      } else {
        usernameHint = null;
      }
      long loginButtonFlags = dirtyFlags & 0xc02000L;
      if (loginButtonFlags != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.isLoginButtonEnabled();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(13, liveData);
        // The login-enabled flag decides the checkbox's visibility at the end: false gives
        // View.GONE.
        boolean loginButtonEnabled = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        if (loginButtonFlags != 0L) {
          dirtyFlags |= loginButtonEnabled ? 134217728L : 67108864L;
        }
        loginButtonEnabledVisibility = loginButtonEnabled ? 0 : 8;
      } else {
        loginButtonEnabledVisibility = 0;
      }
      long passwordFieldFlags = dirtyFlags & 0xc04000L;
      if (passwordFieldFlags != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.isPasswordFieldVisible();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(14, liveData);
        boolean passwordFieldVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        if (passwordFieldFlags != 0L) {
          dirtyFlags |= passwordFieldVisible ? 8796093022208L : 4398046511104L;
        }
        // A hidden password field also hides the reset button, which takes this visibility at the
        // end.
        if (passwordFieldVisible) {
          passwordFieldVisibility = 0;
        } else {
          passwordFieldVisibility = 8;
        }
      } else {
        passwordFieldVisibility = 0;
      }
      if ((dirtyFlags & 0xc08000L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.getPassword();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(15, liveData);
        if (liveData != null) {
          password = (String) liveData.getValue();
        } else {
          password = null;
        }
      } else {
        password = null;
      }
      boolean userListVisibleForDropDown;
      // Mask 0xd10000 adds bit 20, so the drop-down decision is redone when either the user-list
      // flag (field 16) or the user-type flag (field 20) changes.
      if ((dirtyFlags & 0xd10000L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.getUserListVisible();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(16, liveData);
        userListVisibleForDropDown = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
      } else {
        userListVisibleForDropDown = false;
      }
      // Mask 0xc20080 includes bit 7, so a change in the countdown-running LiveData re-reads the
      // loading state first. That re-read is what permits the running flag to be read after this
      // section.
      if ((dirtyFlags & 0xc20080L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.isLoading();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(17, liveData);
        if (liveData != null) {
          isLoadingValue = (Boolean) liveData.getValue();
        } else {
          isLoadingValue = null;
        }
        isLoading = ViewDataBinding.safeUnbox(isLoadingValue);
        if ((dirtyFlags & 0xc20000L) != 0L) {
          // Bit 29 or 28 records the loading branch on the local copy; bit 35 (loading) or bit 34
          // (not loading) below decides the countdown-running read.
          dirtyFlags |= isLoading ? 536870912L : 268435456L;
        }
        if ((dirtyFlags & 0xc20080L) != 0L) {
          dirtyFlags |= isLoading ? 34359738368L : 17179869184L;
        }
        long loadingFlags = dirtyFlags & 0xc20000L;
        if (loadingFlags != 0L) {
          // Inputs and checkbox stay enabled unless loading is true; a null loading value unboxes
          // to false, so they are enabled.
          inputsEnabled = !isLoading;
        } else {
          inputsEnabled = false;
        }
        if (loadingFlags != 0L) {
          checkBoxEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(isLoadingValue));
        } else {
          checkBoxEnabled = false;
        }
      } else {
        isLoadingValue = null;
        isLoading = false;
        checkBoxEnabled = false;
        inputsEnabled = false;
      }
      if ((dirtyFlags & 0xc40000L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.getPasswordHint();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(18, liveData);
        if (liveData != null) {
          passwordHint = (String) liveData.getValue();
        } else {
          passwordHint = null;
        }
      } else {
        passwordHint = null;
      }
      // Mask 0xd81840 is the error-state mask plus bit 20. The box model name LiveData is needed
      // for the error state and for the drop-down layout hint, but its value is read only when bit
      // 19, 20, 22 or 23 is set.
      if ((dirtyFlags & 0xd81840L) != 0L) {
        if (viewModel != null) {
          boxModelNameLiveData = viewModel.getBoxModelName();
        } else {
          boxModelNameLiveData = null;
        }
        updateLiveDataRegistration(19, boxModelNameLiveData);
        if ((dirtyFlags & 0xd80000L) != 0L && boxModelNameLiveData != null) {
          boxModelName = (String) boxModelNameLiveData.getValue();
        } else {
          boxModelName = null;
        }
      } else {
        boxModelName = null;
        boxModelNameLiveData = null;
      }
      if ((dirtyFlags & 0xd90000L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.isFritzUser();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(20, liveData);
        isFritzUser = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        // shouldShowDropDown combines the user-type flag with the user-list flag from field 16;
        // the result sets the visibility of the user selection text.
        if ((dirtyFlags & 0xd10000L) != 0L && viewModel != null) {
          showDropDown = viewModel.shouldShowDropDown(isFritzUser, userListVisibleForDropDown);
        } else {
          showDropDown = false;
        }
      } else {
        showDropDown = false;
        isFritzUser = false;
      }
      // Bits 21, 22 and 23: the password layout hint is rebuilt from getLoginTypeText, using the
      // root's context, whenever the user-selection LiveData in field 21 changes.
      if ((dirtyFlags & 0xe00000L) != 0L) {
        LiveData liveData;
        if (viewModel != null) {
          liveData = viewModel.getShowUserSelection();
        } else {
          liveData = null;
        }
        updateLiveDataRegistration(21, liveData);
        boolean showUserSelection = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
        if (viewModel != null) {
          loginTypeText = viewModel.getLoginTypeText(getRoot().getContext(), showUserSelection);
        } else {
          loginTypeText = null;
        }
      } else {
        loginTypeText = null;
      }
    } else {
      usernameHint = null;
      username = null;
      countdownVisibility = 0;
      password = null;
      inputsEnabled = false;
      dropDownVisibility = 0;
      loginButtonEnabledVisibility = 0;
      secondaryClickListener = null;
      primaryClickListener = null;
      passwordFieldVisibility = 0;
      checkBoxEnabled = false;
      isUserNameRequired = false;
      passwordHint = null;
      isLoadingValue = null;
      resetClickListener = null;
      countdownSeconds = null;
      defaultPasswordVisible = false;
      countdownActive = false;
      selectedIndex = 0;
      noUsersHintVisibility = 0;
      isFritzUser = false;
      boxModelName = null;
      userListVisibility = 0;
      selectedUser = null;
      errorCodeLiveData = null;
      showUserSelectionLiveData = null;
      inputErrorEvent = null;
      isLoading = false;
      boxModelNameLiveData = null;
      loginTypeText = null;
      showDropDown = false;
    }
    // only read while not loading
    boolean isCountdownRunning;
    // Bit 34 is set above only when loading was re-read and found false, so field 7 is registered
    // and read only then. While loading, its registration is left as it was and the flag counts as
    // false.
    if ((dirtyFlags & 0x400000000L) != 0L) {
      LiveData liveData;
      if (viewModel != null) {
        liveData = viewModel.isCountdownRunning();
      } else {
        liveData = null;
      }
      updateLiveDataRegistration(7, liveData);
      isCountdownRunning = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
    } else {
      isCountdownRunning = false;
    }
    String countdownText;
    // countdownText exists only when bit 25 marked an active countdown; toString gives the bare
    // number, for example "12".
    if ((dirtyFlags & 0x2000000L) != 0L && countdownSeconds != null) {
      countdownText = countdownSeconds.toString();
    } else {
      countdownText = null;
    }
    long buttonTextFlags = dirtyFlags & 0x1000000L;
    String primaryButtonText;
    // Bit 24 marks an idle countdown, and the label then comes from resources: the setup string
    // when the model's initial flag is true, the login string otherwise.
    if (buttonTextFlags != 0L) {
      boolean initialQuadeTix;
      if (viewModel != null) {
        // getInitialQuadeTix is a plain getter, not a LiveData, so changing it does not trigger a
        // rebind by itself; it is only re-read when the countdown bit or a full rebind forces this
        // path.
        initialQuadeTix = viewModel.isInitialQuadeTix();
      } else {
        initialQuadeTix = false;
      }
      if (buttonTextFlags != 0L) {
        dirtyFlags |= initialQuadeTix ? 2199023255552L : 1099511627776L;
      }
      Resources resources;
      int textId;
      if (initialQuadeTix) {
        resources = primaryButton.getResources();
        textId = BoxLoginStrings.buttonSetupText;
      } else {
        resources = primaryButton.getResources();
        textId = BoxLoginStrings.buttonLoginText;
      }
      primaryButtonText = resources.getString(textId);
    } else {
      primaryButtonText = null;
    }
    // An active countdown's number replaces the resource label. If the countdown bits were not
    // dirty, the label is cleared, but the write below is then skipped as well, since it uses the
    // same mask.
    if ((dirtyFlags & 0xc00010L) != 0L) {
      if (countdownActive) {
        primaryButtonText = countdownText;
      }
    } else {
      primaryButtonText = null;
    }
    long enabledFlags = dirtyFlags & 0xc20080L;
    boolean primaryButtonEnabled;
    // Loading forces the running flag to true so the button is disabled. Loading true gives
    // enabled false; loading false with no running countdown gives enabled true.
    if (enabledFlags != 0L) {
      if (isLoading) {
        isCountdownRunning = true;
      }
      if (enabledFlags != 0L) {
        dirtyFlags |= isCountdownRunning ? 549755813888L : 274877906944L;
      }
      primaryButtonEnabled = !isCountdownRunning;
    } else {
      primaryButtonEnabled = false;
    }
    // Listeners are replaced on each view-model or full rebind; a null listener removes click
    // handling.
    if ((dirtyFlags & 0xc00000L) != 0L) {
      this.secondaryButton.setOnClickListener(secondaryClickListener);
      this.primaryButton.setOnClickListener(primaryClickListener);
      this.resetButton.setOnClickListener(resetClickListener);
    }
    if ((dirtyFlags & 0xc00200L) != 0L) {
      this.secondaryButton.setVisibility(dropDownVisibility);
    }
    if ((dirtyFlags & 0xc20080L) != 0L) {
      AvmBindings.setEnabledFlag(this.primaryButton, primaryButtonEnabled);
    }
    if ((dirtyFlags & 0xc00010L) != 0L) {
      AvmBindings.setText(this.primaryButton, null, primaryButtonText);
      this.infoText.setVisibility(countdownVisibility);
    }
    // While loading, the primary button shows progress and the checkbox and both text inputs are
    // disabled.
    if ((dirtyFlags & 0xc20000L) != 0L) {
      AvmBindings.setInProgress(this.primaryButton, ViewDataBinding.safeUnbox(isLoadingValue), null);
      this.userNameRequiredCheckBox.setEnabled(checkBoxEnabled);
      this.passwordInput.setEnabled(inputsEnabled);
      this.usernameInput.setEnabled(inputsEnabled);
    }
    if ((dirtyFlags & 0xc04000L) != 0L) {
      this.resetButton.setVisibility(passwordFieldVisibility);
    }
    if ((dirtyFlags & 0xc00400L) != 0L) {
      TextViewBindingAdapter.setText(this.infoText, usernameHint);
    }
    if ((dirtyFlags & 0xc40000L) != 0L) {
      TextViewBindingAdapter.setText(this.passwordHintText, passwordHint);
    }
    if ((dirtyFlags & 0xc00002L) != 0L) {
      this.passwordHintText.setVisibility(VisibilityUtils.toViewVisibility(defaultPasswordVisible));
    }
    if ((dirtyFlags & 0xc02000L) != 0L) {
      this.userNameRequiredCheckBox.setVisibility(loginButtonEnabledVisibility);
    }
    if ((dirtyFlags & 0xc00100L) != 0L) {
      BindingAdapter.setChecked(this.userNameRequiredCheckBox, isUserNameRequired);
    }
    // Only a full rebind attaches the checked-change and text-watcher callbacks. The callbacks
    // read the current view model on each event, so a later setViewModel needs no re-attach.
    if ((dirtyFlags & 0x800000L) != 0L) {
      BindingAdapter.setOnCheckedChange(this.userNameRequiredCheckBox, null, checkedCallback);
      TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, firstTextCallback);
      TextViewBindingAdapter.setTextWatcher(this.usernameInput, null, null, null, secondTextCallback);
    }
    if ((dirtyFlags & 0xd10000L) != 0L) {
      this.userSelectionText.setVisibility(VisibilityUtils.toViewVisibility(showDropDown));
    }
    if ((dirtyFlags & 0xc08000L) != 0L) {
      TextViewBindingAdapter.setText(this.passwordInput, password);
    }
    if ((dirtyFlags & 0xc00008L) != 0L) {
      TextViewBindingAdapter.setText(this.usernameInput, username);
    }
    if ((dirtyFlags & 0xe00000L) != 0L) {
      this.passwordLayout.setHint(loginTypeText);
    }
    if ((dirtyFlags & 0xc81840L) != 0L) {
      // Only the password layout receives the full set of error-related LiveData objects; the two
      // layouts below get the input-error event alone.
      BoxLoginViewsKt.applyErrorState(this.passwordLayout, inputErrorEvent, showUserSelectionLiveData, errorCodeLiveData, boxModelNameLiveData);
    }
    if ((dirtyFlags & 0xc00001L) != 0L) {
      // The index may be -1 or 0 as derived above; selectSavedUser receives both the user and that
      // index.
      BoxLoginViewsKt.selectSavedUser(this.userDropDown, selectedUser, selectedIndex);
    }
    if ((dirtyFlags & 0xc00004L) != 0L) {
      this.userDropDownLayout.setVisibility(userListVisibility);
    }
    // The drop-down layout's hint depends on the user-type flag and the model name read above.
    if ((dirtyFlags & 0xd80000L) != 0L) {
      BoxLoginViewsKt.updateHint(this.userDropDownLayout, isFritzUser, boxModelName);
    }
    if ((dirtyFlags & 0xc01000L) != 0L) {
      BoxLoginViewsKt.applyErrorState(this.userDropDownLayout, inputErrorEvent, null, null, null);
      BoxLoginViewsKt.applyErrorState(this.usernameLayout, inputErrorEvent, null, null, null);
    }
    // The username layout is shown only while the no-users flag from field 5 is true.
    if ((dirtyFlags & 0xc00020L) != 0L) {
      this.usernameLayout.setVisibility(noUsersHintVisibility);
    }
  }
  // Listener Stub Implementations
  public static class ResetClickListener implements android.view.View.OnClickListener{
    /**
     * Model that receives the click; it is set again on every rebind that hits bit 22 or 23.
     */
    private LoginFormViewModel value;
    /**
     * Forwards the click to onForgotPasswordClicked, so value must already hold a model from a
     * non-null setValue.
     */
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onForgotPasswordClicked(arg0); 
    }
        /**
         * Returns null for a null model, so the button is given no listener; otherwise it returns
         * this same instance.
         */
        public BoxLoginBinding.ResetClickListener setValue(LoginFormViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
  }
  /**
   * Forwards the primary button's click to onLoginClicked on the stored model; setValue behaves as
   * in ResetClickListener.
   */
  public static class PrimaryClickListener implements android.view.View.OnClickListener{
    private LoginFormViewModel value;
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onLoginClicked(arg0); 
    }
        public BoxLoginBinding.PrimaryClickListener setValue(LoginFormViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
  }
  /**
   * Forwards the secondary button's click to onHelpClicked; that button is visible only when the
   * drop-down flag in field 9 is true.
   */
  public static class SecondaryClickListener implements android.view.View.OnClickListener{
    private LoginFormViewModel value;
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onHelpClicked(arg0); 
    }
        public BoxLoginBinding.SecondaryClickListener setValue(LoginFormViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
  }
}
