/*
 * Binds a NetworkDeviceCardModel's LiveData values to the text and visibility of a device card's
 * views. Calling setViewModel, or a change to an observed LiveData, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock and
 * recomputes only the sections whose masks they touch. It re-registers each LiveData it reads
 * under its field id and writes the results to the views. Bits above 0x200 record which branch of
 * a condition was taken, so later steps read more LiveData only when their result depends on it.
 */
package app.layout.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.networkcard.BR;
import app.networkcard.MenuIds;
import app.networkcard.NetworkDeviceCardModel;
import app.networkcard.PluralIds;

import binding.TextBindingAdapter;

import de.zalriza.android.adc.molecules.BadgeView;
import de.zalriza.android.adc.molecules.PathFactory;

/**
 * The view fields come from FlowBadgeBinding. This class fills them from the mapped bindings array
 * and adds the two ConstraintLayouts it keeps itself.
 */
public class ItemBadgeBinding extends FlowBadgeBinding  {

    /**
     * The layout has no included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each menu view id to a slot of the bindings array, from 10 to 14. mapBindings stores a
     * view that carries one of these ids at its slot, next to the views it finds at slots 0 to 9.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(MenuIds.menuMesh, 10);
        viewsWithIds.put(MenuIds.menuLock, 11);
        viewsWithIds.put(MenuIds.menuWeak, 12);
        viewsWithIds.put(MenuIds.menuRename, 13);
        viewsWithIds.put(MenuIds.menuSelect, 14);
    }
    /**
     * Slot 0 of the bindings array, the root of the card.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Slot 4. Its visibility comes from contentVisibility in executeBindings.
     */
    private final ConstraintLayout contentLayout;

