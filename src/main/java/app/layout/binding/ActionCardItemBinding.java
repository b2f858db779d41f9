/*
 * Binds a network-device card layout to a NetworkDeviceCardModel. setViewModel or invalidateAll
 * marks the binding dirty and requests a rebind; executeBindings then reads the model's LiveData
 * values, derives texts and visibilities, and writes them into the views. State is shared through
 * two long bit masks. In mDirtyFlags, bits 0 to 31 stand for the 32 observed LiveData slots, bit
 * 32 for a new view model and bit 33 for a full refresh; higher bits, and bits in the second mask,
 * are set only on local copies inside executeBindings to record which branch a derived value took.
 * When an observed LiveData reports a change, onFieldChange routes its slot number to an onChange
 * method that sets that slot's bit.
 */
package app.layout.binding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.actioncard.ButtonData;
import app.listeners.ItemClickListener;
import app.networkcard.BR;
import app.networkcard.NetworkDeviceCardModel;
import app.networkcard.PluralIds;
import networkcard.R;
import app.networkcard.StringIds;

import binding.ImageBindingAdapter;
import binding.TextBindingAdapter;
import binding.TintBindingAdapter;

import de.zalriza.android.adc.actioncard.ActionCardBindings;
import de.zalriza.android.adc.actioncard.ActionCardView;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.adc.molecules.BadgeView;
import de.zalriza.android.adc.molecules.BadgeViewBindings;

/**
 * Extends ActionCardBinding, whose inherited view fields and viewModel are used throughout. This
 * class adds the dirty-flag bookkeeping, change routing and the model-to-view mapping.
 * Implementing ItemClickListener.Listener lets one onItemClick method serve all three clickable
 * views.
 */
