/*
 * Binds an OpenCloseViewModel to a dashboard card. executeBindings reads six LiveData from the
 * item (not-present, alert, status text, error, timestamp and open state), computes icons, texts,
 * colors and visibilities from them, and writes the results to the card's views. Each LiveData is
 * registered under its own local field id from 0 to 5, and onFieldChange maps a change on id n to
 * dirty bit 1<<n. Bit 0x40 marks a new item and bit 0x80 a full invalidation. executeBindings
 * consumes the bits once under the lock and recomputes only the values whose mask intersects them,
 * so each mask must list every source its value reads, whether directly or through another value.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.lifecycle.LiveData;

import app.resourceids.BR;
import app.resourceids.ViewIds;
import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.dashboard.viewmodel.items.OpenCloseViewModel;

public class DashboardSwitchItemBinding extends DashboardItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // Only the barrier is found by id, at slot 6; mapBindings fills the other slots of the
        // seven-slot array from the layout itself.
        viewIds.put(ViewIds.barrier, 6);
    }
    @NonNull
    private final TextView caption;

    public DashboardSwitchItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private DashboardSwitchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields match the six LiveData registrations in executeBindings; the title
        // comes from slot 2 and the subtitle from slot 1.
        super(bindingComponent, root, 6
            , (Barrier) bindings[6]
            , (CardView) bindings[0]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
        );
        this.card.setTag(null);
        this.primaryIcon.setTag(null);
        this.secondaryIcon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        // The caption has no field in the base class, so it is kept here; it shows the status text
        // in the status color.
        this.caption = (TextView) bindings[3];
        this.caption.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone stands for full invalidation, and every mask checked in
                // executeBindings includes it, so every view is rebound.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((OpenCloseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable OpenCloseViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x40 is part of every mask in executeBindings, so a new item recomputes all
            // views.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the registration order in executeBindings: 0 is not-present, 1 is alert, 2 is
        // status text, 3 is error, 4 is timestamp and 5 is open state.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibleFlag((LiveData) object, fieldId);
            case 1 :
                return onChangeActiveFlag((LiveData) object, fieldId);
            case 2 :
                return onChangeLabel((LiveData) object, fieldId);
            case 3 :
                return onChangeOnlineFlag((LiveData) object, fieldId);
            case 4 :
                return onChangeTimestamp((LiveData) object, fieldId);
            case 5 :
                return onChangeStateFlag((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibleFlag(LiveData<Boolean> ItemVisibleFlag, int fieldId) {
        // Only whole-value notifications (BR._all) set the bit; any other field id returns false
        // and no rebind is requested.
        switch (fieldId) {
            case BR._all:
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeActiveFlag(LiveData<Boolean> ItemActiveFlag, int fieldId) {
        // An alert change sets 0x2, which feeds the open/close icon and the last-opened text.
        switch (fieldId) {
            case BR._all:
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeLabel(LiveData<String> ItemLabel, int fieldId) {
        // A status-text change sets 0x4, and only the subtitle text depends on it.
        switch (fieldId) {
            case BR._all:
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeOnlineFlag(LiveData<Boolean> ItemOnlineFlag, int fieldId) {
        // An error change sets 0x8, which feeds the status text, icon, color and visibility.
        switch (fieldId) {
            case BR._all:
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeTimestamp(LiveData<Long> ItemTimestamp, int fieldId) {
        // A timestamp change sets 0x10, which also re-reads the alert value because the
        // last-opened text uses both.
        switch (fieldId) {
            case BR._all:
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
        }
        return false;
    }
    private boolean onChangeStateFlag(LiveData<Boolean> ItemStateFlag, int fieldId) {
        // An open-state change sets 0x20, which also re-reads the not-present value that the
        // status values use alongside it.
        switch (fieldId) {
            case BR._all:
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OpenCloseViewModel item = mItem;
        boolean ItemPrimaryStateLiveDataBoolean = false;
        int ItemMaxLines = 0;
        float SecondaryIconAlpha = 0.0f;
        int TitleVisibility = 0;
        Boolean ItemAlertStateLiveDataJavaLangBoolean = null;
        int ItemOpenCloseIconRes = 0;
        String ItemTextLiveDataString = null;
        boolean ItemErrorLiveDataBoolean = false;
        boolean ItemStateFlagBoolean = false;
        String ItemStatusText = null;
        int ItemIconRes = 0;
        int ItemStatusColor = 0;
        String ItemLastOpenedText = null;
        int StatusVisibility = 0;

        if ((dirtyFlags & 0xffL) != 0) {


                // 0xeb is the union of the masks that use the not-present value (0xc1 | 0xc3 |
                // 0xe9), so the value is re-read whenever any of those masks will run; for
                // example, an alert change (0x2) needs it for the open/close icon.
                if ((dirtyFlags & 0xebL) != 0) {
                    LiveData<Boolean> ItemPrimaryStateLiveData = null;
                    if(item != null) {
                        ItemPrimaryStateLiveData = item.getNotPresent();
                    }
                    updateLiveDataRegistration(0, ItemPrimaryStateLiveData);

                    // A null item, LiveData or value all unbox to false here.
                    ItemPrimaryStateLiveDataBoolean = ViewDataBinding.safeUnbox(ItemPrimaryStateLiveData != null ? ItemPrimaryStateLiveData.getValue() : null);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(ItemPrimaryStateLiveDataBoolean) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0xe9L) != 0) {
                    if(ItemPrimaryStateLiveDataBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // Only a not-present change, a new item or full invalidation reaches this
                    // point. When the item is not present, the secondary icon fades to 0.2 alpha
                    // and the title is hidden (8 is View.GONE); otherwise the alpha is 1 and the
                    // title is visible (0).
                    if ((dirtyFlags & 0xc1L) != 0) {
                        if(item != null) {
                            ItemMaxLines = item.resolveErrorType(ItemPrimaryStateLiveDataBoolean);
                        }
                        SecondaryIconAlpha = ItemPrimaryStateLiveDataBoolean ? 0.2f : 1.0f;
                        TitleVisibility = ItemPrimaryStateLiveDataBoolean ? 8 : 0;
                    }
                }
                // 0xd3 adds the timestamp bit to the open/close mask 0xc3 because the last-opened
                // text (mask 0xd2) also reads the alert value: 0xc3 | 0xd2 = 0xd3.
                if ((dirtyFlags & 0xd3L) != 0) {
                    LiveData<Boolean> ItemAlertStateLiveData = null;
                    if(item != null) {
                        ItemAlertStateLiveData = item.getAlertStateLiveData();
                    }
                    updateLiveDataRegistration(1, ItemAlertStateLiveData);


                    if(ItemAlertStateLiveData != null) {
                            // The alert value stays boxed and may be null; it is passed unchanged
                            // to the icon and last-opened lookups.
                            ItemAlertStateLiveDataJavaLangBoolean = ItemAlertStateLiveData.getValue();
                    }
                    if ((dirtyFlags & 0xc3L) != 0 && item != null) {
                            ItemOpenCloseIconRes = item.getOpenCloseIconRes(ItemAlertStateLiveDataJavaLangBoolean, ItemPrimaryStateLiveDataBoolean);
                    }
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                    LiveData<String> ItemTextLiveData = null;
                    if(item != null) {
                        ItemTextLiveData = item.getStatusText();
                    }
                    updateLiveDataRegistration(2, ItemTextLiveData);


                    if(ItemTextLiveData != null) {
                            ItemTextLiveDataString = ItemTextLiveData.getValue();
                    }
                }
                // Status text, icon and color are computed from the raw error and open values
                // before the code below overrides them; for example, not-present true with error
                // false still passes error false here.
                if ((dirtyFlags & 0xe9L) != 0) {
                    LiveData<Boolean> ItemErrorLiveData = null;
                    LiveData<Boolean> ItemStateFlag = null;
                    if(item != null) {
                        ItemErrorLiveData = item.getErrorLiveData();
                        ItemStateFlag = item.getOpenStateLiveData();
                    }
                    updateLiveDataRegistration(3, ItemErrorLiveData);
                    updateLiveDataRegistration(5, ItemStateFlag);

                    Boolean ItemErrorLiveDataJavaLangBoolean = ItemErrorLiveData != null ? ItemErrorLiveData.getValue() : null;
                    Boolean ItemStateFlagJavaLangBoolean = ItemStateFlag != null ? ItemStateFlag.getValue() : null;
                    ItemErrorLiveDataBoolean = ViewDataBinding.safeUnbox(ItemErrorLiveDataJavaLangBoolean);
                    ItemStateFlagBoolean = ViewDataBinding.safeUnbox(ItemStateFlagJavaLangBoolean);
                    if(item != null) {
                        ItemStatusText = item.getStatusText(getRoot().getContext(), ItemErrorLiveDataBoolean, ItemPrimaryStateLiveDataBoolean, ItemStateFlagBoolean);
                        ItemIconRes = item.getIconRes(ItemErrorLiveDataBoolean, ItemPrimaryStateLiveDataBoolean, ItemStateFlagBoolean);
                        ItemStatusColor = item.getStatusColor(getRoot().getContext(), ItemErrorLiveDataBoolean, ItemPrimaryStateLiveDataBoolean, ItemStateFlagBoolean);
                    }
                }
                // The timestamp may be null; it is passed boxed together with the alert value read
                // above.
                if ((dirtyFlags & 0xd2L) != 0) {
                    LiveData<Long> ItemTimestampLiveData = null;
                    if(item != null) {
                        ItemTimestampLiveData = item.getTimestampLiveData();
                    }
                    updateLiveDataRegistration(4, ItemTimestampLiveData);

                    Long ItemTimestampLiveDataJavaLangLong = ItemTimestampLiveData != null ? ItemTimestampLiveData.getValue() : null;
                    if(item != null) {
                        ItemLastOpenedText = item.getLastOpenedText(getRoot().getContext(), ItemAlertStateLiveDataJavaLangBoolean, ItemTimestampLiveDataJavaLangLong);
                    }
                }
        }
        // the status icon and caption are shown when the primary state, the error or the state flag is set
        if ((dirtyFlags & 0xe9L) != 0) {
            if (ItemPrimaryStateLiveDataBoolean) {
                ItemErrorLiveDataBoolean = true;
            }
            if (ItemErrorLiveDataBoolean) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
        }
        if ((dirtyFlags & 0xe9L) != 0) {
            if (ItemErrorLiveDataBoolean) {
                ItemStateFlagBoolean = true;
            }
            if (ItemStateFlagBoolean) {
                dirtyFlags |= 0x8000L;
            }
            else {
                dirtyFlags |= 0x4000L;
            }
            // Worked through: with not-present false, error true and open false, the state flag is
            // forced to true, giving 0 (View.VISIBLE); with all three false the result is 8
            // (View.GONE).
            StatusVisibility = ItemStateFlagBoolean ? 0 : 8;
        }
        // This mask is the same 0xe9 under which these values were computed, so the icon, color,
        // text and visibility are written together from one pass.
        if ((dirtyFlags & 0xe9L) != 0) {
            this.primaryIcon.setVisibility(StatusVisibility);
            this.primaryIcon.setImageResource(ItemIconRes);
            this.caption.setTextColor(ItemStatusColor);
            TextBindingAdapter.setText(this.caption, ItemStatusText);
            this.caption.setVisibility(StatusVisibility);
        }
        if ((dirtyFlags & 0xc3L) != 0) {
            this.secondaryIcon.setImageResource(ItemOpenCloseIconRes);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // setAlpha is called only on SDK level 11 or newer, where View.setAlpha exists.
            if(ViewDataBinding.getBuildSdkInt() >= 11) {
                this.secondaryIcon.setAlpha(SecondaryIconAlpha);
            }
            this.title.setVisibility(TitleVisibility);
            // Max lines come from resolveErrorType and stay 0 when the item is null.
            this.subtitle.setMaxLines(ItemMaxLines);
        }
        if ((dirtyFlags & 0xd2L) != 0) {
            // The title shows the last-opened text, refreshed on alert or timestamp changes, while
            // its visibility follows the not-present value.
            TextBindingAdapter.setText(this.title, ItemLastOpenedText);
        }
            if ((dirtyFlags & 0xc4L) != 0) {
                // The subtitle text depends only on the status-text LiveData (mask 0xc4) and on
                // item or full invalidation.
                TextBindingAdapter.setText(this.subtitle, ItemTextLiveDataString);
            }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.primaryStateLiveData
        flag 1 (0x2L): item.alertStateLiveData
        flag 2 (0x4L): item.textLiveData
        flag 3 (0x8L): item.errorLiveData
        flag 4 (0x10L): item.timestampLiveData
        flag 5 (0x20L): item.openStateLiveData
        flag 6 (0x40L): item
        flag 7 (0x80L): null
    flag mapping end*/
}
