/*
 * Binds a button row for one template item to a TemplateItemViewModel. LiveData from the view
 * model sets the title text, the button's enabled state, a progress bar, an image view and the
 * visibility of a view group, and two click listeners call back into the view model. Each LiveData
 * change or setViewModel call sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the lock, recomputes only the values whose bits are set,
 * re-registers the LiveData observers and writes the results into the views. Click listeners are
 * attached only on a full-invalidate pass.
 */
package details.binding;

import androidx.lifecycle.LiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import adapters.TextBindings;
import callback.BindingClickListener;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.BR;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.TemplateItemViewModel;
import app.automation.Template;
import app.resources.VisibilityUtils;

public class ActionButtonBinding extends ButtonItemBinding implements BindingClickListener.ClickCallback {
    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by a binding tag. ViewIds.imageView is stored at
     * binding slot 6, which the constructor passes to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit meanings: 1 template, 2 loading LiveData in slot 1, 4 online state, 8 and 16 the two
     * LiveData slots behind the group, 32 success LiveData in slot 5, 64 view model replaced, 128
     * full invalidate. It is read and written only inside synchronized(this).
     */
    private long mDirtyFlags;
    private final ConstraintLayout mContainer;
    private final Group mGroup;
    private final View.OnClickListener mPrimaryClickListener;
    private final View.OnClickListener mSecondaryClickListener;

    static {
        sViewsWithIds.put(ViewIds.imageView, 6);
    }