    public ItemBadgeBinding(DataBindingComponent bindingComponent, View root) {
        // Collects all 15 views into one array in a single pass over the tree. The private
        // constructor then casts each slot to its type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15,
            includedLayouts, viewsWithIds));
    }
    private ItemBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 matches the eight observable field ids, 0 to 7, that updateLiveDataRegistration
        // and onFieldChange use.
        super(bindingComponent, root, 8
            , (Flow) bindings[9]
            , (BadgeView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (ImageView) bindings[10]
            , (Flow) bindings[5]
            , (ImageView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            , (Flow) bindings[6]
            , (ImageView) bindings[13]
            , (TextView) bindings[14]
            );
        // Each stored view has its tag cleared, and this is done only after the view was picked
        // out of the bindings array.
        this.flowFirst.setTag(null);
        this.badgeStatus.setTag(null);
        this.labelTop.setTag(null);
        this.labelMiddle.setTag(null);
        this.labelBottom.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.contentLayout.setTag(null);
        this.flowSecond.setTag(null);
        this.textSecond.setTag(null);
        this.flowThird.setTag(null);
        // Links the root view to this binding.
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are replaced. That is enough,
                // because 0x200 lies inside every section mask in executeBindings, so all views
                // are recomputed.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the internal branch bits, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.viewModel is known here. Any other id returns false, so the caller can tell the
        // variable does not belong to this layout. A value of another type fails the cast with a
        // ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            {
                setViewModel((NetworkDeviceCardModel) variable);
            }
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(NetworkDeviceCardModel ViewModel) {
        // Bit 0x100 is in every section mask, so a new model rebinds every view. With null, all
        // texts become null and every optional part is hidden except labelMiddle, because a null
        // subtitle does not count as empty.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration. Id n maps to dirty bit 1 <<
        // n, so id 0 gives 0x1 and id 7 gives 0x80.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoMesh((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeDescription((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeSignalLevel((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeSubtitle((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeShareEnabled((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeProfileLocked((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeAutoMeshState((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
        }
        // An unknown id returns false, so no rebind follows.
        return false;
    }
    private boolean onChangeAutoMesh(LiveData<Boolean> ViewModelAutoMesh, int fieldId) {
        // Only a BR._all notification marks the field dirty. Returning true is what makes the base
        // class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescription(MutableLiveData<String> ViewModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignalLevel(MutableLiveData<Integer> ViewModelSignalLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(MutableLiveData<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShareEnabled(LiveData<Boolean> ViewModelShareEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileLocked(LiveData<Boolean> ViewModelProfileLocked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoMeshState(LiveData<Boolean> ViewModelAutoMeshState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step. A change that arrives during this
        // pass then sets fresh bits for another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NetworkDeviceCardModel viewModel = this.viewModel;
        String viewModelDescriptionGetValue = null;
        String viewModelTitleGetValue = null;
        boolean descriptionSameAsTitle = false;
        LiveData<Integer> viewModelSignalLevel = null;
        Integer viewModelSignalLevelGetValue = null;
        String signalLevelText = null;
        String deviceCountText = null;
        boolean hasSignal = false;
        int badgeVisibility = 0;
        String viewModelSubtitleGetValue = null;
        int subtitleVisibility = 0;
        boolean profileLocked = false;
        int autoMeshStateVisibility = 0;

        // 0x3ff covers the ten input bits, from 0x1 to 0x200. Without any of them, no LiveData is
        // read.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x382 covers the description, the title, the model and invalidateAll.
            if ((dirtyFlags & 0x382L) != 0) {
                LiveData<String> viewModelDescription = null;
                LiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.title
                    viewModelTitle = viewModel.getName();
                }
                // Registering again under ids 1 and 7 keeps onFieldChange notified when the model
                // or its LiveData objects change.
                updateLiveDataRegistration(1, viewModelDescription);
                updateLiveDataRegistration(7, viewModelTitle);

                if (viewModelDescription != null) {
                    // read viewModel.description.getValue()
                    viewModelDescriptionGetValue = viewModelDescription.getValue();
                }
                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }

                // read viewModel.title.getValue() == viewModel.description.getValue()
                descriptionSameAsTitle = (viewModelTitleGetValue) == null ? (viewModelDescriptionGetValue) == null : viewModelTitleGetValue.equals(viewModelDescriptionGetValue);
                // The comparison is null-safe, so two nulls count as equal and hide the
                // description. Bit 0x1000000 marks texts that differ, and only then is the
                // emptiness test applied later.
                if((dirtyFlags & 0x382L) != 0) {
                    if(descriptionSameAsTitle) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            }

            // 0x304 covers the signal level, the model and invalidateAll.
            if ((dirtyFlags & 0x304L) != 0) {
                if (viewModel != null) {
                    // read viewModel.signalLevel
                    viewModelSignalLevel = viewModel.getSignalLevel();
                }
                updateLiveDataRegistration(2, viewModelSignalLevel);

                if (viewModelSignalLevel != null) {
                    // read viewModel.signalLevel.getValue()
                    viewModelSignalLevelGetValue = viewModelSignalLevel.getValue();
                }
                if (viewModelSignalLevelGetValue != null) {
                    // A null level leaves signalLevelText null, so the badge label is set to null.
                    signalLevelText = viewModelSignalLevelGetValue.toString();
                }

                // safeUnbox turns null into 0. For example, a level of 3 gives the text "3", the
                // quantity string for 3, and a visible flowFirst. A level of 0 or null gives the
                // count 0 and leaves flowFirst GONE.
                int deviceCount = ViewDataBinding.safeUnbox(viewModelSignalLevelGetValue);
                int signalLevelInt = ViewDataBinding.safeUnbox(viewModelSignalLevelGetValue);
                // read labelTop.getResources().getQuantityString(R.plurals.deviceCount, safeUnbox(viewModel.signalLevel.getValue()))
                deviceCountText = labelTop.getResources().getQuantityString(PluralIds.deviceCount, deviceCount);
                hasSignal = (signalLevelInt) > (0);
                // Bit 0x20000 or 0x10000 records whether hasSignal was true.
                if((dirtyFlags & 0x304L) != 0) {
                    if(hasSignal) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                badgeVisibility = (hasSignal) ? (View.VISIBLE) : (View.GONE);
            }

            // 0x308 covers the subtitle, the model and invalidateAll.
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(3, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.getValue()
                    viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                }

                boolean subtitleEmpty = false;
                // Only a non-null empty string counts as empty. A null subtitle leaves labelMiddle
                // VISIBLE with null text.
                if (viewModelSubtitleGetValue != null) {
                    // read viewModel.subtitle.getValue().isEmpty()
                    subtitleEmpty = viewModelSubtitleGetValue.isEmpty();
                }
                if((dirtyFlags & 0x308L) != 0) {
                    if(subtitleEmpty) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                subtitleVisibility = (subtitleEmpty) ? (View.GONE) : (View.VISIBLE);
            }

            // 0x335 adds to profileLocked's own bit the signal, share and field 0 bits, because
            // the content and share visibility computed later need profileLocked whenever any of
            // them changes.
            if ((dirtyFlags & 0x335L) != 0) {
                LiveData<Boolean> viewModelProfileLocked = null;
                if (viewModel != null) {
                    // read viewModel.profileLocked
                    viewModelProfileLocked = viewModel.getProfileLocked();
                }
                updateLiveDataRegistration(5, viewModelProfileLocked);

                // A missing LiveData or a null value reads as false.
                profileLocked = ViewDataBinding.safeUnbox(viewModelProfileLocked != null ? viewModelProfileLocked.getValue() : null);
                // Bit 0x40000 (not locked) makes a later step compute hasSignal, and bit 0x8000000
                // (locked) makes the share step read shareEnabled.
                if((dirtyFlags & 0x325L) != 0) {
                    if(profileLocked) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x330L) != 0) {
                    if(profileLocked) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
            }

            // 0x340 covers the auto mesh state, the model and invalidateAll.
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<Boolean> viewModelAutoMeshState = null;
                if (viewModel != null) {
                    // read viewModel.autoMeshState
                    viewModelAutoMeshState = viewModel.getAutoMeshState();
                }
                updateLiveDataRegistration(6, viewModelAutoMeshState);

                // A null value reads as false, which hides flowSecond.
                boolean autoMeshState = ViewDataBinding.safeUnbox(viewModelAutoMeshState != null ? viewModelAutoMeshState.getValue() : null);
                if((dirtyFlags & 0x340L) != 0) {
                    if(autoMeshState) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                autoMeshStateVisibility = (autoMeshState) ? (View.VISIBLE) : (View.GONE);
            }
        }

        boolean descriptionHidden;
        // Emptiness counts only when the description differs from the title and is not null, so a
        // null description that differs from the title stays visible.
        if ((dirtyFlags & 0x1000000L) != 0 && viewModelDescriptionGetValue != null) {
            descriptionHidden = viewModelDescriptionGetValue.isEmpty();
        }
        else {
            descriptionHidden = false;
        }

        // This runs when the profile is not locked. The signal section may have been skipped, for
        // example when only bit 0x20 was set because the lock turned off. So the level is read
        // again here and field 2 re-registered.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (viewModel != null) {
                // read viewModel.signalLevel
                viewModelSignalLevel = viewModel.getSignalLevel();
            }
            updateLiveDataRegistration(2, viewModelSignalLevel);

            // If the LiveData is null, the fallback is the value read earlier, and safeUnbox turns
            // a null result into 0, which means no signal.
            hasSignal = ViewDataBinding.safeUnbox(viewModelSignalLevel != null ? viewModelSignalLevel.getValue() : viewModelSignalLevelGetValue) > 0;
            if((dirtyFlags & 0x304L) != 0) {
                if(hasSignal) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }

        boolean shareDisabled;
        // shareEnabled is read only when the profile is locked. A null value reads as not enabled,
        // which makes shareDisabled true.
        if ((dirtyFlags & 0x8000000L) != 0) {
            LiveData<Boolean> viewModelShareEnabled = null;
            if (viewModel != null) {
                // read viewModel.shareEnabled
                viewModelShareEnabled = viewModel.getShareEnabled();
            }
            updateLiveDataRegistration(4, viewModelShareEnabled);

            shareDisabled = !ViewDataBinding.safeUnbox(viewModelShareEnabled != null ? viewModelShareEnabled.getValue() : null);
        }
        else {
            shareDisabled = false;
        }

        boolean lockedOrHasSignal;
        // This is the OR of the lock and the signal. For example, locked with level 0 still gives
        // true. Bit 0x4000 marks the case where neither holds, and only then is the auto mesh
        // LiveData read.
        if ((dirtyFlags & 0x325L) != 0) {
            lockedOrHasSignal = hasSignal;
            if (profileLocked) {
                lockedOrHasSignal = true;
            }
            if((dirtyFlags & 0x325L) != 0) {
                if(lockedOrHasSignal) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        else {
            lockedOrHasSignal = false;
        }

        int descriptionVisibility;
        // For example, a title and description both "Hub" gives GONE, and an empty description
        // gives GONE. A title of "Hub" with a description of "Router" gives VISIBLE, as does a
        // title of "Hub" with a null description.
        if ((dirtyFlags & 0x382L) != 0) {
            // the description is hidden when it is empty or the same as the title
            if (descriptionSameAsTitle) {
                descriptionHidden = true;
            }
            if((dirtyFlags & 0x382L) != 0) {
                if(descriptionHidden) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            descriptionVisibility = (descriptionHidden) ? (View.GONE) : (View.VISIBLE);
        }
        else {
            descriptionVisibility = 0;
        }

        int shareVisibility;
        // flowThird is visible only when the profile is locked and sharing is not enabled. For
        // example, locked with shareEnabled false gives VISIBLE, while an unlocked profile gives
        // GONE whatever the share value.
        if ((dirtyFlags & 0x330L) != 0) {
            if (!profileLocked) {
                shareDisabled = false;
            }
            if((dirtyFlags & 0x330L) != 0) {
                if(shareDisabled) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            shareVisibility = (shareDisabled) ? (View.VISIBLE) : (View.GONE);
        }
        else {
            shareVisibility = 0;
        }

        int contentVisibility = 0;
        boolean autoMesh;
        // The same auto mesh state LiveData is also observed under field 0. Here it is read and
        // registered only when there is neither a lock nor a signal.
        if ((dirtyFlags & 0x4000L) != 0) {
            LiveData<Boolean> viewModelAutoMesh = null;
            if (viewModel != null) {
                // the same auto mesh state is also registered under field 0
                viewModelAutoMesh = viewModel.getAutoMeshState();
            }
            updateLiveDataRegistration(0, viewModelAutoMesh);

            autoMesh = ViewDataBinding.safeUnbox(viewModelAutoMesh != null ? viewModelAutoMesh.getValue() : null);
        }
        else {
            autoMesh = false;
        }
        // The content is visible when the profile is locked, the level is above 0, or the auto
        // mesh state is true. For example, unlocked with level 0 and auto mesh true gives VISIBLE,
        // and all three false gives GONE.
        if ((dirtyFlags & 0x325L) != 0) {
            if (lockedOrHasSignal) {
                autoMesh = true;
            }
            if((dirtyFlags & 0x325L) != 0) {
                if(autoMesh) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            contentVisibility = (autoMesh) ? (View.VISIBLE) : (View.GONE);
        }

        // Each view write is guarded by the bits its value depends on, so a change to one LiveData
        // leaves unrelated views untouched.
        if ((dirtyFlags & 0x304L) != 0) {
            this.flowFirst.setVisibility(badgeVisibility);
            PathFactory.setBadgeLabel(this.badgeStatus, signalLevelText);
            TextBindingAdapter.setText(this.labelTop, deviceCountText);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextBindingAdapter.setText(this.labelMiddle, viewModelSubtitleGetValue);
            this.labelMiddle.setVisibility(subtitleVisibility);
        }
        // The title's text depends only on the title bit, the model and invalidateAll.
        if ((dirtyFlags & 0x380L) != 0) {
            TextBindingAdapter.setText(this.labelBottom, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x325L) != 0) {
            this.contentLayout.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.flowSecond.setVisibility(autoMeshStateVisibility);
        }
        // The text follows only description changes. Its visibility uses 0x382, so it also follows
        // the title, because hiding compares the description with the title.
        if ((dirtyFlags & 0x302L) != 0) {
            TextBindingAdapter.setText(this.textSecond, viewModelDescriptionGetValue);
        }
        if ((dirtyFlags & 0x382L) != 0) {
            this.textSecond.setVisibility(descriptionVisibility);
        }
        // 0x330 covers the lock and the share inputs that decide shareVisibility.
        if ((dirtyFlags & 0x330L) != 0) {
            this.flowThird.setVisibility(shareVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
