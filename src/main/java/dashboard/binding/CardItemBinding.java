/*
 * Binds a ButtonItemViewModel to a card of seven views. A battery-low flag and a not-present flag
 * decide the title and icon visibility, the battery text and icon, the subtitle visibility and the
 * value text's line limit. A unit list feeds the last-pressed subtitle, and a status string fills
 * the value text. Each observed LiveData and the item own one bit of dirtyFlags: change callbacks
 * and setItem raise bits and request a rebind, and executeBindings takes the bits and refreshes
 * only the views whose mask they hit.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.commondata.models.units.LongValueUnit;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.BatteryViewBinder;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.ButtonItemViewModel;
import app.resourceids.ScalarConstants;
import app.resourceids.ViewIds;

import java.util.List;

public class CardItemBinding extends CardItemBindingBase  {
    private static final ViewDataBinding.IncludedLayouts includedLayouts=null;
    /**
     * Barriers carry no binding expression, so they are found by view id and placed at slots 5 and
     * 6 of the array that mapBindings returns; the bound views fill slots 0 to 4.
     */
    private static final SparseIntArray viewsWithIds=new SparseIntArray();
    static {
       viewsWithIds.put(ViewIds.barrierTop, 5);
     viewsWithIds.put(ViewIds.barrierBottom, 6);
    }
    /**
     * Bits: 1 battery-low LiveData, 2 unit list, 4 not-present, 8 status text, 16 item, 32 full
     * invalidation. The constructor replaces -1 with 32 through invalidateAll, and bit 32 lies in
     * every mask tested in executeBindings, so the first pass refreshes every view.
     */
    private long dirtyFlags=-1L;
    public CardItemBinding(DataBindingComponent bindingComponent, View root_) {
      // Locates all seven views under root_ in one pass and hands the array to the private
      // constructor.
      this(bindingComponent, root_,ViewDataBinding.mapBindings(bindingComponent,root_, 7,includedLayouts, viewsWithIds));
    }
    private CardItemBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
      // The 4 is the number of observed LiveData slots and matches cases 0 to 3 in onFieldChange.
      // Slot 0 is the card itself, and slots 1 to 4 are the value, subtitle, icon and title views.
      super(bindingComponent, root_, 4,(Barrier)bindings[5],(Barrier)bindings[6],(TextView)bindings[4],(CardView)bindings[0],(AppCompatImageView)bindings[3],(TextView)bindings[2],(TextView)bindings[1]);
      // mapBindings finds views through their layout tags; once the views are mapped, the tags are
      // reset to null.
      this.titleView.setTag(null);
      this.cardView.setTag(null);
      this.iconView.setTag(null);
      this.subtitleView.setTag(null);
      this.valueView.setTag(null);
      setRootTag(root_);
      invalidateAll();
    }
    /**
     * Runs when the unit list in slot 1 emits. Only the field id ScalarConstants.ZERO_VALUE raises
     * bit 2 and returns true, which lets the base class schedule a rebind; any other id changes
     * nothing.
     */
    private boolean onChangeUnitList(androidx.lifecycle.LiveData<List<LongValueUnit>> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 2L;
        }
        return true;
      }
      return false;
    }
    /**
     * Same pattern for the battery-low LiveData in slot 0, raising bit 1.
     */
    private boolean onChangeFlagA(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 1L;
        }
        return true;
      }
      return false;
    }
    /**
     * Same pattern for the not-present LiveData in slot 2, raising bit 4.
     */
    private boolean onChangeFlagB(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 4L;
        }
        return true;
      }
      return false;
    }
    /**
     * Same pattern for the status text in slot 3, raising bit 8.
     */
    private boolean onChangeLabel(androidx.lifecycle.LiveData<String> liveData, int fieldId) {
      if (fieldId == ScalarConstants.ZERO_VALUE) {
        synchronized(this) {
          dirtyFlags |= 8L;
        }
        return true;
      }
      return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings,
      // so these cases must stay in step with those calls; an unknown slot reports no change.
      switch (localFieldId) {
        case 0 :
            return onChangeFlagA((androidx.lifecycle.LiveData) object, fieldId);
        case 1 :
            return onChangeUnitList((androidx.lifecycle.LiveData) object, fieldId);
        case 2 :
            return onChangeFlagB((androidx.lifecycle.LiveData) object, fieldId);
        case 3 :
            return onChangeLabel((androidx.lifecycle.LiveData) object, fieldId);
        default:
          return false 
      ;}
    }
    @Override
    public boolean setVariable(int localFieldId, Object object) {
      // Only the variable id ScalarConstants.MAX_VALUE is accepted, and the object passed under it
      // must be a ButtonItemViewModel or the cast throws.
      if (ScalarConstants.MAX_VALUE == localFieldId) {
          setItem(((ButtonItemViewModel)object));
          return true;
      }
      return false;
    }
    public void setItem(ButtonItemViewModel item) {
      // The item is assigned before bit 16 is raised, so the pass that clears that bit reads the
      // new item; requestRebind then schedules executeBindings.
      this.item = item;
      synchronized(this) {
        dirtyFlags |= 16L;
      }
      notifyPropertyChanged(ScalarConstants.MAX_VALUE);
      super.requestRebind();
    }
    @Override
    protected void executeBindings() {
      long currentflag;
      // Copying and zeroing the bits under the lock means that changes arriving during this pass
      // raise fresh bits and cause another pass, instead of being lost.
      synchronized(this) {
        currentflag = dirtyFlags;
        dirtyFlags = 0L;
      }
      ButtonItemViewModel buttonItemViewModel_ = item;
      // 8 is View.GONE and 0 is View.VISIBLE; the title and icon start hidden and are shown when
      // either flag is true.
      int visibility = 8;
      boolean showViews = true;
      androidx.lifecycle.LiveData<Boolean> dataValueOfFlagA = null;
      androidx.lifecycle.LiveData<Boolean> dataValueOfFlagB = null;
      boolean flag1 = false;
      boolean flag2 = false;
      int subtitleVisibility = 0;
      androidx.lifecycle.LiveData<List<LongValueUnit>> dataValueOfUnitList = null;
      List<LongValueUnit> unitList = null;
      String buttonItemViewModelGetLastPressedTextRootGetContext = null;
      androidx.lifecycle.LiveData<String> dataValueOfLabel = null;
      String buttonItemViewModelGetStatusTextText = null;
      int maxLines = 0;
      if ((currentflag & 63L) != 0) {
          // 53 is bits 1, 4, 16 and 32. Both flags are read together when either one, the item or
          // a full invalidation changes, because visibility and the line limit depend on both.
          if ((currentflag & 53L) != 0) {
              // With a null item both LiveData stay null, registering null drops the observers on
              // slots 0 and 2, and safeUnbox turns the missing values into false.
              if (buttonItemViewModel_ != null) {
                  dataValueOfFlagA = buttonItemViewModel_.getBatteryLowLiveData();
                  dataValueOfFlagB = buttonItemViewModel_.getNotPresent();
              }
              updateLiveDataRegistration(0, dataValueOfFlagA);
              updateLiveDataRegistration(2, dataValueOfFlagB);
              Boolean flagAValue = null;
              Boolean flagBValue = null;
              if (dataValueOfFlagA != null) {
                  flagAValue = dataValueOfFlagA.getValue();
              }
              if (dataValueOfFlagB != null) {
                  flagBValue = dataValueOfFlagB.getValue();
              }
              flag1 = ViewDataBinding.safeUnbox(flagAValue);
              flag2 = ViewDataBinding.safeUnbox(flagBValue);
              if ((currentflag & 53L) != 0) {
                  if (flag1) {
                      currentflag |= 128;
                  } else {
                      currentflag |= 64;
                  }
              }
              if ((currentflag & 52L) != 0) {
                  if (flag2) {
                      currentflag |= 2048;
                  } else {
                      currentflag |= 1024;
                  }
              }
              if ((currentflag & 53L) != 0) {
                  if (flag2) {
                      currentflag |= 8192;
                  } else {
                      currentflag |= 4096;
                  }
              }
              // The subtitle hides when the not-present flag is true: for example, a true flag
              // gives 8 and a false flag gives 0.
              if ((currentflag & 52L) != 0) {
                  if (flag2) {
                      subtitleVisibility = 8;
                  } else {
                      subtitleVisibility = 0;
                  }
              }
          }
          // 50 is bits 2, 16 and 32. The last-pressed text is rebuilt from the current unit list
          // and the root view's context, and stays null without an item.
          if ((currentflag & 50L) != 0) {
              if (buttonItemViewModel_ != null) {
                  dataValueOfUnitList = buttonItemViewModel_.getButtonUnits();
              }
              updateLiveDataRegistration(1, dataValueOfUnitList);
              if (dataValueOfUnitList != null) {
                  unitList = dataValueOfUnitList.getValue();
              }
              if (buttonItemViewModel_ != null) {
                  buttonItemViewModelGetLastPressedTextRootGetContext = buttonItemViewModel_.getLastPressedText(getRoot().getContext(), unitList);
              }
          }
          // 56 is bits 8, 16 and 32; the status text is reread only for those bits.
          if ((currentflag & 56L) != 0) {
              if (buttonItemViewModel_ != null) {
                  dataValueOfLabel = buttonItemViewModel_.getStatusText();
              }
              updateLiveDataRegistration(3, dataValueOfLabel);
              if (dataValueOfLabel != null) {
                  buttonItemViewModelGetStatusTextText = dataValueOfLabel.getValue();
              }
          }
      }
      if ((currentflag & 53L) != 0) {
          // both flags are combined with "or" for the line count and for the visibility
          boolean maxLinesFlag = flag1 ? true : flag2;
          // Example: battery-low false and not-present true leave showViews true, so the title and
          // icon become visible and resolveErrorType receives true; with both flags false, both
          // views go GONE.
          if (!flag2) {
              showViews = flag1;
          }
          if ((currentflag & 53L) != 0) {
              if (showViews) {
                  currentflag |= 512;
              } else {
                  currentflag |= 256;
              }
          }
          // Without an item, maxLines stays 0.
          if (buttonItemViewModel_ != null) {
              maxLines = buttonItemViewModel_.resolveErrorType(maxLinesFlag);
          }
          if (showViews) {
              visibility = 0;
          }
      } else {
          visibility = 0;
      }
      // 49 is bits 1, 16 and 32, because the battery text and icon depend only on the battery-low
      // flag.
      if ((currentflag & 49L) != 0) {
          BatteryViewBinder.bindBatteryText(titleView,flag1);
          BatteryViewBinder.bindBatteryIcon(iconView,flag1);
      }
      if ((currentflag & 53L) != 0) {
          titleView.setVisibility(visibility);
          iconView.setVisibility(visibility);
          valueView.setMaxLines(maxLines);
      }
      if ((currentflag & 50L) != 0) {
          // A null text, for example when there is no item, is passed on to TextBindingAdapter as
          // it is.
          TextBindingAdapter.setText(subtitleView,buttonItemViewModelGetLastPressedTextRootGetContext);
      }
      if ((currentflag & 52L) != 0) {
          subtitleView.setVisibility(subtitleVisibility);
      }
      if ((currentflag & 56L) != 0) {
          TextBindingAdapter.setText(valueView,buttonItemViewModelGetStatusTextText);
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
        // Assigns rather than ORs, because bit 32 alone reaches every mask in executeBindings, so
        // earlier bits need not be kept.
        dirtyFlags = 32L;
      }
      requestRebind();
    }
}
