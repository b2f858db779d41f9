/*
 * Binds a motor-blind card to a MotorBlindItemViewModel: seven LiveData values from the model
 * drive two radio buttons, a progress bar, texts, icons and visibilities. Each LiveData is
 * registered as a local field, and a change makes onFieldChange set its bit in mDirtyFlags so the
 * data-binding library schedules executeBindings. That pass snapshots and clears the bits,
 * re-reads only the LiveData its masks hit, lets the model derive display values, and writes only
 * the affected views. setViewModel and invalidateAll also set bits that force a full pass, and
 * radio clicks come back through onClick to openBlind or closeBlind.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import binding.BindingAdapter;
import binding.TextBindingAdapter;
import callback.ActionListeners;
import de.zalriza.android.smarthome.commondata.models.units.StateUnit;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.MotorBlindItemViewModel;
import app.resourceids.ScalarConstants;
import app.resourceids.ViewIds;

public class DeviceItemBinding extends ItemSelectableBinding implements ActionListeners.ButtonClickCallback {

  private final static ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Only the barrier gets an id entry, at slot 9 of the 10-slot array that mapBindings fills; the
   * constructor reads every other view from its own slot.
   */
  private final static SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.barrier, 9);
  }

  private final ProgressBar progressBar;

  private final ImageView statusIcon;

  /**
   * Attached to radioOff; its id 1 matches the openBlind case in onClick.
   */
  private final View.OnClickListener callbackOne;

  /**
   * Attached to radioOn; id 2 matches the closeBlind case.
   */
  private final View.OnClickListener callbackTwo;

  /**
   * Bits: 0x1 level, 0x2 assumed blind state, 0x4 in progress, 0x8 error type, 0x10 notPresent,
   * 0x20 status text, 0x40 online state, 0x80 new model, 0x100 full refresh. Starting at -1 keeps
   * hasPendingBindings true until the constructor's invalidateAll sets 0x100.
   */
  private long mDirtyFlags = -1L;

  public DeviceItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DeviceItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Seven local fields, ids 0 to 6, one per observed LiveData; each slot index must hold the
    // view type it is cast to.
    super(bindingComponent, root, 7,
        (Barrier) bindings[9], (RadioButton) bindings[7],
        (RadioButton) bindings[6], (TextView) bindings[5],
        (TextView) bindings[4], (CardView) bindings[0],
        (ImageView) bindings[3], (TextView) bindings[1]);
    // The tags are cleared before setRootTag runs, so the tag that call puts on the root survives
    // even if the root is one of these views.
    this.radioOn.setTag(null);
    this.radioOff.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.cardView.setTag(null);
    this.imageView.setTag(null);
    this.valueText.setTag(null);
    this.progressBar = (ProgressBar) bindings[2];
    this.progressBar.setTag(null);
    this.statusIcon = (ImageView) bindings[8];
    this.statusIcon.setTag(null);
    // The listeners must exist before invalidateAll() runs the first pass, because that pass attaches them to
    // the radios.
    setRootTag(root);
    // listeners
    this.callbackOne = new ActionListeners(this, 1);
    this.callbackTwo = new ActionListeners(this, 2);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any bit is set, including bits that arrive during a pass, because executeBindings
    // clears only the bits it took.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x100 is the bit for work done once: only under it are the click listeners attached in
      // executeBindings().
      mDirtyFlags = 0x100L;
    }
    // Assigning instead of OR-ing loses no work: 0x100 lies in every mask executeBindings tests,
    // so the next pass re-reads every LiveData and rewrites every view.
    requestRebind();
  }

  /**
   * Local field 1 holds assumedBlindState; bit 0x2 feeds the state text, the progress checks and
   * both radios' enabled states.
   */
  private boolean onChangeViewModelState(androidx.lifecycle.LiveData<MotorBlindItemViewModel.BlindState> ViewModelState, int fieldId) {
    // Only field id ZERO_VALUE is accepted; any other id sets no bit and returns false, so no
    // rebind is requested.
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 3 is registered to getErrorType(), so bit 0x8 tracks the error type.
   */
  private boolean onChangeViewModelDevice(androidx.lifecycle.LiveData<StateUnit.UnitState> ViewModelDevice, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 2 is registered to isInProgress(), so bit 0x4 tracks progress, not an enabled
   * state.
   */
  private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<Boolean> ViewModelEnabled, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 6 is registered to the enabled LiveData in executeBindings(), so bit 0x40 reacts to enabled
   * changes despite the name.
   */
  private boolean onChangeViewModelFlag(androidx.lifecycle.LiveData<Boolean> ViewModelFlag, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 0 holds level; bit 0x1 refreshes only the subtitle's state text.
   */
  private boolean onChangeViewModelCount(androidx.lifecycle.LiveData<Integer> ViewModelCount, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 4 is registered to notPresent in executeBindings(), so bit 0x10 tracks notPresent.
   */
  private boolean onChangeViewModelVisible(androidx.lifecycle.LiveData<Boolean> ViewModelVisible, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }

  /**
   * Local field 5 is registered to status in executeBindings(), so bit 0x20 tracks the status text.
   */
  private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<String> ViewModelTitle, int fieldId) {
    if (fieldId == ScalarConstants.ZERO_VALUE) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0 to 6 match the first argument of each updateLiveDataRegistration call in
    // executeBindings; an unknown id marks nothing.
    switch (localFieldId) {
      case 0:
        return onChangeViewModelCount((androidx.lifecycle.LiveData) object, fieldId);
      case 1:
        return onChangeViewModelState((androidx.lifecycle.LiveData) object, fieldId);
      case 2:
        return onChangeViewModelEnabled((androidx.lifecycle.LiveData) object, fieldId);
      case 3:
        return onChangeViewModelDevice((androidx.lifecycle.LiveData) object, fieldId);
      case 4:
        return onChangeViewModelVisible((androidx.lifecycle.LiveData) object, fieldId);
      case 5:
        return onChangeViewModelTitle((androidx.lifecycle.LiveData) object, fieldId);
      case 6:
        return onChangeViewModelFlag((androidx.lifecycle.LiveData) object, fieldId);
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only variable id MAX_VALUE is handled; a non-null value of another type makes the cast
    // throw.
    if (ScalarConstants.MAX_VALUE == variableId) {
      setViewModel((MotorBlindItemViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg) {
    // sourceId is the id handed to ActionListeners in the constructor; item is read at click time,
    // and a click while it is null does nothing.
    switch (sourceId) {
      case 1: {
        MotorBlindItemViewModel ViewModel = item;
        if (ViewModel != null) {
          ViewModel.openBlind();
        }
        break;
      }
      case 2: {
        MotorBlindItemViewModel ViewModel = item;
        if (ViewModel != null) {
          ViewModel.closeBlind();
        }
        break;
      }
    }
  }

  /**
   * Bit 0x80 is in every mask, so a new model, or null, re-registers all seven LiveData against
   * the new model's objects and rewrites every view.
   */
  public void setViewModel(MotorBlindItemViewModel ViewModel) {
    this.item = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(ScalarConstants.MAX_VALUE);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Bits are taken and cleared under the lock, so a change landing during this pass sets a fresh
    // bit and gets its own pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    MotorBlindItemViewModel ViewModel = item;
    boolean isOpeningInProgress;
    int statusTextVisibility;
    int valueMaxLines;
    boolean enableOpenBlindRadio;
    boolean enableCloseBlindRadio;
    String stateText;
    boolean isClosingInProgress;
    int errorVisibility;
    int rightIconVisibility;
    String statusText;
    String errorText;
    int progressVisibility;
    int temperatureVisibility;

    // 0x1ff covers every source bit; when none is set the defaults below are never written, since
    // each view write is guarded by a mask inside 0x1ff.
    if ((dirtyFlags & 0x1ffL) != 0L) {
      // 0x183 is level, state, model or refresh, because the subtitle's state text combines level
      // and state.
      long levelDirty = dirtyFlags & 0x183L;
      Integer itemLevelGetValue;
      if (levelDirty != 0L) {
        androidx.lifecycle.LiveData<Integer> itemLevel;
        // With no model the registration is updated with null, which drops the observer left on
        // the previous model's LiveData.
        if (ViewModel != null) {
          // read viewModel.level
          itemLevel = ViewModel.getLevel();
        } else {
          itemLevel = null;
        }
        updateLiveDataRegistration(0, itemLevel);
        if (itemLevel != null) {
          itemLevelGetValue = itemLevel.getValue();
        } else {
          itemLevelGetValue = null;
        }
      } else {
        itemLevelGetValue = null;
      }

      MotorBlindItemViewModel.BlindState itemAssumedBlindStateGetValue;
      // 0x1c7 adds in-progress and online to the level mask because the progress and radio blocks
      // also take the assumed state. Example: with only 0x4 set the state is read but levelDirty
      // is 0, so stateText stays null and, outside 0x183, is never written.
      if ((dirtyFlags & 0x1c7L) != 0L) {
        androidx.lifecycle.LiveData<MotorBlindItemViewModel.BlindState> itemAssumedBlindState;
        if (ViewModel != null) {
          // read viewModel.assumedBlindState
          itemAssumedBlindState = ViewModel.getAssumedBlindState();
        } else {
          itemAssumedBlindState = null;
        }
        updateLiveDataRegistration(1, itemAssumedBlindState);
        if (itemAssumedBlindState != null) {
          itemAssumedBlindStateGetValue = itemAssumedBlindState.getValue();
        } else {
          itemAssumedBlindStateGetValue = null;
        }
        if (levelDirty != 0L && ViewModel != null) {
          stateText = ViewModel.getStateText(getRoot().getContext(), itemAssumedBlindStateGetValue, itemLevelGetValue);
        } else {
          stateText = null;
        }
      } else {
        itemAssumedBlindStateGetValue = null;
        stateText = null;
      }

      if ((dirtyFlags & 0x186L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> itemIsInProgress;
        if (ViewModel != null) {
          // read viewModel.isInProgress
          itemIsInProgress = ViewModel.isInProgress();
        } else {
          itemIsInProgress = null;
        }
        updateLiveDataRegistration(2, itemIsInProgress);
        // safeUnbox turns a missing or null value into false, so an unknown progress state counts
        // as not in progress.
        boolean safeUnboxItemIsInProgressGetValue =
            ViewDataBinding.safeUnbox(itemIsInProgress != null ? itemIsInProgress.getValue() : null);
        if ((dirtyFlags & 0x184L) != 0L) {
          dirtyFlags |= safeUnboxItemIsInProgressGetValue ? 0x1000L : 0x800L;
        }
        if (ViewModel != null) {
          isOpeningInProgress = ViewModel.isOpeningInProgress(safeUnboxItemIsInProgressGetValue, itemAssumedBlindStateGetValue);
          isClosingInProgress = ViewModel.isClosingInProgress(safeUnboxItemIsInProgressGetValue, itemAssumedBlindStateGetValue);
        } else {
          isOpeningInProgress = false;
          isClosingInProgress = false;
        }
        // Example: with 0x4 set and isInProgress false the bar gets GONE; with only 0x2 set this
        // yields VISIBLE, but the bar is written only under 0x184, so that value is discarded.
        progressVisibility = (dirtyFlags & 0x184L) != 0L && !safeUnboxItemIsInProgressGetValue ? View.GONE : View.VISIBLE;
      } else {
        progressVisibility = 0;
        isOpeningInProgress = false;
        isClosingInProgress = false;
      }

      // 0x198 covers error type and notPresent, the two inputs of every value derived here, so
      // both are read even when only one changed.
      if ((dirtyFlags & 0x198L) != 0L) {
        androidx.lifecycle.LiveData<StateUnit.UnitState> itemUnitState;
        androidx.lifecycle.LiveData<Boolean> itemNotPresent;
        if (ViewModel != null) {
          itemUnitState = ViewModel.getErrorType();
          // read viewModel.notPresent
          itemNotPresent = ViewModel.getNotPresent();
        } else {
          itemUnitState = null;
          itemNotPresent = null;
        }
        updateLiveDataRegistration(3, itemUnitState);
        updateLiveDataRegistration(4, itemNotPresent);
        StateUnit.UnitState itemUnitStateGetValue;
        if (itemUnitState != null) {
          itemUnitStateGetValue = itemUnitState.getValue();
        } else {
          itemUnitStateGetValue = null;
        }
        Boolean itemNotPresentGetValue;
        if (itemNotPresent != null) {
          itemNotPresentGetValue = itemNotPresent.getValue();
        } else {
          itemNotPresentGetValue = null;
        }
        if (ViewModel != null) {
          statusTextVisibility = ViewModel.getStatusTextVisibility(itemNotPresentGetValue, itemUnitStateGetValue);
          temperatureVisibility = ViewModel.getTemperatureVisibility(itemNotPresentGetValue, itemUnitStateGetValue);
          errorVisibility = ViewModel.getErrorVisibility(itemNotPresentGetValue, itemUnitStateGetValue);
          errorText = ViewModel.getErrorText(getRoot().getContext(), itemNotPresentGetValue, itemUnitStateGetValue);
        } else {
          errorText = null;
          statusTextVisibility = 0;
          temperatureVisibility = 0;
          errorVisibility = 0;
        }
        // 0x190 limits the right icon and the value text's line count to notPresent, model or
        // refresh; a null notPresent unboxes to false and makes the icon INVISIBLE, which keeps
        // its layout space.
        long notPresentDirty = dirtyFlags & 0x190L;
        if (notPresentDirty != 0L) {
          boolean safeUnboxItemNotPresentGetValue = ViewDataBinding.safeUnbox(itemNotPresentGetValue);
          if (notPresentDirty != 0L) {
            dirtyFlags |= safeUnboxItemNotPresentGetValue ? 0x400L : 0x200L;
          }
          valueMaxLines = ViewModel != null ? ViewModel.resolveErrorType(safeUnboxItemNotPresentGetValue) : 0;
          if (!safeUnboxItemNotPresentGetValue) {
            rightIconVisibility = View.INVISIBLE;
          } else {
            rightIconVisibility = View.VISIBLE;
          }
        } else {
          valueMaxLines = 0;
          rightIconVisibility = 0;
        }
      } else {
        errorText = null;
        valueMaxLines = 0;
        statusTextVisibility = 0;
        temperatureVisibility = 0;
        errorVisibility = 0;
        rightIconVisibility = 0;
      }

      // The status string goes straight to valueText with no derivation; a missing LiveData or
      // value writes null.
      if ((dirtyFlags & 0x1a0L) != 0L) {
        androidx.lifecycle.LiveData<String> itemStatus;
        if (ViewModel != null) {
          itemStatus = ViewModel.getStatusText();
        } else {
          itemStatus = null;
        }
        updateLiveDataRegistration(5, itemStatus);
        if (itemStatus != null) {
          statusText = itemStatus.getValue();
        } else {
          statusText = null;
        }
      } else {
        statusText = null;
      }

      // canOpen and canClose take both online and assumed state, hence 0x1c2; with no model both
      // radios end up disabled.
      if ((dirtyFlags & 0x1c2L) != 0L) {
        androidx.lifecycle.LiveData<Boolean> itemEnabled;
        if (ViewModel != null) {
          itemEnabled = ViewModel.getOnlineState();
        } else {
          itemEnabled = null;
        }
        updateLiveDataRegistration(6, itemEnabled);
        Boolean itemEnabledGetValue;
        if (itemEnabled != null) {
          itemEnabledGetValue = itemEnabled.getValue();
        } else {
          itemEnabledGetValue = null;
        }
        if (ViewModel != null) {
          enableOpenBlindRadio = ViewModel.canOpen(itemEnabledGetValue, itemAssumedBlindStateGetValue);
          enableCloseBlindRadio = ViewModel.canClose(itemEnabledGetValue, itemAssumedBlindStateGetValue);
        } else {
          enableCloseBlindRadio = false;
          enableOpenBlindRadio = false;
        }
      } else {
        enableCloseBlindRadio = false;
        enableOpenBlindRadio = false;
      }
    } else {
      enableCloseBlindRadio = false;
      isClosingInProgress = false;
      errorVisibility = 0;
      temperatureVisibility = 0;
      isOpeningInProgress = false;
      rightIconVisibility = 0;
      progressVisibility = 0;
      errorText = null;
      valueMaxLines = 0;
      statusTextVisibility = 0;
      stateText = null;
      enableOpenBlindRadio = false;
      statusText = null;
    }

    // radioOn follows closing and radioOff follows opening, the same pairing used for their
    // enabled flags and click listeners below.
    if ((dirtyFlags & 0x186L) != 0L) {
      BindingAdapter.setChecked(this.radioOn, isClosingInProgress);
      BindingAdapter.setChecked(this.radioOff, isOpeningInProgress);
    }
    if ((dirtyFlags & 0x1c2L) != 0L) {
      this.radioOn.setEnabled(enableCloseBlindRadio);
      this.radioOff.setEnabled(enableOpenBlindRadio);
    }
    if ((dirtyFlags & 0x100L) != 0L) {
      this.radioOn.setOnClickListener(callbackTwo);
      this.radioOff.setOnClickListener(callbackOne);
    }
    // Example: when only the status text changes (0x20), only the 0x1a0 block writes, so the
    // title, icons and progress bar keep their last values.
    if ((dirtyFlags & 0x198L) != 0L) {
      TextBindingAdapter.setText(this.titleText, errorText);
      this.titleText.setVisibility(errorVisibility);
      this.subtitleText.setVisibility(statusTextVisibility);
      this.statusIcon.setVisibility(temperatureVisibility);
    }
    if ((dirtyFlags & 0x183L) != 0L) {
      TextBindingAdapter.setText(this.subtitleText, stateText);
    }
    if ((dirtyFlags & 0x190L) != 0L) {
      this.imageView.setVisibility(rightIconVisibility);
      this.valueText.setMaxLines(valueMaxLines);
    }
    if ((dirtyFlags & 0x1a0L) != 0L) {
      TextBindingAdapter.setText(this.valueText, statusText);
    }
    if ((dirtyFlags & 0x184L) != 0L) {
      this.progressBar.setVisibility(progressVisibility);
    }
  }

}