public class ActionCardItemBinding extends ActionCardBinding implements ItemClickListener.Listener {
    /**
     * Slot 2 of the mapped view array. It is kept in this class rather than passed to the parent
     * constructor, and it receives the icon drawable and its tint in executeBindings.
     */
    private final ImageView iconImage;
    /**
     * Built with id 2, so in onItemClick it leads to showOverflowMenu; executeBindings attaches it
     * to iconRight.
     */
    private final View.OnClickListener firstClickListener;
    /**
     * Built with id 1, the toggleMeshHint case in onItemClick; attached to imageLogo.
     */
    private final View.OnClickListener secondClickListener;
    /**
     * Built with id 3, the toggleWeakConnectionHint case in onItemClick; attached to
     * weakConnectionButton.
     */
    private final View.OnClickListener thirdClickListener;
    /**
     * Pending-change bits: 0 to 31 are the LiveData slots, 32 a new view model and 33 a full
     * refresh. Starting at -1 (every bit set) makes hasPendingBindings report work until the
     * constructor's invalidateAll replaces the value with bit 33 alone.
     */
    private long mDirtyFlags = -1L;
    /**
     * Apart from its initial -1, this field is only ever assigned zero. executeBindings ORs
     * branch-result bits into a local copy of it, never into the field.
     */
    private long mDirtyFlags1 = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Public entry point: mapBindings walks the view tree and fills a 38-entry array (slots 0 to
     * 37), which the private constructor unpacks.
     */
    public ActionCardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 38, sIncludes, sViewsWithIds));
    }

    static {
        // Each entry pairs a layout id with its slot in the 38-entry array; slots 0 to 29 are not
        // listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier_bottom, 30);
        sViewsWithIds.put(R.id.barrier_top, 31);
        sViewsWithIds.put(R.id.barrier_between, 32);
        sViewsWithIds.put(R.id.extra_content, 33);
        sViewsWithIds.put(R.id.footer_content, 34);
        sViewsWithIds.put(R.id.top_flow, 35);
        sViewsWithIds.put(R.id.main_content, 36);
        sViewsWithIds.put(R.id.custom_content, 37);
    }

    /**
     * Casts each array slot to the type the parent expects. It passes 32 as the number of LiveData
     * slots this binding can observe, which matches cases 0 to 31 in onFieldChange.
     */
    private ActionCardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        super(bindingComponent, view, 32, (Barrier) bindings[33], (Barrier) bindings[36], (AvmButton) bindings[29], (BadgeView) bindings[24], (View) bindings[21], (ActionCardView) bindings[12], (ActionCardView) bindings[15], (TextView) bindings[25], (BadgeView) bindings[26], (TextView) bindings[27], (ImageView) bindings[22], (TextView) bindings[23], (LinearLayout) bindings[14], (ImageView) bindings[6], (ConstraintLayout) bindings[34], (ImageView) bindings[5], (ImageView) bindings[13], (Group) bindings[16], (ImageView) bindings[37], (TextView) bindings[17], (TextView) bindings[7], (ImageView) bindings[8], (TextView) bindings[11], (TextView) bindings[9], (TextView) bindings[10], (Group) bindings[18], (ImageView) bindings[19], (TextView) bindings[20], (TextView) bindings[3], (Guideline) bindings[32], (Guideline) bindings[30], (Guideline) bindings[31], (ImageView) bindings[4], (Flow) bindings[35], (TextView) bindings[1], (ConstraintLayout) bindings[0], (AvmButton) bindings[28]);
        // Clears the tag of each mapped view once the array has been built; the same is done for
        // every view this binding writes to.
        this.actionButton.setTag(null);
        this.badgeStatus.setTag(null);
        this.divider.setTag(null);
        this.actionCardPrimary.setTag(null);
        this.actionCardSecondary.setTag(null);
        this.titleText.setTag(null);
        this.badgeCount.setTag(null);
        this.subtitleText.setTag(null);
        this.iconLeft.setTag(null);
        this.detailText.setTag(null);
        this.contentRow.setTag(null);
        this.iconRight.setTag(null);
        this.imageLogo.setTag(null);
        this.weakConnectionButton.setTag(null);
        this.groupExtras.setTag(null);
        this.labelFirst.setTag(null);
        this.labelSecond.setTag(null);
        this.imageAvatar.setTag(null);
        this.nameText.setTag(null);
        this.infoText.setTag(null);
        this.valueText.setTag(null);
        this.groupFooter.setTag(null);
        this.imageFooter.setTag(null);
        this.footerTextFirst.setTag(null);
        this.footerTextSecond.setTag(null);
        this.imageBadge.setTag(null);
        // Slot 2 is not handed to the parent constructor, so it is taken from the array here.
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.captionText.setTag(null);
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(view);
        // The ids given here (2, 1 and 3) are the cases onItemClick switches on. Field order does
        // not follow id order: first is id 2, second is id 1, third is id 3.
        this.firstClickListener = new ItemClickListener(this, 2);
        this.secondClickListener = new ItemClickListener(this, 1);
        this.thirdClickListener = new ItemClickListener(this, 3);
        // Must come last. It sets bit 33 and requests a rebind, so the first executeBindings fills
        // every view and attaches the click listeners, which are wired only when bit 33 is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Both masks are read under the same lock that every writer takes, so a bit set by a
        // change report on another thread is seen here.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            if (this.mDirtyFlags1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8589934592 is 2 to the power 33 (0x200000000), the full-refresh bit alone. Every
            // view-update mask in executeBindings includes bit 33, so all values are recomputed,
            // and it is the only bit that reattaches the click listeners. Slot bits that were
            // still pending are overwritten because the full pass covers them anyway.
            this.mDirtyFlags = 8589934592L;
            // The second mask holds only branch results computed during a pass, so it starts
            // empty.
            this.mDirtyFlags1 = 0L;
        }
        // Schedules executeBindings for later rather than running it inside this call.
        requestRebind();
    }

    /**
     * Slot 0 is internet accessibility as used by actionButton and by the lock-hint badge. Only a
     * whole-value change (BR._all) counts: it sets bit 0 and returns true, so a rebind follows.
     * Any other field id is ignored and returns false. Every onChange method below follows this
     * pattern with its own bit.
     */
    private boolean onChangeBooleanF(@Nullable LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000001L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, mesh configured, which controls iconRight's visibility; sets bit 1.
     */
    private boolean onChangeBooleanB(@Nullable LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000002L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 observes the same internet-accessibility getter as slot 0, but for nameText and
     * valueText; sets bit 2.
     */
    private boolean onChangeBooleanG(@Nullable LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000004L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, mesh hint visible, which together with slot 25 decides actionCardPrimary's
     * visibility; sets bit 3.
     */
    private boolean onChangeBooleanE(@Nullable MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000008L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, lock hint visible, which together with slot 0 decides imageBadge's visibility; sets
     * bit 4.
     */
    private boolean onChangeBooleanLiveDataB(@Nullable MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000010L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, mesh state, passed to actionButton's button state; sets bit 5.
     */
    private boolean onChangeBooleanC(@Nullable MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000020L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, mesh state text shown in infoText; sets bit 6.
     */
    private boolean onChangeStringB(@Nullable LiveData<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000040L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, which controls whether footerTextSecond is clickable; sets bit 7.
     */
    private boolean onChangeBooleanLiveDataA(@Nullable MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000080L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 is the inner hint-text LiveData taken from slot 18's value; a change sets bit 8 and
     * refreshes iconLeft and detailText.
     */
    private boolean onChangeStringD(@Nullable MutableLiveData<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, the subtitle text and visibility of labelSecond; sets bit 9.
     */
    private boolean onChangeStringC(@Nullable MutableLiveData<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10, weak-connection hint visible, for contentRow and weakConnectionButton; sets bit 10.
     */
    private boolean onChangeBooleanN(@Nullable MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11, meshing enabled, for groupExtras and for the divider; sets bit 11.
     */
    private boolean onChangeBooleanD(@Nullable LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00000800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12, the name shown in footerTextSecond; sets bit 12.
     */
    private boolean onChangeStringLiveDataA(@Nullable MutableLiveData<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00001000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13, add-ticket allowed, which controls infoText's visibility; sets bit 13.
     */
    private boolean onChangeBooleanI(@Nullable LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00002000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14 observes the weak-connection hint a second time, for actionCardSecondary; sets bit
     * 14.
     */
    private boolean onChangeBooleanO(@Nullable MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00004000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15, the drawable for iconImage; sets bit 15.
     */
    private boolean onChangeDrawableA(@Nullable LiveData<Drawable> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00008000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16, the tint colour for iconImage; sets bit 16.
     */
    private boolean onChangeIntA(@Nullable LiveData<Integer> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00010000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 17, the text colour of footerTextFirst; sets bit 17.
     */
    private boolean onChangeIntB(@Nullable LiveData<Integer> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00020000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 18 is the outer LiveData whose value is the hint-text LiveData observed in slot 8; sets
     * bit 18 so that slot 8 is re-registered on the new inner value.
     */
    private boolean onChangeStringLiveDataList(@Nullable LiveData<MutableLiveData<String>> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00040000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 19, the drawable for imageFooter; sets bit 19.
     */
    private boolean onChangeDrawableB(@Nullable LiveData<Drawable> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00080000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 20, signal strength, for badgeCount and subtitleText; sets bit 20.
     */
    private boolean onChangeIntLiveDataB(@Nullable MutableLiveData<Integer> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 21, rename allowed, which controls imageAvatar's visibility; sets bit 21.
     */
    private boolean onChangeBooleanH(@Nullable LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 23, details hidden, which feeds both actionCardSecondary and weakConnectionButton; sets
     * bit 23.
     */
    private boolean onChangeBooleanQ(@Nullable MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 22, signal level, for badgeStatus and titleText; sets bit 22.
     */
    private boolean onChangeIntLiveDataA(@Nullable MutableLiveData<Integer> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x00400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 25, mesh hint dismissed, read only while the slot-3 hint is visible; sets bit 25.
     */
    private boolean onChangeBooleanP(@Nullable MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x02000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 26, share enabled, which controls imageLogo's visibility; sets bit 26.
     */
    private boolean onChangeBooleanK(@Nullable LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x04000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 27, the button data for actionCardPrimary; sets bit 27.
     */
    private boolean onChangeActionCardData(@Nullable LiveData<ButtonData> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x08000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 28, mesh master, which controls submitButton's visibility; sets bit 28.
     */
    private boolean onChangeBooleanM(@Nullable MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 29, profile locked, one of three inputs to weakConnectionButton's visibility; sets bit
     * 29.
     */
    private boolean onChangeBooleanA(@Nullable LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 30, rename visible, for groupFooter and the divider; sets bit 30.
     */
    private boolean onChangeBooleanL(@Nullable LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 31, the lock text shown in labelFirst. 0x80000000L is a long literal, so bit 31 is set
     * without sign extension.
     */
    private boolean onChangeStringA(@Nullable LiveData<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a change report to its slot's handler. The slot numbers are the first arguments of
     * updateLiveDataRegistration in executeBindings, and each handler sets the bit with the same
     * number. The casts only restore the declared LiveData type. An unknown slot returns false, so
     * no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBooleanF((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeBooleanB((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeBooleanG((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeBooleanE((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeBooleanLiveDataB((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeBooleanC((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeStringB((LiveData<String>) object, fieldId);
            case 7:
                return onChangeBooleanLiveDataA((MutableLiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeStringD((MutableLiveData<String>) object, fieldId);
            case 9:
                return onChangeStringC((MutableLiveData<String>) object, fieldId);
            case 10:
                return onChangeBooleanN((MutableLiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeBooleanD((LiveData<Boolean>) object, fieldId);
            case 12:
                return onChangeStringLiveDataA((MutableLiveData<String>) object, fieldId);
            case 13:
                return onChangeBooleanI((LiveData<Boolean>) object, fieldId);
            case 14:
                return onChangeBooleanO((MutableLiveData<Boolean>) object, fieldId);
            case 15:
                return onChangeDrawableA((LiveData<Drawable>) object, fieldId);
            case 16:
                return onChangeIntA((LiveData<Integer>) object, fieldId);
            case 17:
                return onChangeIntB((LiveData<Integer>) object, fieldId);
            case 18:
                return onChangeStringLiveDataList((LiveData<MutableLiveData<String>>) object, fieldId);
            case 19:
                return onChangeDrawableB((LiveData<Drawable>) object, fieldId);
            case 20:
                return onChangeIntLiveDataB((MutableLiveData<Integer>) object, fieldId);
            case 21:
                return onChangeBooleanH((LiveData<Boolean>) object, fieldId);
            case 22:
                return onChangeIntLiveDataA((MutableLiveData<Integer>) object, fieldId);
            case 23:
                return onChangeBooleanQ((MutableLiveData<Boolean>) object, fieldId);
            case 24:
                return onChangeBooleanJ((MutableLiveData<Boolean>) object, fieldId);
            case 25:
                return onChangeBooleanP((MutableLiveData<Boolean>) object, fieldId);
            case 26:
                return onChangeBooleanK((LiveData<Boolean>) object, fieldId);
            case 27:
                return onChangeActionCardData((LiveData<ButtonData>) object, fieldId);
            case 28:
                return onChangeBooleanM((MutableLiveData<Boolean>) object, fieldId);
            case 29:
                return onChangeBooleanA((LiveData<Boolean>) object, fieldId);
            case 30:
                return onChangeBooleanL((LiveData<Boolean>) object, fieldId);
            case 31:
                return onChangeStringA((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 24, meshed state, which controls captionText's visibility; sets bit 24.
     */
    private boolean onChangeBooleanJ(@Nullable MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x01000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the model before setting bit 32 so the next pass reads the new one. Bit 32 is in
     * every view-update mask except the listener one, so all values and all LiveData registrations
     * move to the new model; a null model unregisters them all. Bit 33 is not set, so the
     * listeners stay attached; they look up viewModel at click time.
     */
    public void setViewModel(@Nullable NetworkDeviceCardModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x100000000L;
        }
        // Reports the viewModel property change to anything observing this binding, before the
        // rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (BR.viewModel == variableId) {
            setViewModel((NetworkDeviceCardModel) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onItemClick(int id, View view) {
        switch (id) {
            case 1: {
                NetworkDeviceCardModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.toggleMeshHint();
                }
                break;
            }
            case 2: {
                NetworkDeviceCardModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showOverflowMenu(view);
                }
                break;
            }
            case 3: {
                NetworkDeviceCardModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.toggleWeakConnectionHint();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags1 = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            dirtyFlags1 = this.mDirtyFlags1;
            this.mDirtyFlags1 = 0L;
        }
        // Read once per pass. With a null model every LiveData below is null, and values fall back
        // to false, 0 or null through safeUnbox.
        NetworkDeviceCardModel viewModel = this.viewModel;
        LiveData<Boolean> viewModelInternetAccessibleLiveData = null;
        Boolean viewModelInternetAccessibleValue = null;
        // A zero default equals View.VISIBLE, but it stays only when its stage was skipped, and
        // the matching view write uses the same mask, so the default never reaches a view.
        int internetAccessibleVisibility = 0;
        int meshConfiguredVisibility = 0;
        int internetAccessibleDetailVisibility = 0;
        boolean viewModelMeshHintVisibleBoolean = false;
        boolean viewModelLockHintVisibleBoolean = false;
        Boolean viewModelMeshStateValue = null;
        String viewModelMeshStateTextValue = null;
        boolean viewModelVisibleBoolean = false;
        String viewModelSubtitleValue = null;
        int subtitleVisibility = 0;
        LiveData<Boolean> viewModelWeakConnectionHintVisible = null;
        Boolean viewModelWeakConnectionHintVisibleValue = null;
        int weakConnectionHintVisibility = 0;
        LiveData<Boolean> viewModelMeshingEnabled = null;
        Boolean viewModelMeshingEnabledValue = null;
        boolean viewModelMeshingEnabledBoolean = false;
        int meshingEnabledVisibility = 0;
        ButtonData viewModelSelectedAction = null;
        ButtonData viewModelPendingAction = null;
        String viewModelTitleValue = null;
        int addTicketAllowedVisibility = 0;
        boolean viewModelWeakConnectionHintVisibleBoolean = false;
        Drawable viewModelIconDrawableValue = null;
        int iconColor = 0;
        int lockColor = 0;
        String hintText = null;
        int hintTextVisibility = 0;
        Drawable viewModelLockIconValue = null;
        String signalStrengthText = null;
        String signalStrengthQuantityText = null;
        int signalStrengthVisibility = 0;
        int renameAllowedVisibility = 0;
        String signalLevelText = null;
        String signalLevelQuantityText = null;
        int signalLevelVisibility = 0;
        int meshedStateVisibility = 0;
        int shareEnabledVisibility = 0;
        ButtonData viewModelActionValue = null;
        int meshMasterVisibility = 0;
        boolean viewModelProfileLockedBoolean = false;
        boolean viewModelRenameVisibleBoolean = false;
        int renameVisibleVisibility = 0;
        String viewModelLockTextValue = null;

        // 0x3ffffffff covers bits 0 to 33: any slot change, a new model or a full refresh.
        // Example: a slot-9 change sets 0x200, which matches 0x300000200 below, so of all the
        // views only labelSecond is rewritten.
        if ((dirtyFlags & 0x3ffffffffL) != 0L) {
            // Slot 0 plus bits 32 and 33 decide actionButton's visibility. Example: true gives
            // VISIBLE; false or null gives GONE.
            long internetAccessibleDirty = dirtyFlags & 0x300000001L;
            if (internetAccessibleDirty != 0L) {
                if (viewModel != null) {
                    viewModelInternetAccessibleLiveData = viewModel.getInternetAccessibleLiveData();
                }
                // Re-registers slot 0 on the LiveData just fetched. A new instance replaces the
                // previous observer, and null (no model) drops it.
                updateLiveDataRegistration(0, viewModelInternetAccessibleLiveData);
                if (viewModelInternetAccessibleLiveData != null) {
                    viewModelInternetAccessibleValue = viewModelInternetAccessibleLiveData.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a missing value hides the button.
                boolean viewModelInternetAccessibleBoolean = safeUnbox(viewModelInternetAccessibleValue);
                if (internetAccessibleDirty != 0L) {
                    if (viewModelInternetAccessibleBoolean) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                internetAccessibleVisibility = viewModelInternetAccessibleBoolean ? View.VISIBLE : View.GONE;
            }
            // Mesh configured decides iconRight's visibility; null counts as false.
            long meshConfiguredDirty = dirtyFlags & 0x300000002L;
            if (meshConfiguredDirty != 0L) {
                LiveData<Boolean> viewModelMeshConfigured = viewModel != null ? viewModel.getMeshConfigured() : null;
                updateLiveDataRegistration(1, viewModelMeshConfigured);
                boolean viewModelMeshConfiguredBoolean = safeUnbox(viewModelMeshConfigured != null ? viewModelMeshConfigured.getValue() : null);
                if (meshConfiguredDirty != 0L) {
                    dirtyFlags |= viewModelMeshConfiguredBoolean ? 0x80000000000L : 0x40000000000L;
                }
                meshConfiguredVisibility = viewModelMeshConfiguredBoolean ? View.VISIBLE : View.GONE;
            }
            // Slot 2 uses the same getter as slot 0 but has its own bit, so nameText and valueText
            // are refreshed independently of actionButton.
            long internetAccessibleDetailDirty = dirtyFlags & 0x300000004L;
            if (internetAccessibleDetailDirty != 0L) {
                LiveData<Boolean> viewModelInternetAccessible = viewModel != null ? viewModel.getInternetAccessibleLiveData() : null;
                updateLiveDataRegistration(2, viewModelInternetAccessible);
                boolean viewModelInternetAccessibleBoolean = safeUnbox(viewModelInternetAccessible != null ? viewModelInternetAccessible.getValue() : null);
                if (internetAccessibleDetailDirty != 0L) {
                    dirtyFlags |= viewModelInternetAccessibleBoolean ? 0x200000000000000L : 0x100000000000000L;
                }
                internetAccessibleDetailVisibility = viewModelInternetAccessibleBoolean ? View.VISIBLE : View.GONE;
            }
            // The mask includes slot 25 (dismissed) as well as slot 3, because actionCardPrimary
            // combines both. This stage reads only slot 3 and records whether it is true.
            long meshHintDirty = dirtyFlags & 0x302000008L;
            if (meshHintDirty != 0L) {
                LiveData<Boolean> viewModelMeshHintVisible = viewModel != null ? viewModel.getMeshHintVisible() : null;
                updateLiveDataRegistration(3, viewModelMeshHintVisible);
                viewModelMeshHintVisibleBoolean = safeUnbox(viewModelMeshHintVisible != null ? viewModelMeshHintVisible.getValue() : null);
                if (meshHintDirty != 0L) {
                    if (viewModelMeshHintVisibleBoolean) {
                        // This branch bit makes the later step read the dismissed flag; when the
                        // hint is not visible that read is skipped.
                        dirtyFlags |= 0x80000000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000000L;
                    }
                }
            }
            // The mask includes slot 0 because imageBadge shows the lock hint only while internet
            // is not accessible, so a change to either value re-evaluates the pair.
            long lockHintDirty = dirtyFlags & 0x300000011L;
            if (lockHintDirty != 0L) {
                LiveData<Boolean> viewModelLockHintVisible = viewModel != null ? viewModel.getLockHintVisible() : null;
                updateLiveDataRegistration(4, viewModelLockHintVisible);
                viewModelLockHintVisibleBoolean = safeUnbox(viewModelLockHintVisible != null ? viewModelLockHintVisible.getValue() : null);
                if (lockHintDirty != 0L) {
                    if (viewModelLockHintVisibleBoolean) {
                        // Only the true branch (0x20000 in the local second mask) makes internet
                        // accessibility be read again below. A hidden hint yields GONE whatever
                        // that value is.
                        dirtyFlags1 |= 0x20000L;
                    } else {
                        dirtyFlags1 |= 0x10000L;
                    }
                }
            }
            // The mesh state is passed to actionButton as is, possibly null.
            if ((dirtyFlags & 0x300000020L) != 0L) {
                LiveData<Boolean> viewModelMeshState = viewModel != null ? viewModel.getMeshState() : null;
                updateLiveDataRegistration(5, viewModelMeshState);
                if (viewModelMeshState != null) {
                    viewModelMeshStateValue = viewModelMeshState.getValue();
                }
            }
            if ((dirtyFlags & 0x300000040L) != 0L) {
                // The model is asked for this LiveData with the root view's Context each time the
                // stage runs, and whatever it returns is registered in slot 6.
                LiveData<String> viewModelMeshStateText = viewModel != null ? viewModel.meshStateText(getRoot().getContext()) : null;
                updateLiveDataRegistration(6, viewModelMeshStateText);
                if (viewModelMeshStateText != null) {
                    viewModelMeshStateTextValue = viewModelMeshStateText.getValue();
                }
            }
            if ((dirtyFlags & 0x300000080L) != 0L) {
                // Drives footerTextSecond's clickable flag; null counts as false.
                LiveData<Boolean> viewModelVisible = viewModel != null ? viewModel.getVisible() : null;
                updateLiveDataRegistration(7, viewModelVisible);
                viewModelVisibleBoolean = safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
            }
            // Example: an empty string hides labelSecond (GONE), while "Office" shows it. A null
            // subtitle is treated as not empty, so the label stays VISIBLE and receives null text.
            long subtitleDirty = dirtyFlags & 0x300000200L;
            if (subtitleDirty != 0L) {
                LiveData<String> viewModelSubtitle = viewModel != null ? viewModel.getSubtitle() : null;
                updateLiveDataRegistration(9, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleValue = viewModelSubtitle.getValue();
                }
                boolean subtitleEmpty = viewModelSubtitleValue != null ? viewModelSubtitleValue.isEmpty() : false;
                if (subtitleDirty != 0L) {
                    dirtyFlags1 |= subtitleEmpty ? 0x8000L : 0x4000L;
                }
                subtitleVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
            }
            // Slot 10 is the weak-connection hint as used by contentRow and, further down, by
            // weakConnectionButton.
            long weakConnectionHintDirty = dirtyFlags & 0x300000400L;
            if (weakConnectionHintDirty != 0L) {
                if (viewModel != null) {
                    viewModelWeakConnectionHintVisible = viewModel.getWeakConnectionHintVisible();
                }
                updateLiveDataRegistration(10, viewModelWeakConnectionHintVisible);
                if (viewModelWeakConnectionHintVisible != null) {
                    viewModelWeakConnectionHintVisibleValue = viewModelWeakConnectionHintVisible.getValue();
                }
                boolean weakConnectionHintVisible = safeUnbox(viewModelWeakConnectionHintVisibleValue);
                // Inverted: contentRow is GONE while the hint is visible, and VISIBLE when the
                // hint is false or null.
                weakConnectionHintVisibility = weakConnectionHintVisible ? View.GONE : View.VISIBLE;
                if (weakConnectionHintDirty != 0L) {
                    dirtyFlags |= weakConnectionHintVisible ? 0x2000000000000000L : 0x1000000000000000L;
                }
            }
            // Meshing enabled fixes groupExtras' visibility here. The same boolean is later
            // widened by renameVisible for the divider, after this visibility has already been
            // taken.
            long meshingEnabledDirty = dirtyFlags & 0x300000800L;
            if (meshingEnabledDirty != 0L) {
                if (viewModel != null) {
                    viewModelMeshingEnabled = viewModel.getMeshingEnabled();
                }
                updateLiveDataRegistration(11, viewModelMeshingEnabled);
                if (viewModelMeshingEnabled != null) {
                    viewModelMeshingEnabledValue = viewModelMeshingEnabled.getValue();
                }
                viewModelMeshingEnabledBoolean = safeUnbox(viewModelMeshingEnabledValue);
                if (meshingEnabledDirty != 0L) {
                    dirtyFlags1 |= viewModelMeshingEnabledBoolean ? 0x200L : 0x100L;
                }
                meshingEnabledVisibility = viewModelMeshingEnabledBoolean ? View.VISIBLE : View.GONE;
            }
            // Selected and pending actions come from plain getters, not LiveData, so they are read
            // only on bits 32 and 33 and later changes to them are not observed.
            if ((dirtyFlags & 0x300000000L) != 0L && viewModel != null) {
                viewModelSelectedAction = viewModel.getSelectedAction();
                viewModelPendingAction = viewModel.getPendingAction();
            }
            if ((dirtyFlags & 0x300001000L) != 0L) {
                // The model's name becomes footerTextSecond's text.
                LiveData<String> viewModelTitle = viewModel != null ? viewModel.getName() : null;
                updateLiveDataRegistration(12, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.getValue();
                }
            }
            // Add-ticket allowed controls infoText's visibility, while infoText's text comes from
            // slot 6.
            long addTicketAllowedDirty = dirtyFlags & 0x300002000L;
            if (addTicketAllowedDirty != 0L) {
                LiveData<Boolean> viewModelAddTicketAllowed = viewModel != null ? viewModel.getAddTicketAllowed() : null;
                updateLiveDataRegistration(13, viewModelAddTicketAllowed);
                boolean viewModelAddTicketAllowedBoolean = safeUnbox(viewModelAddTicketAllowed != null ? viewModelAddTicketAllowed.getValue() : null);
                addTicketAllowedVisibility = viewModelAddTicketAllowedBoolean ? View.VISIBLE : View.GONE;
                if (addTicketAllowedDirty != 0L) {
                    dirtyFlags |= viewModelAddTicketAllowedBoolean ? 0x800000000000L : 0x400000000000L;
                }
            }
            // Slot 14 observes the weak-connection hint again for actionCardSecondary; the mask
            // also has slot 23 because the card needs both. A true value sets 0x80000 in the local
            // second mask, which triggers the details-hidden read below.
            long weakConnectionCardDirty = dirtyFlags & 0x300804000L;
            if (weakConnectionCardDirty != 0L) {
                LiveData<Boolean> viewModelWeakConnectionHint = viewModel != null ? viewModel.getWeakConnectionHintVisible() : null;
                updateLiveDataRegistration(14, viewModelWeakConnectionHint);
                viewModelWeakConnectionHintVisibleBoolean = safeUnbox(viewModelWeakConnectionHint != null ? viewModelWeakConnectionHint.getValue() : null);
                if (weakConnectionCardDirty != 0L) {
                    dirtyFlags1 |= viewModelWeakConnectionHintVisibleBoolean ? 0x80000L : 0x40000L;
                }
            }
            if ((dirtyFlags & 0x300008000L) != 0L) {
                // Context-based drawable for iconImage; a null value is passed on to the image
                // adapter.
                LiveData<Drawable> viewModelIconDrawable = viewModel != null ? viewModel.iconDrawable(getRoot().getContext()) : null;
                updateLiveDataRegistration(15, viewModelIconDrawable);
                if (viewModelIconDrawable != null) {
                    viewModelIconDrawableValue = viewModelIconDrawable.getValue();
                }
            }
            if ((dirtyFlags & 0x300010000L) != 0L) {
                // Colour for iconImage's tint; null becomes 0.
                LiveData<Integer> viewModelIconColor = viewModel != null ? viewModel.iconColor(getRoot().getContext()) : null;
                updateLiveDataRegistration(16, viewModelIconColor);
                iconColor = safeUnbox(viewModelIconColor != null ? viewModelIconColor.getValue() : null);
            }
            if ((dirtyFlags & 0x300020000L) != 0L) {
                // Colour for footerTextFirst's text; null becomes 0.
                LiveData<Integer> viewModelLockColor = viewModel != null ? viewModel.lockColor(getRoot().getContext()) : null;
                updateLiveDataRegistration(17, viewModelLockColor);
                lockColor = safeUnbox(viewModelLockColor != null ? viewModelLockColor.getValue() : null);
            }
            // Two-level observation: slot 18 watches the LiveData that supplies the current hint
            // LiveData, and slot 8 watches that inner one. When slot 18 yields a new inner
            // LiveData, re-registering slot 8 moves the observer onto it, so a change at either
            // level refreshes iconLeft and detailText.
            long hintTextsDirty = dirtyFlags & 0x300040100L;
            if (hintTextsDirty != 0L) {
                LiveData<MutableLiveData<String>> viewModelHintTexts = viewModel != null ? viewModel.getHintTexts() : null;
                updateLiveDataRegistration(18, viewModelHintTexts);
                MutableLiveData<String> viewModelHintTextsValue = viewModelHintTexts != null ? viewModelHintTexts.getValue() : null;
                updateLiveDataRegistration(8, viewModelHintTextsValue);
                String hintTextValue = viewModelHintTextsValue != null ? viewModelHintTextsValue.getValue() : null;
                boolean hintTextPresent = hintTextValue != null;
                Resources resources = this.detailText.getResources();
                // The text is formatted even when the hint is null, but that case also sets both
                // views GONE. Example: a hint of "x" gives hint_format filled with "x" and
                // VISIBLE.
                hintText = resources.getString(StringIds.hint_format, new Object[]{hintTextValue});
                if (hintTextsDirty != 0L) {
                    dirtyFlags1 |= hintTextPresent ? 0x2000L : 0x1000L;
                }
                hintTextVisibility = hintTextPresent ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x300080000L) != 0L) {
                LiveData<Drawable> viewModelLockIcon = viewModel != null ? viewModel.lockIcon(getRoot().getContext()) : null;
                updateLiveDataRegistration(19, viewModelLockIcon);
                if (viewModelLockIcon != null) {
                    viewModelLockIconValue = viewModelLockIcon.getValue();
                }
            }
            // Example: 3 gives badge text "3", the plural string for count 3, and VISIBLE for
            // badgeCount and subtitleText. 0 gives "0" but GONE, and -1 gives "-1" and GONE. Null
            // gives null text, count 0 and GONE.
            long signalStrengthDirty = dirtyFlags & 0x300100000L;
            if (signalStrengthDirty != 0L) {
                LiveData<Integer> viewModelSignalStrength = viewModel != null ? viewModel.getSignalStrength() : null;
                updateLiveDataRegistration(20, viewModelSignalStrength);
                Integer viewModelSignalStrengthValue = viewModelSignalStrength != null ? viewModelSignalStrength.getValue() : null;
                int signalStrength = safeUnbox(viewModelSignalStrengthValue);
                int signalStrengthCount = safeUnbox(viewModelSignalStrengthValue);
                if (viewModelSignalStrengthValue != null) {
                    signalStrengthText = viewModelSignalStrengthValue.toString();
                }
                boolean signalStrengthPositive = signalStrength > 0;
                // The plural form is chosen by the signal-strength count, using subtitleText's
                // resources.
                signalStrengthQuantityText = this.subtitleText.getResources().getQuantityString(PluralIds.signal_strength, signalStrengthCount);
                if (signalStrengthDirty != 0L) {
                    dirtyFlags1 |= signalStrengthPositive ? 0x800L : 0x400L;
                }
                signalStrengthVisibility = signalStrengthPositive ? View.VISIBLE : View.GONE;
            }
            long renameAllowedDirty = dirtyFlags & 0x300200000L;
            if (renameAllowedDirty != 0L) {
                // Rename allowed controls imageAvatar's visibility; null counts as false.
                LiveData<Boolean> viewModelRenameAllowed = viewModel != null ? viewModel.getRenameAllowed() : null;
                updateLiveDataRegistration(21, viewModelRenameAllowed);
                boolean viewModelRenameAllowedBoolean = safeUnbox(viewModelRenameAllowed != null ? viewModelRenameAllowed.getValue() : null);
                if (renameAllowedDirty != 0L) {
                    dirtyFlags1 |= viewModelRenameAllowedBoolean ? 2L : 1L;
                }
                renameAllowedVisibility = viewModelRenameAllowedBoolean ? View.VISIBLE : View.GONE;
            }
            // Same pattern as signal strength, applied to badgeStatus and titleText. Example: 2
            // gives "2", the signal_level plural for 2 and VISIBLE; null gives null text, count 0
            // and GONE.
            long signalLevelDirty = dirtyFlags & 0x300400000L;
            if (signalLevelDirty != 0L) {
                LiveData<Integer> viewModelSignalLevel = viewModel != null ? viewModel.getSignalLevel() : null;
                updateLiveDataRegistration(22, viewModelSignalLevel);
                Integer viewModelSignalLevelValue = viewModelSignalLevel != null ? viewModelSignalLevel.getValue() : null;
                signalLevelText = viewModelSignalLevelValue != null ? viewModelSignalLevelValue.toString() : null;
                int signalLevelCount = safeUnbox(viewModelSignalLevelValue);
                int signalLevel = safeUnbox(viewModelSignalLevelValue);
                signalLevelQuantityText = this.titleText.getResources().getQuantityString(PluralIds.signal_level, signalLevelCount);
                boolean signalLevelPositive = signalLevel > 0;
                if (signalLevelDirty != 0L) {
                    dirtyFlags1 |= signalLevelPositive ? 0x80L : 0x40L;
                }
                signalLevelVisibility = signalLevelPositive ? View.VISIBLE : View.GONE;
            }
            long meshedStateDirty = dirtyFlags & 0x301000000L;
            if (meshedStateDirty != 0L) {
                // Meshed state controls captionText's visibility.
                LiveData<Boolean> viewModelMeshedState = viewModel != null ? viewModel.getMeshedState() : null;
                updateLiveDataRegistration(24, viewModelMeshedState);
                boolean viewModelMeshedStateBoolean = safeUnbox(viewModelMeshedState != null ? viewModelMeshedState.getValue() : null);
                meshedStateVisibility = viewModelMeshedStateBoolean ? View.VISIBLE : View.GONE;
                if (meshedStateDirty != 0L) {
                    dirtyFlags |= viewModelMeshedStateBoolean ? Long.MIN_VALUE : 0x4000000000000000L;
                }
            }
            long shareEnabledDirty = dirtyFlags & 0x304000000L;
            if (shareEnabledDirty != 0L) {
                // Share enabled controls imageLogo's visibility.
                LiveData<Boolean> viewModelShareEnabled = viewModel != null ? viewModel.getShareEnabled() : null;
                updateLiveDataRegistration(26, viewModelShareEnabled);
                boolean viewModelShareEnabledBoolean = safeUnbox(viewModelShareEnabled != null ? viewModelShareEnabled.getValue() : null);
                shareEnabledVisibility = viewModelShareEnabledBoolean ? View.VISIBLE : View.GONE;
                if (shareEnabledDirty != 0L) {
                    dirtyFlags |= viewModelShareEnabledBoolean ? 0x800000000000000L : 0x400000000000000L;
                }
            }
            if ((dirtyFlags & 0x308000000L) != 0L) {
                // The action button data for actionCardPrimary, passed on even when null.
                LiveData<ButtonData> viewModelActionLiveData = viewModel != null ? viewModel.getActionLiveData() : null;
                updateLiveDataRegistration(27, viewModelActionLiveData);
                if (viewModelActionLiveData != null) {
                    viewModelActionValue = viewModelActionLiveData.getValue();
                }
            }
            long meshMasterDirty = dirtyFlags & 0x310000000L;
            if (meshMasterDirty != 0L) {
                // Mesh master controls submitButton's visibility.
                LiveData<Boolean> viewModelMeshMaster = viewModel != null ? viewModel.getMeshMaster() : null;
                updateLiveDataRegistration(28, viewModelMeshMaster);
                boolean viewModelMeshMasterBoolean = safeUnbox(viewModelMeshMaster != null ? viewModelMeshMaster.getValue() : null);
                meshMasterVisibility = viewModelMeshMasterBoolean ? View.VISIBLE : View.GONE;
                if (meshMasterDirty != 0L) {
                    dirtyFlags |= viewModelMeshMasterBoolean ? 0x20000000000000L : 0x10000000000000L;
                }
            }
            // The mask also covers slots 10 and 23 because weakConnectionButton depends on the
            // profile lock, details hidden and the slot-10 hint together. A true value sets
            // 0x200000 in the local second mask, which also triggers the details-hidden read
            // below.
            long profileLockedDirty = dirtyFlags & 0x320800400L;
            if (profileLockedDirty != 0L) {
                LiveData<Boolean> viewModelProfileLocked = viewModel != null ? viewModel.getProfileLocked() : null;
                updateLiveDataRegistration(29, viewModelProfileLocked);
                viewModelProfileLockedBoolean = safeUnbox(viewModelProfileLocked != null ? viewModelProfileLocked.getValue() : null);
                if (profileLockedDirty != 0L) {
                    dirtyFlags1 |= viewModelProfileLockedBoolean ? 0x200000L : 0x100000L;
                }
            }
            // Slot 11 is in the mask because the divider combines renameVisible with
            // meshingEnabled. A false value sets bit 34 (0x400000000), which makes the step after
            // this block re-read meshingEnabled, since the meshing stage does not run when only
            // slot 30 changed.
            long renameVisibleDirty = dirtyFlags & 0x340000800L;
            if (renameVisibleDirty != 0L) {
                LiveData<Boolean> viewModelRenameVisible = viewModel != null ? viewModel.getRenameVisible() : null;
                updateLiveDataRegistration(30, viewModelRenameVisible);
                viewModelRenameVisibleBoolean = safeUnbox(viewModelRenameVisible != null ? viewModelRenameVisible.getValue() : null);
                if (renameVisibleDirty != 0L) {
                    dirtyFlags |= viewModelRenameVisibleBoolean ? 0x800000000L : 0x400000000L;
                }
                // This narrower check leaves out slot 11: groupFooter depends only on
                // renameVisible and bits 32 and 33.
                if ((dirtyFlags & 0x340000000L) != 0L) {
                    dirtyFlags |= viewModelRenameVisibleBoolean ? 0x8000000000000L : 0x4000000000000L;
                }
                if ((dirtyFlags & 0x340000000L) != 0L) {
                    renameVisibleVisibility = viewModelRenameVisibleBoolean ? View.VISIBLE : View.GONE;
                } else {
                    renameVisibleVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x380000000L) != 0L) {
                // Context-based lock text, shown in labelFirst.
                LiveData<String> viewModelLockText = viewModel != null ? viewModel.lockText(getRoot().getContext()) : null;
                updateLiveDataRegistration(31, viewModelLockText);
                if (viewModelLockText != null) {
                    viewModelLockTextValue = viewModelLockText.getValue();
                }
            }
        }

        // Values that depend on flags raised while evaluating the block above
        boolean notInternetAccessible;
        // Runs only when the lock hint is true. It reads internet accessibility again (slot 0) so
        // that lockHintVisibility can require it to be false. Otherwise notInternetAccessible
        // stays false, which gives the same GONE result.
        if ((dirtyFlags1 & 0x20000L) != 0L) {
            LiveData<Boolean> internetAccessibleLiveData = viewModel != null ? viewModel.getInternetAccessibleLiveData() : viewModelInternetAccessibleLiveData;
            updateLiveDataRegistration(0, internetAccessibleLiveData);
            boolean internetAccessible = safeUnbox(internetAccessibleLiveData != null ? internetAccessibleLiveData.getValue() : viewModelInternetAccessibleValue);
            if ((dirtyFlags & 0x300000001L) != 0L) {
                if (internetAccessible) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
            notInternetAccessible = !internetAccessible;
        } else {
            notInternetAccessible = false;
        }
        // Bit 34 means renameVisible was false, so the divider depends on meshingEnabled alone.
        // The value is read here because the earlier meshing stage runs only for slot 11 and bits
        // 32 and 33.
        if ((dirtyFlags & 0x400000000L) != 0L) {
            LiveData<Boolean> meshingEnabledLiveData = viewModel != null ? viewModel.getMeshingEnabled() : viewModelMeshingEnabled;
            updateLiveDataRegistration(11, meshingEnabledLiveData);
            viewModelMeshingEnabledBoolean = safeUnbox(meshingEnabledLiveData != null ? meshingEnabledLiveData.getValue() : viewModelMeshingEnabledValue);
            if ((dirtyFlags & 0x300000800L) != 0L) {
                dirtyFlags1 |= viewModelMeshingEnabledBoolean ? 0x200L : 0x100L;
            }
        }
        boolean detailsShown;
        // Details hidden (slot 23) is read only when something can use it: the slot-14 hint is
        // true or the profile is locked. detailsShown is its negation, so a null value counts as
        // shown.
        if ((dirtyFlags1 & 0x280000L) != 0L) {
            LiveData<Boolean> viewModelDetailsHidden = viewModel != null ? viewModel.getDetailsHidden() : null;
            updateLiveDataRegistration(23, viewModelDetailsHidden);
            detailsShown = !safeUnbox(viewModelDetailsHidden != null ? viewModelDetailsHidden.getValue() : null);
        } else {
            detailsShown = false;
        }
        boolean meshHintShown;
        // The dismissed flag (slot 25) is read only when the mesh hint is visible; meshHintShown
        // is its negation, so null counts as not dismissed.
        if ((dirtyFlags & 0x80000000000000L) != 0L) {
            LiveData<Boolean> viewModelMeshHintDismissed = viewModel != null ? viewModel.getMeshHintDismissed() : null;
            updateLiveDataRegistration(25, viewModelMeshHintDismissed);
            meshHintShown = !safeUnbox(viewModelMeshHintDismissed != null ? viewModelMeshHintDismissed.getValue() : null);
        } else {
            meshHintShown = false;
        }
        // Divider visibility is renameVisible OR meshingEnabled. Example: renameVisible false and
        // meshing true gives VISIBLE; both false gives GONE. groupExtras already took its value in
        // the meshing stage, so forcing the boolean true here does not affect it.
        long dividerDirty = dirtyFlags & 0x340000800L;
        int dividerVisibility;
        if (dividerDirty != 0L) {
            if (viewModelRenameVisibleBoolean) {
                viewModelMeshingEnabledBoolean = true;
            }
            if (dividerDirty != 0L) {
                dirtyFlags |= viewModelMeshingEnabledBoolean ? 0x20000000000L : 0x10000000000L;
            }
            dividerVisibility = viewModelMeshingEnabledBoolean ? View.VISIBLE : View.GONE;
        } else {
            dividerVisibility = 0;
        }
        long meshHintCardDirty = dirtyFlags & 0x302000008L;
        int meshHintVisibility;
        // actionCardPrimary is VISIBLE only when the mesh hint is visible and not dismissed.
        // Example: visible true and dismissed false gives VISIBLE; visible false gives GONE
        // without the dismissed flag being read.
        if (meshHintCardDirty != 0L) {
            if (!viewModelMeshHintVisibleBoolean) {
                meshHintShown = false;
            }
            if (meshHintCardDirty != 0L) {
                dirtyFlags |= meshHintShown ? 0x2000000000000L : 0x1000000000000L;
            }
            meshHintVisibility = meshHintShown ? View.VISIBLE : View.GONE;
        } else {
            meshHintVisibility = 0;
        }
        // imageBadge is VISIBLE only for a visible lock hint while internet is not accessible.
        // Example: hint true and accessible true gives GONE.
        int lockHintVisibility = (dirtyFlags & 0x300000011L) != 0L ? (viewModelLockHintVisibleBoolean && notInternetAccessible ? View.VISIBLE : View.GONE) : 0;
        int weakConnectionCardVisibility;
        // actionCardSecondary must use detailsShown before the profile-lock override below changes
        // it. It is VISIBLE only when the slot-14 hint is true and details are not hidden.
        if ((dirtyFlags & 0x300804000L) != 0L) {
            weakConnectionCardVisibility = (viewModelWeakConnectionHintVisibleBoolean && detailsShown) ? View.VISIBLE : View.GONE;
        } else {
            weakConnectionCardVisibility = 0;
        }
        long weakConnectionButtonDirty = dirtyFlags & 0x320800400L;
        // From here on, detailsShown means profile locked and details not hidden, and it is reused
        // for weakConnectionButton.
        if (weakConnectionButtonDirty != 0L) {
            if (!viewModelProfileLockedBoolean) {
                detailsShown = false;
            }
            if (weakConnectionButtonDirty != 0L) {
                dirtyFlags |= detailsShown ? 0x8000000000L : 0x4000000000L;
            }
        } else {
            detailsShown = false;
        }
        boolean weakConnectionHintHidden;
        // Bit 0x8000000000 is set just above only when that combined condition held, so the
        // slot-10 hint is read only then. weakConnectionHintHidden is its negation, with null
        // counting as hidden.
        if ((dirtyFlags & 0x8000000000L) != 0L) {
            LiveData<Boolean> weakConnectionHintLiveData = viewModel != null ? viewModel.getWeakConnectionHintVisible() : viewModelWeakConnectionHintVisible;
            updateLiveDataRegistration(10, weakConnectionHintLiveData);
            boolean weakConnectionHintVisible = safeUnbox(weakConnectionHintLiveData != null ? weakConnectionHintLiveData.getValue() : viewModelWeakConnectionHintVisibleValue);
            if ((dirtyFlags & 0x300000400L) != 0L) {
                dirtyFlags |= weakConnectionHintVisible ? 0x2000000000000000L : 0x1000000000000000L;
            }
            weakConnectionHintHidden = !weakConnectionHintVisible;
        } else {
            weakConnectionHintHidden = false;
        }
        long weakConnectionVisibilityDirty = dirtyFlags & 0x320800400L;
        int weakConnectionButtonVisibility;
        // Result: weakConnectionButton is VISIBLE when the profile is locked, details are not
        // hidden and the slot-10 hint is false or null. Example: locked true, hidden false and
        // hint true gives GONE.
        if (weakConnectionVisibilityDirty != 0L) {
            if (!detailsShown) {
                weakConnectionHintHidden = false;
            }
            if (weakConnectionVisibilityDirty != 0L) {
                dirtyFlags |= weakConnectionHintHidden ? 0x2000000000L : 0x1000000000L;
            }
            weakConnectionButtonVisibility = weakConnectionHintHidden ? View.VISIBLE : View.GONE;
        } else {
            weakConnectionButtonVisibility = 0;
        }

        // Each view is written only when its mask meets the bits behind this pass. Each mask is
        // the union of the slots its values came from plus bits 32 and 33.
        if ((dirtyFlags & 0x300000001L) != 0L) {
            this.actionButton.setVisibility(internetAccessibleVisibility);
        }
        if ((dirtyFlags & 0x300000020L) != 0L) {
            // The mesh state, possibly null, is passed as the last argument.
            AvmBindings.setButtonState(this.actionButton, null, viewModelMeshStateValue);
        }
        if ((dirtyFlags & 0x300400000L) != 0L) {
            // The signal-level badge and its plural text share one visibility.
            BadgeViewBindings.setBadgeText(this.badgeStatus, signalLevelText);
            this.badgeStatus.setVisibility(signalLevelVisibility);
            TextBindingAdapter.setText(this.titleText, signalLevelQuantityText);
            this.titleText.setVisibility(signalLevelVisibility);
        }
        if ((dirtyFlags & 0x340000800L) != 0L) {
            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x302000008L) != 0L) {
            this.actionCardPrimary.setVisibility(meshHintVisibility);
        }
        if ((dirtyFlags & 0x308000000L) != 0L) {
            // actionCardPrimary takes its main button data from slot 27, written separately from
            // its secondary data below.
            ActionCardBindings.setButtonData(this.actionCardPrimary, viewModelActionValue);
        }
        if ((dirtyFlags & 0x300000000L) != 0L) {
            // These plain getter values are written only on bits 32 and 33: the selected action as
            // actionCardPrimary's secondary data, and the pending action as actionCardSecondary's
            // data.
            ActionCardBindings.setSecondaryButtonData(this.actionCardPrimary, viewModelSelectedAction);
            ActionCardBindings.setButtonData(this.actionCardSecondary, viewModelPendingAction);
        }
        if ((dirtyFlags & 0x300804000L) != 0L) {
            this.actionCardSecondary.setVisibility(weakConnectionCardVisibility);
        }
        if ((dirtyFlags & 0x300100000L) != 0L) {
            BadgeViewBindings.setBadgeText(this.badgeCount, signalStrengthText);
            this.badgeCount.setVisibility(signalStrengthVisibility);
            TextBindingAdapter.setText(this.subtitleText, signalStrengthQuantityText);
            this.subtitleText.setVisibility(signalStrengthVisibility);
        }
        if ((dirtyFlags & 0x300040100L) != 0L) {
            // iconLeft and detailText share the hint visibility, so both are shown or hidden
            // together.
            this.iconLeft.setVisibility(hintTextVisibility);
            TextBindingAdapter.setText(this.detailText, hintText);
            this.detailText.setVisibility(hintTextVisibility);
        }
        if ((dirtyFlags & 0x300000400L) != 0L) {
            this.contentRow.setVisibility(weakConnectionHintVisibility);
        }
        // Only bit 33 (invalidateAll) attaches the three listeners. A new view model alone leaves
        // the listeners in place; they read viewModel at click time.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            this.iconRight.setOnClickListener(this.firstClickListener);
            this.imageLogo.setOnClickListener(this.secondClickListener);
            this.weakConnectionButton.setOnClickListener(this.thirdClickListener);
        }
        if ((dirtyFlags & 0x300000002L) != 0L) {
            this.iconRight.setVisibility(meshConfiguredVisibility);
        }
        if ((dirtyFlags & 0x304000000L) != 0L) {
            this.imageLogo.setVisibility(shareEnabledVisibility);
        }
        if ((dirtyFlags & 0x320800400L) != 0L) {
            this.weakConnectionButton.setVisibility(weakConnectionButtonVisibility);
        }
        if ((dirtyFlags & 0x300000800L) != 0L) {
            this.groupExtras.setVisibility(meshingEnabledVisibility);
        }
        if ((dirtyFlags & 0x380000000L) != 0L) {
            // The lock text from slot 31 goes to labelFirst.
            TextBindingAdapter.setText(this.labelFirst, viewModelLockTextValue);
        }
        if ((dirtyFlags & 0x300000200L) != 0L) {
            TextBindingAdapter.setText(this.labelSecond, viewModelSubtitleValue);
            this.labelSecond.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x300200000L) != 0L) {
            this.imageAvatar.setVisibility(renameAllowedVisibility);
        }
        if ((dirtyFlags & 0x300000004L) != 0L) {
            // nameText and valueText share slot 2's visibility.
            this.nameText.setVisibility(internetAccessibleDetailVisibility);
            this.valueText.setVisibility(internetAccessibleDetailVisibility);
        }
        if ((dirtyFlags & 0x300000040L) != 0L) {
            // infoText's text (slot 6) and visibility (slot 13) come from different slots and are
            // written independently.
            TextBindingAdapter.setText(this.infoText, viewModelMeshStateTextValue);
        }
        if ((dirtyFlags & 0x300002000L) != 0L) {
            this.infoText.setVisibility(addTicketAllowedVisibility);
        }
        if ((dirtyFlags & 0x340000000L) != 0L) {
            // groupFooter follows renameVisible alone.
            this.groupFooter.setVisibility(renameVisibleVisibility);
        }
        if ((dirtyFlags & 0x300080000L) != 0L) {
            ImageBindingAdapter.setImageDrawable(this.imageFooter, viewModelLockIconValue);
        }
        if ((dirtyFlags & 0x300020000L) != 0L) {
            this.footerTextFirst.setTextColor(lockColor);
        }
        if ((dirtyFlags & 0x300000080L) != 0L) {
            // footerTextSecond's clickable flag (slot 7) and its text (slot 12) are updated
            // independently.
            this.footerTextSecond.setClickable(viewModelVisibleBoolean);
        }
        if ((dirtyFlags & 0x300001000L) != 0L) {
            TextBindingAdapter.setText(this.footerTextSecond, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x300000011L) != 0L) {
            this.imageBadge.setVisibility(lockHintVisibility);
        }
        if ((dirtyFlags & 0x300008000L) != 0L) {
            ImageBindingAdapter.setImageDrawable(this.iconImage, viewModelIconDrawableValue);
        }
        // setImageTintList exists from API 21, so older builds skip the tint and keep the drawable
        // as set. The colour int is first turned into a ColorStateList.
        if ((dirtyFlags & 0x300010000L) != 0L && getBuildSdkInt() >= 21) {
            this.iconImage.setImageTintList(TintBindingAdapter.toColorStateList(iconColor));
        }
        if ((dirtyFlags & 0x301000000L) != 0L) {
            // Meshed state shows or hides captionText.
            this.captionText.setVisibility(meshedStateVisibility);
        }
        if ((dirtyFlags & 0x310000000L) != 0L) {
            // Mesh master shows or hides submitButton.
            this.submitButton.setVisibility(meshMasterVisibility);
        }
    }

}