    public ActionButtonBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 7-entry array, slots 0 to 6, which the private constructor unpacks
        // by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActionButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 6 reserves LiveData observer slots 0 to 5, the same ids
        // onFieldChange switches on.
        super(bindingComponent, root, 6, (AvmButton) bindings[4], (AppCompatImageView) bindings[6], (ProgressBar) bindings[2], (ImageView) bindings[3], (TextView) bindings[1]);
        // This -1 is overwritten by invalidateAll at the end of the constructor, which leaves
        // exactly bit 128 set.
        this.mDirtyFlags = -1;
        // These tags are the markers mapBindings used to locate the views; they are cleared once
        // the views are held in fields.
        this.button.setTag(null);
        this.progressBar.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.mContainer = (ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mGroup = (Group) bindings[5];
        this.mGroup.setTag(null);
        setRootTag(root);
        // The numbers 1 and 2 are source ids: both listeners funnel into _internalCallbackOnClick,
        // which switches on them.
        this.mPrimaryClickListener = new BindingClickListener(this, 1);
        this.mSecondaryClickListener = new BindingClickListener(this, 2);
        // Requests the first rebind so every view gets its initial value before any LiveData has
        // changed.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Returning true makes the
        // base class request a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeItem((LiveData) object, fieldId);
            case 1:
                return onChangeProgress((LiveData) object, fieldId);
            case 2:
                return onChangeActionEnabled((LiveData) object, fieldId);
            case 3:
                return onChangeButtonState((LiveData) object, fieldId);
            case 4:
                return onChangeIconVisible((LiveData) object, fieldId);
            case 5:
                return onChangeDetailVisible((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * As in each onChange method here, only a whole-value change (BR._all) marks the slot dirty;
     * any other field id returns false and triggers no rebind.
     */
    private boolean onChangeActionEnabled(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgress(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonState(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIconVisible(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetailVisible(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 1 is tested by both mask 197 (enabled state) and mask 193 (title), so a new template
     * value refreshes both.
     */
    private boolean onChangeItem(LiveData<Template> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; false tells the caller this binding has no
        // variable with that id.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((TemplateItemViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(TemplateItemViewModel viewModel) {
        // Bit 64 is part of every mask in executeBindings, so a new view model recomputes every
        // value and moves every LiveData observer to the new view model's LiveData.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        String labelValueJava;
        boolean buttonStateValue;
        boolean progressValue;
        boolean showContentValue;
        int groupVisibilityResultJava;
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TemplateItemViewModel viewModel = this.viewModel;
        // 255 covers bits 1 through 128. With no bit set, nothing is recomputed and every setter
        // below is skipped.
        if ((255 & j) != 0) {
            // 197 = 128|64|4|1: a full invalidate, a new view model, an online-state change or a
            // template change.
            if ((j & 197) != 0) {
                LiveData<Template> item;
                LiveData<Boolean> actionEnabled;
                if (viewModel != null) {
                    item = viewModel.getTemplate();
                    actionEnabled = viewModel.getOnlineState();
                } else {
                    item = null;
                    actionEnabled = null;
                }
                // With a null view model these registrations get null, which drops any observer
                // left on the previous LiveData.
                updateLiveDataRegistration(0, item);
                updateLiveDataRegistration(2, actionEnabled);
                Template itemGetValue = item != null ? item.getValue() : null;
                Boolean editableValue = actionEnabled != null ? actionEnabled.getValue() : null;
                // A missing template counts as not plain for isApplyEnabled.
                boolean isPlainValue = itemGetValue != null ? itemGetValue.isPlain() : false;
                if (viewModel != null) {
                    buttonStateValue = viewModel.isApplyEnabled(editableValue, isPlainValue);
                } else {
                    buttonStateValue = false;
                }
                // 193 = 128|64|1, so an online-state-only change (bit 4) leaves labelValueJava
                // null. setText is gated by the same mask, though, so the title is not cleared.
                if ((j & 193) != 0 && itemGetValue != null) {
                    labelValueJava = itemGetValue.getLabel();
                } else {
                    labelValueJava = null;
                }
            } else {
                buttonStateValue = false;
                labelValueJava = null;
            }
            // 194 = 128|64|2.
            if ((j & 194) != 0) {
                LiveData<Boolean> progress;
                if (viewModel != null) {
                    progress = viewModel.getLoadingIndicatorVisible();
                } else {
                    progress = null;
                }
                updateLiveDataRegistration(1, progress);
                // safeUnbox turns a null LiveData value into false.
                progressValue = safeUnbox(progress != null ? progress.getValue() : null);
            } else {
                progressValue = false;
            }
            // 216 = 128|64|16|8. Slot 3 is registered on the same loading-indicator LiveData as
            // slot 1, and slot 4 on the same success-indicator LiveData as slot 5, so a change to
            // either one dirties this block too.
            if ((j & 216) != 0) {
                LiveData<Boolean> isEditable;
                LiveData<Boolean> showContent2;
                if (viewModel != null) {
                    isEditable = viewModel.getLoadingIndicatorVisible();
                    showContent2 = viewModel.getSuccessIndicatorVisible();
                } else {
                    isEditable = null;
                    showContent2 = null;
                }
                updateLiveDataRegistration(3, isEditable);
                updateLiveDataRegistration(4, showContent2);
                Boolean editableValue = isEditable != null ? isEditable.getValue() : null;
                Boolean showContent2Value = showContent2 != null ? showContent2.getValue() : null;
                boolean isEditableValueJava = safeUnbox(editableValue);
                boolean showContent2Z = safeUnbox(showContent2Value);
                boolean groupVisible;
                if (viewModel != null) {
                    groupVisible = viewModel.isIdle(isEditableValueJava, showContent2Z);
                } else {
                    groupVisible = false;
                }
                if ((j & 216) != 0) {
                    j |= groupVisible ? 512 : 256;
                }
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden group keeps its layout
                // space.
                groupVisibilityResultJava = groupVisible ? 0 : 4;
            } else {
                groupVisibilityResultJava = 0;
            }
            // 224 = 128|64|32.
            if ((j & 224) != 0) {
                LiveData<Boolean> iconVisible;
                if (viewModel != null) {
                    iconVisible = viewModel.getSuccessIndicatorVisible();
                } else {
                    iconVisible = null;
                }
                updateLiveDataRegistration(5, iconVisible);
                showContentValue = safeUnbox(iconVisible != null ? iconVisible.getValue() : null);
            } else {
                showContentValue = false;
            }
        } else {
            labelValueJava = null;
            showContentValue = false;
            buttonStateValue = false;
            groupVisibilityResultJava = 0;
            progressValue = false;
        }
        // The listeners read this.viewModel at click time, so they do not depend on which view
        // model is set and are attached only on the full-invalidate pass.
        if ((128 & j) != 0) {
            this.button.setOnClickListener(this.mSecondaryClickListener);
            this.imageView.setOnClickListener(this.mPrimaryClickListener);
        }
        // Each setter uses the same mask as the block that computed its value. Example: only bit 2
        // set gives 2&197=0, 2&194=2, 2&224=0, 2&193=0 and 2&216=0, so only the progress bar is
        // touched and the else-branch defaults never reach a view.
        if ((j & 197) != 0) {
            AvmBindings.setEnabledFlag(this.button, buttonStateValue);
        }
        if ((j & 194) != 0) {
            this.progressBar.setVisibility(VisibilityUtils.toViewVisibility(progressValue));
        }
        if ((224 & j) != 0) {
            this.imageView.setVisibility(VisibilityUtils.toViewVisibility(showContentValue));
        }
        if ((j & 193) != 0) {
            TextBindings.setText(this.titleView, labelValueJava);
        }
        if ((216 & j) != 0) {
            this.mGroup.setVisibility(groupVisibilityResultJava);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining dirty bit means executeBindings still has work to apply.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment discards any pending bits; 128 is in every mask, so they are all
            // recomputed anyway.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        TemplateItemViewModel viewModel;
        // Source 1 is the image view's listener and resets the success indicator; source 2 is the
        // button's and forwards to onClick. With no view model set, either click does nothing.
        switch (sourceId) {
            case 1:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.resetSuccessIndicator();
                    return;
                }
                return;
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClick();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
