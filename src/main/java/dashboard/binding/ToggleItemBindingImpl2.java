/*
 * Binds a group view model to a dashboard toggle card. Each of thirteen LiveData slots owns one
 * bit of a dirty mask, and so do the item and a full invalidation. A LiveData change reaches
 * onFieldChange, which routes by slot to a handler that sets that slot's bit; setItem and
 * invalidateAll set the item bit or the full-invalidation bit and request a rebind.
 * executeBindings takes and clears the mask under the lock. It then re-reads and re-registers only
 * the LiveData whose masks overlap that mask, derives texts, visibilities and listeners through
 * the item's methods, and writes each view only when its own mask is dirty. Two reusable listener
 * classes forward toggle button clicks to the item's turnOff and turnOn.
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
import androidx.lifecycle.LiveData;

import app.repository.GroupRepository;
import app.resourceids.BR;
import app.resourceids.ViewIds;
import app.resources.VisibilityUtils;
import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.commonviews.views.ToggleButton;
import de.zalriza.android.smarthome.commonviews.views.ToggleState;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.GroupViewModel;
import kotlin.Pair;
import handlers.ButtonOffHandler;
import handlers.ButtonOnHandler;

public class ToggleItemBindingImpl2 extends dashboard.binding.DashboardItemLayoutBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the barrier is located by view id, and it lands at index 9 of the bindings array; the
     * constructor reads the other views by fixed indices 0 to 8.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.barrier, 9);
    }
    // views
    private final ToggleButton toggleButton;
    /**
     * Each listener instance is created on the first bind that needs it and is then rebound to
     * every new item rather than reallocated.
     */
    private ToggleItemBindingImpl2.ButtonOffClickListener mButtonOffListener;
    private ToggleItemBindingImpl2.ButtonOnClickListener mButtonOnListener;

    // one bit per observed LiveData slot (1 << slot), 0x2000 for the item, 0x4000 for invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: it maps the root's ten views into an array and hands that array to the
     * private constructor.
     */
    public ToggleItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ToggleItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the local field count, one per LiveData slot 0 to 12 handled in onFieldChange.
        // Each array index must hold a view of the cast type, or the cast throws
        // ClassCastException.
        super(bindingComponent, root, 13
                , (Barrier) bindings[9]
                , (CardView) bindings[0]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.cardView.setTag(null);
        this.primaryIcon.setTag(null);
        this.stateIcon.setTag(null);
        this.primaryLabel.setTag(null);
        this.secondaryLabel.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.subtitleText.setTag(null);
        // The toggle button is the one view not passed to the superclass, so this class keeps it
        // in its own field.
        this.toggleButton = (ToggleButton) bindings[8];
        this.toggleButton.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones mask with the full-invalidation bit and schedules the
        // first executeBindings pass.
        invalidateAll();
    }

    /**
     * Every onChange handler follows the same rule. Only a whole-object change (BR._all) marks its
     * slot's bit and returns true, which asks the base class to rebind; any other field id is
     * ignored and returns false. This handler owns slot 2, bit 0x4, the count pair.
     */
    private boolean onChangeStatePairLiveData(LiveData<Pair<Integer, Integer>> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11, bit 0x800: this slot drives only the current power text.
     */
    private boolean onChangeIntegerLiveData(LiveData<Integer> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, bit 0x8: feeds the member text, value text, status type and the not-present check.
     */
    private boolean onChangeStatusLiveData(LiveData<GroupRepository.GroupMemberCount> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, bit 0x40: the power meter flag, which affects only titleText visibility.
     */
    private boolean onChangeBooleanLiveDataA(LiveData<Boolean> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBooleanLiveDataB(LiveData<Boolean> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBooleanLiveDataC(LiveData<Boolean> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBooleanLiveDataD(LiveData<Boolean> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBooleanLiveDataE(LiveData<Boolean> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBooleanLiveDataF(LiveData<Boolean> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, bit 0x1: decides whether the toggle button is shown at all.
     */
    private boolean onChangeBooleanLiveDataG(LiveData<Boolean> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10, bit 0x400: the getNotPresent value. It is an input to most derived visibilities, so
     * its bit dirties more outputs than any other slot.
     */
    private boolean onChangeBooleanLiveDataH(LiveData<Boolean> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, bit 0x10: the status string shown in subtitleText.
     */
    private boolean onChangeStringLiveData(LiveData<String> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, bit 0x2: the toggle state, used for the value and count texts and passed to the
     * button.
     */
    private boolean onChangeToggleLiveData(LiveData<ToggleState> stringLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings.
        // These cases must stay in step with those calls and with each handler's bit. Unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeBooleanLiveDataG((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeToggleLiveData((LiveData<ToggleState>) object, fieldId);
            case 2 :
                return onChangeStatePairLiveData((LiveData<Pair<Integer, Integer>>) object, fieldId);
            case 3 :
                return onChangeStatusLiveData((LiveData<GroupRepository.GroupMemberCount>) object, fieldId);
            case 4 :
                return onChangeStringLiveData((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeBooleanLiveDataB((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeBooleanLiveDataA((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeBooleanLiveDataD((LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeBooleanLiveDataE((LiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeBooleanLiveDataC((LiveData<Boolean>) object, fieldId);
            case 10 :
                return onChangeBooleanLiveDataH((LiveData<Boolean>) object, fieldId);
            case 11 :
                return onChangeIntegerLiveData((LiveData<Integer>) object, fieldId);
            case 12 :
                return onChangeBooleanLiveDataF((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the item variable belongs to this layout; any other id returns false so the caller
        // knows the variable was not consumed.
        if (BR.item == variableId) {
            setItem((GroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item and sets bit 0x2000, which every compute and write mask includes, then
     * notifies item observers and schedules a rebind. Passing null therefore resets every bound
     * output to its null, false or hidden value on the next pass.
     */
    public void setItem(GroupViewModel item) {
        this.switchView = item;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and zeroed under the lock, so a LiveData change that arrives during
        // this pass sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local so the whole pass works on a single item reference.
        GroupViewModel item = this.switchView;
        boolean primaryLabelVisible;
        String valueTextString;
        LiveData<Boolean> itemButtonsEnabled;
        String currentPowerText;
        ToggleItemBindingImpl2.ButtonOffClickListener buttonOffListener;
        String memberText;
        String itemSubtitleValue;
        int subtitleMaxLines;
        String switchCountText;
        LiveData<ToggleState> itemToggleState;
        int toggleVisibility;
        int stateIconVisibility;
        boolean titleVisible;
        int toggleOnVisibility;
        ToggleItemBindingImpl2.ButtonOnClickListener buttonOnListener;

        // Each block below recomputes a value only when its mask overlaps the dirty bits. Each
        // mask for a derived value lies inside the masks of the blocks that read its inputs, so
        // those inputs are fresh when used. Example: a change in slot 10 alone (0x400) passes
        // 0x67ee, 0x67ae, 0x652c, 0x6444, 0x668c, 0x67ec and 0x6500 but not 0x600e, so the value
        // text is neither recomputed nor written.
        if ((dirtyFlags & 0x7fffL) != 0L) {
            // 0x6001 is slot 0 plus the item and full-invalidation bits.
            long membersFlags = dirtyFlags & 0x6001L;
            if (membersFlags != 0L) {
                LiveData<Boolean> itemMembersAvailable;
                if (item != null) {
                    itemMembersAvailable = item.getMembersAvailable();
                } else {
                    itemMembersAvailable = null;
                }
                // Re-points slot 0 at the current item's LiveData so later changes return through
                // case 0; with no item, the slot is given null.
                updateLiveDataRegistration(0, itemMembersAvailable);
                // A null LiveData or null value unboxes to false, which hides the toggle button (8
                // is View.GONE, 0 is View.VISIBLE).
                boolean membersAvailable = ViewDataBinding.safeUnbox(itemMembersAvailable != null ? itemMembersAvailable.getValue() : null);
                if (membersFlags != 0L) {
                    dirtyFlags |= membersAvailable ? 262144L : 131072L;
                }
                if (!membersAvailable) {
                    toggleVisibility = 8;
                } else {
                    toggleVisibility = 0;
                }
            } else {
                toggleVisibility = 0;
            }

            // The listeners depend only on the item, so they are rebound only when the item
            // changes or everything is invalidated; without an item both stay null.
            if ((dirtyFlags & 0x6000L) != 0L && item != null) {
                ToggleItemBindingImpl2.ButtonOffClickListener offListener = mButtonOffListener;
                if (offListener == null) {
                    offListener = new ToggleItemBindingImpl2.ButtonOffClickListener();
                    mButtonOffListener = offListener;
                }
                // bind returns this same instance for a non-null item, so the button keeps one
                // stable listener object per binding.
                buttonOffListener = offListener.bind(item);
                ToggleItemBindingImpl2.ButtonOnClickListener onListener = mButtonOnListener;
                if (onListener == null) {
                    onListener = new ToggleItemBindingImpl2.ButtonOnClickListener();
                    mButtonOnListener = onListener;
                }
                buttonOnListener = onListener.bind(item);
            } else {
                buttonOffListener = null;
                buttonOnListener = null;
            }

            // 0x600e covers slots 1 to 3. The toggle state read here is reused later for both the
            // count text and the value text.
            long toggleStateFlags = dirtyFlags & 0x600eL;
            ToggleState itemToggleStateValue;
            if (toggleStateFlags != 0L) {
                if (item != null) {
                    itemToggleState = item.getToggleState();
                } else {
                    itemToggleState = null;
                }
                // The slot 1 registration is refreshed whenever any of slots 1 to 3 or the item is
                // dirty, not only when the toggle state itself changed.
                updateLiveDataRegistration(1, itemToggleState);
                if (itemToggleState != null) {
                    itemToggleStateValue = itemToggleState.getValue();
                } else {
                    itemToggleStateValue = null;
                }
            } else {
                itemToggleStateValue = null;
                itemToggleState = null;
            }

            Pair<Integer, Integer> itemCountOfSwitchDeviceStatesValue;
            // The count pair is fetched whenever any output that uses it is dirty; 0x67ee covers
            // slots 1 to 3 and 5 to 10.
            if ((dirtyFlags & 0x67eeL) != 0L) {
                LiveData<Pair<Integer, Integer>> itemCountOfSwitchDeviceStates;
                if (item != null) {
                    itemCountOfSwitchDeviceStates = item.getCountOfSwitchDeviceStates();
                } else {
                    itemCountOfSwitchDeviceStates = null;
                }
                updateLiveDataRegistration(2, itemCountOfSwitchDeviceStates);
                if (itemCountOfSwitchDeviceStates != null) {
                    itemCountOfSwitchDeviceStatesValue = itemCountOfSwitchDeviceStates.getValue();
                } else {
                    itemCountOfSwitchDeviceStatesValue = null;
                }
                // 0x6006 lies within 0x600e, so the toggle state value read above is current here.
                if ((dirtyFlags & 0x6006L) != 0L && item != null) {
                    switchCountText = item.getCountText(getRoot().getContext(), itemToggleStateValue, itemCountOfSwitchDeviceStatesValue);
                } else {
                    switchCountText = null;
                }
            } else {
                switchCountText = null;
                itemCountOfSwitchDeviceStatesValue = null;
            }

            GroupRepository.GroupMemberCount itemMemberCountSourceValue;
            // 0x67ae covers slots 1 to 3, 5 and 7 to 10, which are all the outputs that take the
            // member count.
            if ((dirtyFlags & 0x67aeL) != 0L) {
                LiveData<GroupRepository.GroupMemberCount> itemMemberCountSource;
                if (item != null) {
                    itemMemberCountSource = item.getMemberCountSource();
                } else {
                    itemMemberCountSource = null;
                }
                updateLiveDataRegistration(3, itemMemberCountSource);
                if (itemMemberCountSource != null) {
                    itemMemberCountSourceValue = itemMemberCountSource.getValue();
                } else {
                    itemMemberCountSourceValue = null;
                }
                // Reuses the slot 1 to 3 mask because the value text combines the member count,
                // the count pair and the toggle state.
                if (toggleStateFlags != 0L && item != null) {
                    valueTextString = item.getToggleDescription(getRoot().getContext(), itemMemberCountSourceValue, itemCountOfSwitchDeviceStatesValue, itemToggleStateValue);
                } else {
                    valueTextString = null;
                }
                if ((dirtyFlags & 0x6008L) != 0L && item != null) {
                    memberText = item.getMemberText(getRoot().getContext(), itemMemberCountSourceValue);
                } else {
                    memberText = null;
                }
            } else {
                valueTextString = null;
                itemMemberCountSourceValue = null;
                memberText = null;
            }

            // The status string is shown as read, with no derivation.
            if ((dirtyFlags & 0x6010L) != 0L) {
                LiveData<String> itemSubtitle;
                if (item != null) {
                    itemSubtitle = item.getStatusText();
                } else {
                    itemSubtitle = null;
                }
                updateLiveDataRegistration(4, itemSubtitle);
                if (itemSubtitle != null) {
                    itemSubtitleValue = itemSubtitle.getValue();
                } else {
                    itemSubtitleValue = null;
                }
            } else {
                itemSubtitleValue = null;
            }

            boolean groupTurnedOn;
            boolean combinedSwitchesAndOnOff;
            // Slots 5 and 8 hold the group-on flag and the live state, the inputs to the status
            // type calculation.
            if ((dirtyFlags & 0x652cL) != 0L) {
                LiveData<Boolean> itemGroupTurnedOn;
                LiveData<Boolean> itemCombinedSwitchesAndOnOff;
                if (item != null) {
                    itemGroupTurnedOn = item.getGroupTurnedOn();
                    itemCombinedSwitchesAndOnOff = item.getLiveState();
                } else {
                    itemGroupTurnedOn = null;
                    itemCombinedSwitchesAndOnOff = null;
                }
                updateLiveDataRegistration(5, itemGroupTurnedOn);
                updateLiveDataRegistration(8, itemCombinedSwitchesAndOnOff);
                Boolean groupTurnedOnGetValue = itemGroupTurnedOn != null ? itemGroupTurnedOn.getValue() : null;
                Boolean combinedSwitchesAndOnOffGetValue = itemCombinedSwitchesAndOnOff != null ? itemCombinedSwitchesAndOnOff.getValue() : null;
                groupTurnedOn = ViewDataBinding.safeUnbox(groupTurnedOnGetValue);
                combinedSwitchesAndOnOff = ViewDataBinding.safeUnbox(combinedSwitchesAndOnOffGetValue);
            } else {
                combinedSwitchesAndOnOff = false;
                groupTurnedOn = false;
            }

            boolean hasPowerMeter;
            if ((dirtyFlags & 0x6444L) != 0L) {
                LiveData<Boolean> itemHasPowerMeter;
                if (item != null) {
                    itemHasPowerMeter = item.getHasPowerMeter();
                } else {
                    itemHasPowerMeter = null;
                }
                updateLiveDataRegistration(6, itemHasPowerMeter);
                hasPowerMeter = ViewDataBinding.safeUnbox(itemHasPowerMeter != null ? itemHasPowerMeter.getValue() : null);
            } else {
                hasPowerMeter = false;
            }

            boolean combinedSwitchesAndOnOff2;
            boolean groupTurnedOn2;
            // The same two getters are registered again under slots 7 and 9. Their bits fall in
            // 0x668c, so changes there also refresh primaryLabel visibility.
            if ((dirtyFlags & 0x668cL) != 0L) {
                LiveData<Boolean> itemCombinedSwitchesAndOnOff2;
                LiveData<Boolean> itemGroupTurnedOn2;
                if (item != null) {
                    itemCombinedSwitchesAndOnOff2 = item.getLiveState();
                    itemGroupTurnedOn2 = item.getGroupTurnedOn();
                } else {
                    itemGroupTurnedOn2 = null;
                    itemCombinedSwitchesAndOnOff2 = null;
                }
                updateLiveDataRegistration(7, itemCombinedSwitchesAndOnOff2);
                updateLiveDataRegistration(9, itemGroupTurnedOn2);
                Boolean combinedSwitchesAndOnOffGroupTurnedOn = itemCombinedSwitchesAndOnOff2 != null ? itemCombinedSwitchesAndOnOff2.getValue() : null;
                Boolean groupTurnedOnValue = itemGroupTurnedOn2 != null ? itemGroupTurnedOn2.getValue() : null;
                combinedSwitchesAndOnOff2 = ViewDataBinding.safeUnbox(combinedSwitchesAndOnOffGroupTurnedOn);
                groupTurnedOn2 = ViewDataBinding.safeUnbox(groupTurnedOnValue);
            } else {
                groupTurnedOn2 = false;
                combinedSwitchesAndOnOff2 = false;
            }

            // Reads the not-present flag from slot 10; every derived visibility below takes this
            // flag as its first argument.
            if ((dirtyFlags & 0x67ecL) != 0L) {
                LiveData<Boolean> itemToggleOn;
                if (item != null) {
                    itemToggleOn = item.getNotPresent();
                } else {
                    itemToggleOn = null;
                }
                updateLiveDataRegistration(10, itemToggleOn);
                boolean toggleOn = ViewDataBinding.safeUnbox(itemToggleOn != null ? itemToggleOn.getValue() : null);
                if ((dirtyFlags & 0x6400L) != 0L) {
                    dirtyFlags |= toggleOn ? 65536L : 32768L;
                }
                // Example: with slot 10 dirty and a false value, primaryIcon and secondaryLabel
                // become GONE; a true value gives 0. When slot 10 is clean, the value is not
                // written at all.
                toggleOnVisibility = (dirtyFlags & 0x6400L) != 0L && !toggleOn ? 8 : 0;
                // stateIconVisibility starts at visible and is replaced only when the lock mask
                // 0x6500 is dirty below.
                if ((dirtyFlags & 0x652cL) != 0L && item != null) {
                    stateIconVisibility = 0;
                    subtitleMaxLines = item.getStatusType(toggleOn, combinedSwitchesAndOnOff, groupTurnedOn, itemCountOfSwitchDeviceStatesValue, itemMemberCountSourceValue);
                } else {
                    stateIconVisibility = 0;
                    subtitleMaxLines = 0;
                }
                if ((dirtyFlags & 0x668cL) != 0L && item != null) {
                    primaryLabelVisible = item.shouldShowNotPresent(toggleOn, groupTurnedOn2, combinedSwitchesAndOnOff2, itemMemberCountSourceValue, itemCountOfSwitchDeviceStatesValue);
                } else {
                    primaryLabelVisible = false;
                }
                // Title visibility depends on slots 2, 6 and 10; without an item it is false.
                titleVisible = (dirtyFlags & 0x6444L) != 0L && item != null ? item.isPowerMeterVisible(toggleOn, hasPowerMeter, itemCountOfSwitchDeviceStatesValue) : false;
                // The lock icon depends only on slots 8 and 10.
                long stateIconFlags = dirtyFlags & 0x6500L;
                if (stateIconFlags != 0L) {
                    boolean stateIconVisible;
                    if (item != null) {
                        stateIconVisible = item.shouldShowLock(toggleOn, combinedSwitchesAndOnOff);
                    } else {
                        stateIconVisible = false;
                    }
                    if (stateIconFlags != 0L) {
                        dirtyFlags |= stateIconVisible ? 1048576L : 524288L;
                    }
                    // A true shouldShowLock result shows the lock icon (0); a false result hides
                    // it (8).
                    stateIconVisibility = stateIconVisible ? 0 : 8;
                }
            } else {
                stateIconVisibility = 0;
                titleVisible = false;
                primaryLabelVisible = false;
                toggleOnVisibility = 0;
                subtitleMaxLines = 0;
            }

            if ((dirtyFlags & 0x6800L) != 0L) {
                LiveData<Integer> itemCurrentPower;
                if (item != null) {
                    itemCurrentPower = item.getCurrentPower();
                } else {
                    itemCurrentPower = null;
                }
                updateLiveDataRegistration(11, itemCurrentPower);
                Integer itemCurrentPowerValue = itemCurrentPower != null ? itemCurrentPower.getValue() : null;
                if (item != null) {
                    currentPowerText = item.formatCurrentPower(getRoot().getContext(), itemCurrentPowerValue);
                } else {
                    currentPowerText = null;
                }
            } else {
                currentPowerText = null;
            }

            // Slot 12 is registered so the button's enablement is tracked. The LiveData itself,
            // not its value, is handed to the toggle button.
            if ((dirtyFlags & 0x7000L) != 0L) {
                itemButtonsEnabled = item != null ? item.getOnlineState() : null;
                updateLiveDataRegistration(12, itemButtonsEnabled);
                if (itemButtonsEnabled != null) {
                    Boolean itemButtonsEnabledValue = itemButtonsEnabled.getValue();
                }
            } else {
                itemButtonsEnabled = null;
            }
        } else {
            // Reached only when no bit in 0x7fff is set. Every write below is guarded by a mask
            // inside 0x7fff, so these defaults never reach the views.
            titleVisible = false;
            switchCountText = null;
            memberText = null;
            currentPowerText = null;
            valueTextString = null;
            itemSubtitleValue = null;
            itemButtonsEnabled = null;
            buttonOffListener = null;
            buttonOnListener = null;
            stateIconVisibility = 0;
            subtitleMaxLines = 0;
            toggleVisibility = 0;
            toggleOnVisibility = 0;
            primaryLabelVisible = false;
            itemToggleState = null;
        }

        // Writes use the same masks as the computations, so a view is touched only when one of its
        // inputs changed.
        if ((dirtyFlags & 0x6400L) != 0L) {
            this.primaryIcon.setVisibility(toggleOnVisibility);
            this.secondaryLabel.setVisibility(toggleOnVisibility);
        }
        if ((dirtyFlags & 0x6500L) != 0L) {
            this.stateIcon.setVisibility(stateIconVisibility);
        }
        if ((dirtyFlags & 0x6006L) != 0L) {
            TextBindingAdapter.setText(this.primaryLabel, switchCountText);
        }
        // primaryLabel's text and its visibility have separate masks, so a slot 7 or 9 change
        // updates the visibility without resetting the text.
        if ((dirtyFlags & 0x668cL) != 0L) {
            this.primaryLabel.setVisibility(VisibilityUtils.toViewVisibility(primaryLabelVisible));
        }
        if ((dirtyFlags & 0x6008L) != 0L) {
            TextBindingAdapter.setText(this.secondaryLabel, memberText);
        }
        if ((dirtyFlags & 0x6800L) != 0L) {
            TextBindingAdapter.setText(this.titleText, currentPowerText);
        }
        if ((dirtyFlags & 0x6444L) != 0L) {
            this.titleText.setVisibility(VisibilityUtils.toViewVisibility(titleVisible));
        }
        if ((dirtyFlags & 0x600eL) != 0L) {
            TextBindingAdapter.setText(this.valueText, valueTextString);
        }
        // The subtitle's line limit comes from getStatusType and is driven by a different mask
        // than its text.
        if ((dirtyFlags & 0x652cL) != 0L) {
            this.subtitleText.setMaxLines(subtitleMaxLines);
        }
        if ((dirtyFlags & 0x6010L) != 0L) {
            TextBindingAdapter.setText(this.subtitleText, itemSubtitleValue);
        }
        // Member availability alone decides whether the toggle button is shown.
        if ((dirtyFlags & 0x6001L) != 0L) {
            this.toggleButton.setVisibility(toggleVisibility);
        }
        if ((dirtyFlags & 0x7000L) != 0L) {
            this.toggleButton.setButtonsEnabled(itemButtonsEnabled);
        }
        // Null listeners are passed when there is no item.
        if ((dirtyFlags & 0x6000L) != 0L) {
            this.toggleButton.setOnButtonOffClick(buttonOffListener);
            this.toggleButton.setOnButtonOnClick(buttonOnListener);
        }
        // The toggle state LiveData is passed through. Only a slot 1 or item change refreshes it
        // here; slot 2 or 3 changes do not.
        if ((dirtyFlags & 0x6002L) != 0L) {
            this.toggleButton.setToggleState(itemToggleState);
        }
    }

    /**
     * Any set bit means a pass is pending, including the initial all-ones value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Assigns rather than ORs the full-invalidation bit. Because 0x4000 is in every mask, dropping
     * other pending bits loses nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Forwards an off click to the last bound item; bind must have been called with a non-null
     * item before onClick runs.
     */
    public static class ButtonOffClickListener implements ButtonOffHandler{
        private GroupViewModel item;

        @Override
        public void onClick() {
            this.item.turnOff();
        }

        /**
         * Returns null for a null item so the button receives no handler; otherwise returns this
         * same instance.
         */
        public ToggleItemBindingImpl2.ButtonOffClickListener bind(GroupViewModel item) {
            this.item = item;
            return item == null ? null : this;
        }
    }
    /**
     * Mirrors the off listener but calls turnOn, with the same bind-before-click requirement.
     */
    public static class ButtonOnClickListener implements ButtonOnHandler{
        private GroupViewModel item;

        @Override
        public void onClick() {
            this.item.turnOn();
        }

        public ToggleItemBindingImpl2.ButtonOnClickListener bind(GroupViewModel item) {
            this.item = item;
            return item == null ? null : this;
        }
    }
}
