/*
 * Binds a LightBulbGroupViewModel to a card with a ToggleButton. Nine LiveData values feed the
 * status and count texts, the indicator icons, a colour tint and the toggle button's visibility,
 * enabling, state and click handlers. Each LiveData slot owns one dirtyFlags bit (1 to 256), the
 * item owns 512 and invalidateAll owns 1024. executeBindings copies the bits, rereads only the
 * values whose masks are hit and updates only the matching views. The two nested listener classes
 * forward on and off clicks to the current item.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit;
import de.zalriza.android.smarthome.commonviews.views.ToggleButton;
import de.zalriza.android.smarthome.commonviews.views.ToggleState;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.LightBulbGroupViewModel;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.LightBulbColorTinter;
import de.zalriza.android.smarthome.details.viewmodel.TileColorState;
import handlers.ButtonOffHandler;
import handlers.ButtonOnHandler;
import app.resourceids.ScalarConstants;
import app.resourceids.ViewIds;

import java.util.List;

public class ToggleItemBinding extends UnitItemLayoutBinding  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts=null;
    /**
     * The barrier has no binding expression, so it is found by view id and placed at slot 8 of the
     * mapped array.
     */
    private static final SparseIntArray viewsWithIds=new SparseIntArray();
    static {
       viewsWithIds.put(ViewIds.barrier, 8);
    }
    /**
     * Bits: 1 range, 2 present state, 4 colour unit, 8 group name, 16 colour temperatures, 32
     * toggle state, 64 online state, 128 indicator state, 256 member count, 512 item, 1024 full
     * invalidation. invalidateAll in the constructor replaces -1 with 1024, which every mask below
     * contains.
     */
    private long dirtyFlags=-1L;
    private final ImageView iconView2;
    private final ToggleButton toggleButton;
    /**
     * Each listener is created on the first bind with a non-null item and then reused; later binds
     * only swap the model it acts on.
     */
    private OnButtonOnClickListener onButtonOnListener;
    private OnButtonOffClickListener onButtonOffListener;
    public ToggleItemBinding(DataBindingComponent bindingComponent, View root_) {
      this(bindingComponent, root_,ViewDataBinding.mapBindings(bindingComponent,root_, 9,includedLayouts, viewsWithIds));
    }
    private ToggleItemBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
      // The 9 is the number of LiveData slots and matches cases 0 to 8 of onFieldChange. The card
      // root is slot 0, iconView2 slot 1 and the toggle button slot 7.
      super(bindingComponent, root_, 9,(TextView)bindings[6],(ImageView)bindings[3],(ImageView)bindings[2],(Barrier)bindings[8],(TextView)bindings[5],(TextView)bindings[4],(CardView)bindings[0]);
      this.titleText.setTag(null);
      this.iconView.setTag(null);
      this.statusIcon.setTag(null);
      this.valueText.setTag(null);
      this.unitText.setTag(null);
      this.cardView.setTag(null);
      this.iconView2=(ImageView)bindings[1];
      this.iconView2.setTag(null);
      this.toggleButton=(ToggleButton)bindings[7];
      this.toggleButton.setTag(null);
      setRootTag(root_);
      invalidateAll();
    }
    /**
     * Each onChange method serves one slot. Only the field id ScalarConstants.ZERO_VALUE raises
     * that slot's bit and returns true so the base class schedules a rebind; any other id changes
     * nothing.
     */
    private boolean onChangeStatus(androidx.lifecycle.LiveData<LightBulbGroupViewModel.PresentState> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 2L;
        }
        return true;
      }
      return false;
    }
    private boolean onChangeIds(androidx.lifecycle.LiveData<List<Integer>> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 16L;
        }
        return true;
      }
      return false;
    }
    private boolean onChangeUnit(androidx.lifecycle.LiveData<ColorUnit> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 4L;
        }
        return true;
      }
      return false;
    }
    private boolean onChangeIconRes(androidx.lifecycle.LiveData<Integer> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 256L;
        }
        return true;
      }
      return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<String> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 8L;
        }
        return true;
      }
      return false;
    }
    private boolean onChangeDetails(androidx.lifecycle.LiveData<TileColorState> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 128L;
        }
        return true;
      }
      return false;
    }
    private boolean onChangeToggleState(androidx.lifecycle.LiveData<ToggleState> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 32L;
        }
        return true;
      }
      return false;
    }
    private boolean onChangeRange(androidx.lifecycle.LiveData<kotlin.Pair<Integer, Integer>> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 1L;
        }
        return true;
      }
      return false;
    }
    private boolean onChangeEnabled(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 64L;
        }
        return true;
      }
      return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Case numbers are the slot numbers passed to updateLiveDataRegistration in executeBindings
      // and must stay in step with them; an unknown slot reports no change.
      switch (localFieldId) {
        case 0 :
            return onChangeRange((androidx.lifecycle.LiveData) object, fieldId);
        case 1 :
            return onChangeStatus((androidx.lifecycle.LiveData) object, fieldId);
        case 2 :
            return onChangeUnit((androidx.lifecycle.LiveData) object, fieldId);
        case 3 :
            return onChangeTitle((androidx.lifecycle.LiveData) object, fieldId);
        case 4 :
            return onChangeIds((androidx.lifecycle.LiveData) object, fieldId);
        case 5 :
            return onChangeToggleState((androidx.lifecycle.LiveData) object, fieldId);
        case 6 :
            return onChangeEnabled((androidx.lifecycle.LiveData) object, fieldId);
        case 7 :
            return onChangeDetails((androidx.lifecycle.LiveData) object, fieldId);
        case 8 :
            return onChangeIconRes((androidx.lifecycle.LiveData) object, fieldId);
        default:
          return false 
      ;}
    }
    @Override
    public boolean setVariable(int localFieldId, Object object) {
      // Only the variable id ScalarConstants.MAX_VALUE is accepted; the object must be a
      // LightBulbGroupViewModel or the cast throws.
      if (ScalarConstants.MAX_VALUE == localFieldId) {
          setItem(((LightBulbGroupViewModel)object));
          return true;
      }
      return false;
    }
    /**
     * Bit 512 lies in every mask below, so a new item rereads every LiveData, re-registers all
     * nine observers and rebinds the click listeners.
     */
    public void setItem(LightBulbGroupViewModel item) {
      this.item = item;
      synchronized(this) {
        dirtyFlags |= 512L;
      }
      notifyPropertyChanged(ScalarConstants.MAX_VALUE);
      super.requestRebind();
    }
    @Override
    protected void executeBindings() {
      long currentflag;
      // Copying and zeroing the bits under the lock means LiveData changes during this pass raise
      // fresh bits and trigger another pass.
      synchronized(this) {
        currentflag = dirtyFlags;
        dirtyFlags = 0L;
      }
      LightBulbGroupViewModel groupViewModel_ = item;
      androidx.lifecycle.LiveData<kotlin.Pair<Integer, Integer>> dataValueOfRange = null;
      androidx.lifecycle.LiveData<ToggleState> dataValueOfToggleState = null;
      kotlin.Pair<Integer, Integer> range = null;
      ToggleState toggleState = null;
      int visibility_ = 0;
      androidx.lifecycle.LiveData<LightBulbGroupViewModel.PresentState> dataValueOfStatus = null;
      String groupStatus_ = null;
      LightBulbGroupViewModel.PresentState status = null;
      androidx.lifecycle.LiveData<ColorUnit> dataValueOfUnit = null;
      androidx.lifecycle.LiveData<List<Integer>> dataValueOfIds = null;
      ColorUnit colorUnit_ = null;
      List<Integer> ids = null;
      OnButtonOnClickListener groupViewModel2EventTurnOnCancellable = null;
      OnButtonOffClickListener groupViewModel2EventTurnOffCancellable = null;
      androidx.lifecycle.LiveData<String> dataValueOfTitle = null;
      String groupTitle_ = null;
      String unitTextValue = null;
      androidx.lifecycle.LiveData<Boolean> dataValueOfEnabled = null;
      Boolean enabled = null;
      androidx.lifecycle.LiveData<TileColorState> dataValueOfDetails = null;
      TileColorState details = null;
      int iconRes = 0;
      int visibility1 = 0;
      int visibility2 = 0;
      int visibility3 = 0;
      androidx.lifecycle.LiveData<Integer> dataValueOfIconRes = null;
      String groupType_ = null;
      Integer iconRes_ = null;
      if ((currentflag & 2047L) != 0) {
          // 1827 is range, present state, toggle state, member count, item and invalidation. Range
          // and toggle state are read whenever the status text (1571) or the device-count text
          // (1825) needs them, so this mask must stay a superset of both.
          if ((currentflag & 1827L) != 0) {
              if (groupViewModel_ != null) {
                  dataValueOfRange = groupViewModel_.getCountOfSwitchDeviceStates();
                  dataValueOfToggleState = groupViewModel_.getToggleState();
              }
              updateLiveDataRegistration(0, dataValueOfRange);
              updateLiveDataRegistration(5, dataValueOfToggleState);
              if (dataValueOfRange != null) {
                  range = dataValueOfRange.getValue();
              }
              if (dataValueOfToggleState != null) {
                  toggleState = dataValueOfToggleState.getValue();
              }
          }
          // 1571 is range, present state, toggle state, item and invalidation. Mask 1538 below is
          // a subset, so the empty-state visibility always sees a freshly read present state.
          if ((currentflag & 1571L) != 0) {
              if (groupViewModel_ != null) {
                  dataValueOfStatus = groupViewModel_.getPresentState();
              }
              updateLiveDataRegistration(1, dataValueOfStatus);
              if (dataValueOfStatus != null) {
                  status = dataValueOfStatus.getValue();
              }
          }
          if ((currentflag & 1538L) != 0) {
              if (groupViewModel_ != null) {
                  // With a null item, visibility_ stays 0, which is View.VISIBLE.
                  visibility_ = groupViewModel_.getEmptyStateVisibility(status);
              }
          }
          if ((currentflag & 1571L) != 0) {
              if (groupViewModel_ != null) {
                  // Combines present state, toggle state and range with the root's context; any of
                  // them may still be null when its LiveData has no value.
                  groupStatus_ = groupViewModel_.describePresentState(getRoot().getContext(), status, toggleState, range);
              }
          }
          // 1556 is colour unit, colour temperatures, item and invalidation; both values are read
          // together because the tint needs both.
          if ((currentflag & 1556L) != 0) {
              if (groupViewModel_ != null) {
                  dataValueOfUnit = groupViewModel_.getColorUnit();
                  dataValueOfIds = groupViewModel_.getColorTemperatures();
              }
              updateLiveDataRegistration(2, dataValueOfUnit);
              updateLiveDataRegistration(4, dataValueOfIds);
              if (dataValueOfUnit != null) {
                  colorUnit_ = dataValueOfUnit.getValue();
              }
              if (dataValueOfIds != null) {
                  ids = dataValueOfIds.getValue();
              }
          }
          // 1536 is item and invalidation only, so the listeners change only when the model does.
          // With a null item both handler variables stay null and the button receives null
          // handlers.
          if ((currentflag & 1536L) != 0) {
              if (groupViewModel_ != null) {
                  if (onButtonOnListener == null) {
                      onButtonOnListener = new OnButtonOnClickListener();
                  }
                  groupViewModel2EventTurnOnCancellable = onButtonOnListener.bind(groupViewModel_);
                  if (onButtonOffListener == null) {
                      onButtonOffListener = new OnButtonOffClickListener();
                  }
                  groupViewModel2EventTurnOffCancellable = onButtonOffListener.bind(groupViewModel_);
              }
          }
          // 1544 is group name, item and invalidation; the display name is derived from the
          // current group name and stays null without an item.
          if ((currentflag & 1544L) != 0) {
              if (groupViewModel_ != null) {
                  dataValueOfTitle = groupViewModel_.getGroupName();
              }
              updateLiveDataRegistration(3, dataValueOfTitle);
              if (dataValueOfTitle != null) {
                  groupTitle_ = dataValueOfTitle.getValue();
              }
              if (groupViewModel_ != null) {
                  unitTextValue = groupViewModel_.getDisplayName(groupTitle_);
              }
          }
          if ((currentflag & 1600L) != 0) {
              if (groupViewModel_ != null) {
                  dataValueOfEnabled = groupViewModel_.getOnlineState();
              }
              updateLiveDataRegistration(6, dataValueOfEnabled);
              // the value is read, but the toggle button is bound to the LiveData itself
              if (dataValueOfEnabled != null) {
                  enabled = dataValueOfEnabled.getValue();
              }
          }
          // 1664 is indicator state, item and invalidation; four view values come from one
          // indicator state and stay 0 without an item.
          if ((currentflag & 1664L) != 0) {
              if (groupViewModel_ != null) {
                  dataValueOfDetails = groupViewModel_.getIndicatorState();
              }
              updateLiveDataRegistration(7, dataValueOfDetails);
              if (dataValueOfDetails != null) {
                  details = dataValueOfDetails.getValue();
              }
              if (groupViewModel_ != null) {
                  iconRes = groupViewModel_.getIndicatorIconRes(details);
                  visibility1 = groupViewModel_.getIndicatorTextRes(details);
                  visibility2 = groupViewModel_.getColorPickerVisibility(details);
                  visibility3 = groupViewModel_.getIndicatorVisibility(details);
              }
          }
          // 1825 is value, range, toggle state, item and invalidateAll.
          if ((currentflag & 1825L) != 0) {
              if (groupViewModel_ != null) {
                  dataValueOfIconRes = groupViewModel_.getMemberCount();
              }
              updateLiveDataRegistration(8, dataValueOfIconRes);
              if (dataValueOfIconRes != null) {
                  iconRes_ = dataValueOfIconRes.getValue();
              }
              if (groupViewModel_ != null) {
                  groupType_ = groupViewModel_.describeDeviceCount(getRoot().getContext(), iconRes_, range, toggleState);
              }
          }
      }
      if ((currentflag & 1571L) != 0) {
          TextBindingAdapter.setText(titleText,groupStatus_);
      }
      // All four indicator-view updates come from the same indicator-state read, so they always
      // change together.
      if ((currentflag & 1664L) != 0) {
          iconView.setImageResource(visibility1);
          statusIcon.setVisibility(visibility2);
          iconView2.setVisibility(visibility3);
          iconView2.setImageResource(iconRes);
      }
      if ((currentflag & 1556L) != 0) {
          // The tint is applied with the colour unit and temperature list read in the 1556 block;
          // either may be null.
          LightBulbColorTinter.applyColorTint(statusIcon,colorUnit_,ids);
      }
      if ((currentflag & 1825L) != 0) {
          TextBindingAdapter.setText(valueText,groupType_);
      }
      if ((currentflag & 1544L) != 0) {
          TextBindingAdapter.setText(unitText,unitTextValue);
      }
      if ((currentflag & 1538L) != 0) {
          // Visibility depends on the present state only; for example, with no item it stays
          // View.VISIBLE.
          toggleButton.setVisibility(visibility_);
      }
      if ((currentflag & 1600L) != 0) {
          toggleButton.setButtonsEnabled(dataValueOfEnabled);
      }
      if ((currentflag & 1536L) != 0) {
          // The off handler is installed before the on handler; both come from the same 1536 pass,
          // so they always refer to the same model.
          toggleButton.setOnButtonOffClick(groupViewModel2EventTurnOffCancellable);
          toggleButton.setOnButtonOnClick(groupViewModel2EventTurnOnCancellable);
      }
      if ((currentflag & 1568L) != 0) {
          // 1568 is toggle state, item and invalidation; the button receives the LiveData itself
          // rather than its current value.
          toggleButton.setToggleState(dataValueOfToggleState);
      }
    }
    @Override
    public boolean hasPendingBindings() {
      synchronized(this) {
          // Any raised bit counts as pending, including one set while a pass is running.
          if (dirtyFlags != 0) {
              return true;
          }
      }
      return false;
    }
    @Override
    public void invalidateAll() {
      synchronized(this) {
        // Assigns rather than ORs, because bit 1024 alone reaches every mask in executeBindings.
        dirtyFlags = 1024L;
      }
      requestRebind();
    }
    /**
     * Forwards an on click to the bound model's turnOn; one instance is rebound on each item
     * change instead of being replaced.
     */
    public static class OnButtonOnClickListener implements ButtonOnHandler {
        private LightBulbGroupViewModel item;
        @Override
        public void onClick() {
          // The item is non-null here because executeBindings only hands this listener to the
          // button right after binding a non-null model.
          item.turnOn();
        }
        // yields no listener while there is no item
        public OnButtonOnClickListener bind(LightBulbGroupViewModel item) {
          this.item = item;
          return  (item == null)? null: this;
        }
    }
    /**
     * Forwards an off click to the bound model's turnOff; it is rebound and reused in the same way
     * as the on listener.
     */
    public static class OnButtonOffClickListener implements ButtonOffHandler {
        private LightBulbGroupViewModel item;
        @Override
        public void onClick() {
          // The item is non-null here because the listener reaches the button only through a bind
          // call made with a non-null model.
          item.turnOff();
        }
        // yields no listener while there is no item
        public OnButtonOffClickListener bind(LightBulbGroupViewModel item) {
          this.item = item;
          return  (item == null)? null: this;
        }
    }
}
