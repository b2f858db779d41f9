/*
 * Binds a scenario details view model to an action card: a status icon, a description, a tinted
 * icon and an action button that shows a title, a success icon, progress and an enabled state.
 * Four LiveData sources, setViewModel and invalidateAll each set a bit in dirtyFlags and request a
 * rebind. executeBindings later swaps the bits out under the lock, re-registers the sources, reads
 * their values and updates only the views whose masks match. A click on the action button comes
 * back through onClick and loads the current scenario through the view model.
 */
package details.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.automation.Scenario;
import app.thermostat2.ImageTintKt;

import binding.TextBindingAdapter;

import callback.BindingClickListener;

import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.ScenarioDetailsViewModel;

public class CardActionBinding extends CardActionBaseBinding implements BindingClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Only the card view is looked up by id, into slot 5; the other five slots are found by
        // binding tags, which makes up the six entries passed to mapBindings.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.CARD_VIEW, 5);
    }

    private final ConstraintLayout rootLayout;

    private final AppCompatImageView statusIcon;

    private final TextView descriptionView;

    /**
     * Bits: 0x1 online state, 0x2 in progress, 0x4 success indicator visible, 0x8 scenario, 0x10
     * view model, 0x20 full rebind. The all-ones start value is replaced by 0x20 in the
     * constructor.
     */
    private long dirtyFlags = -1;

    private final View.OnClickListener clickListener;

    public CardActionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private CardActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 root layout, 1 icon view, 2 status icon, 3 action button, 4 description, 5 card
        // view. The 4 local fields cover LiveData slots 0 to 3.
        super(bindingComponent, root, 4, (AvmButton) bindings[3], (AppCompatImageView) bindings[1], (CardView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusIcon = (AppCompatImageView) bindings[2];
        this.statusIcon.setTag(null);
        this.descriptionView = (TextView) bindings[4];
        this.descriptionView.setTag(null);
        this.actionButton.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        // One listener with id 1 is enough because the card has a single clickable button.
        this.clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    private boolean onFirstFlagChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondFlagChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onThirdFlagChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onStateChanged(LiveData<Scenario> data, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        // Slot numbers follow updateLiveDataRegistration below: 0 online state, 1 in progress, 2
        // success indicator, 3 scenario. Each handler marks its bit only for a BindingIds.ALL
        // change.
        switch (localFieldId) {
            case 0 :
                return onFirstFlagChanged((LiveData<Boolean>) data, fieldId);
            case 1 :
                return onSecondFlagChanged((LiveData<Boolean>) data, fieldId);
            case 2 :
                return onThirdFlagChanged((LiveData<Boolean>) data, fieldId);
            case 3 :
                return onStateChanged((LiveData<Scenario>) data, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variableData) {
        if (BindingIds.VIEW_MODEL == variableId) {
            setViewModel(((ScenarioDetailsViewModel) variableData));
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ScenarioDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(BindingIds.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    public final void onClick(int _id, View callbackArg_0) {
        final ScenarioDetailsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData<Scenario> scenario = viewModel.getScenario();
            if (scenario != null) {
                Scenario entry = scenario.getValue();
                viewModel.loadScenario(entry);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the lock lets a change that arrives during this pass
        // set a new bit and schedule another rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ScenarioDetailsViewModel viewModel = this.viewModel;
        boolean viewModelIsActionEnabled = false;
        Boolean viewModelInProgressGetValue;
        String descriptionViewViewModelGetTemplatesText;
        String viewModelGetScenarioTitle;
        Scenario.ScenarioIconAndColors viewModelScenarioGetValueGetIconAndColors;
        Drawable viewModelGetSuccessIcon;
        int viewModelScenarioGetValueGetIconAndColorsIconResource;

        // Every write mask below lies inside the mask that computed its value, so the null and
        // zero fallbacks in the else branches never reach the views.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x3b leaves out only the success indicator bit, which has its own block; online
            // state, progress and scenario are registered together here even when only one of them
            // changed.
            if ((dirtyFlags & 0x3bL) != 0) {
                LiveData<Boolean> viewModelEnabled = null;
                LiveData<Boolean> viewModelInProgress = null;
                LiveData<Scenario> viewModelScenario = null;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.getOnlineState();
                    viewModelInProgress = viewModel.getInProgress();
                    viewModelScenario = viewModel.getScenario();
                }
                updateLiveDataRegistration(0, viewModelEnabled);
                updateLiveDataRegistration(1, viewModelInProgress);
                updateLiveDataRegistration(3, viewModelScenario);

                Boolean viewModelEnabledGetValue = (viewModelEnabled != null) ? (viewModelEnabled.getValue()) : (null);
                viewModelInProgressGetValue = (viewModelInProgress != null) ? (viewModelInProgress.getValue()) : (null);
                Scenario viewModelScenarioGetValue = (viewModelScenario != null) ? (viewModelScenario.getValue()) : (null);

                boolean viewModelInProgressGetValueUnboxBoolean = ViewDataBinding.safeUnbox(viewModelInProgressGetValue);
                // A missing scenario counts as having no items. Example: online true, in-progress
                // null (unboxed to false) and a scenario with items give isActionEnabled(true,
                // false, true); with no view model the button is disabled.
                boolean viewModelScenarioHasItems = (viewModelScenarioGetValue != null) ? (viewModelScenarioGetValue.getHasItems()) : (false);
                viewModelIsActionEnabled = (viewModel != null) ? (viewModel.isActionEnabled(viewModelEnabledGetValue, viewModelInProgressGetValueUnboxBoolean, viewModelScenarioHasItems)) : (false);

                // The templates text is computed only when the scenario, view model or full-rebind
                // bit is set, which matches the 0x38 block that writes it to the description.
                descriptionViewViewModelGetTemplatesText = ((dirtyFlags & 0x38L) != 0 && viewModel != null) ? (viewModel.getTemplatesText(getRoot().getContext(), Boolean.valueOf(viewModelScenarioHasItems))) : (null);
                if ((dirtyFlags & 0x38L) != 0) {
                    viewModelGetScenarioTitle = (viewModel != null) ? (viewModel.getScenarioTitle(getRoot().getContext(), viewModelScenarioGetValue)) : (null);
                    viewModelScenarioGetValueGetIconAndColors = (viewModelScenarioGetValue != null) ? (viewModelScenarioGetValue.getIconAndColors()) : (null);
                    // With no scenario, or no icon in it, the resource unboxes to 0.
                    viewModelScenarioGetValueGetIconAndColorsIconResource = ViewDataBinding.safeUnbox((viewModelScenarioGetValueGetIconAndColors != null) ? (viewModelScenarioGetValueGetIconAndColors.getIcon()) : (null));
                }
                else {
                    viewModelScenarioGetValueGetIconAndColorsIconResource = 0;
                    viewModelScenarioGetValueGetIconAndColors = null;
                    viewModelGetScenarioTitle = null;
                }
            }
            else {
                viewModelScenarioGetValueGetIconAndColorsIconResource = 0;
                viewModelScenarioGetValueGetIconAndColors = null;
                viewModelInProgressGetValue = null;
                viewModelGetScenarioTitle = null;
                descriptionViewViewModelGetTemplatesText = null;
            }
            // 0x34 is the success indicator bit plus the view model and full-rebind bits; the icon
            // is resolved from the raw Boolean, which may be null.
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Boolean> viewModelSuccessIndicatorVisible = (viewModel != null) ? (viewModel.getSuccessIndicatorVisible()) : (null);
                updateLiveDataRegistration(2, viewModelSuccessIndicatorVisible);

                Boolean viewModelSuccessIndicatorVisibleGetValue = (viewModelSuccessIndicatorVisible != null) ? (viewModelSuccessIndicatorVisible.getValue()) : (null);
                viewModelGetSuccessIcon = (viewModel != null) ? (viewModel.getSuccessIcon(getRoot().getContext(), viewModelSuccessIndicatorVisibleGetValue)) : (null);
            }
            else {
                viewModelGetSuccessIcon = null;
            }
        }
        else {
            viewModelScenarioGetValueGetIconAndColorsIconResource = 0;
            viewModelGetSuccessIcon = null;
            viewModelScenarioGetValueGetIconAndColors = null;
            viewModelInProgressGetValue = null;
            viewModelGetScenarioTitle = null;
            descriptionViewViewModelGetTemplatesText = null;
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The same icon-and-colors object tints both the status icon (secondary) and the icon
            // view (primary); the title goes into the button's second text argument, with the
            // first left null.
            ImageTintKt.setSecondaryScenarioTint(this.statusIcon, viewModelScenarioGetValueGetIconAndColors);
            this.statusIcon.setImageResource(viewModelScenarioGetValueGetIconAndColorsIconResource);
            TextBindingAdapter.setText(this.descriptionView, descriptionViewViewModelGetTemplatesText);
            AvmBindings.setText(this.actionButton, null, viewModelGetScenarioTitle);
            ImageTintKt.setPrimaryScenarioTint(this.iconView, viewModelScenarioGetValueGetIconAndColors);
        }
        // The listener holds this binding, not the view model, so it is attached only on a full
        // rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x3bL) != 0) {
            AvmBindings.setEnabledFlag(this.actionButton, viewModelIsActionEnabled);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            AvmBindings.setIcon(this.actionButton, viewModelGetSuccessIcon, null);
        }
        // Progress is passed as a possibly null Boolean and updates on the in-progress, view model
        // or full-rebind bits.
        if ((dirtyFlags & 0x32L) != 0) {
            AvmBindings.setInProgress(this.actionButton, viewModelInProgressGetValue, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20l;
        }
        requestRebind();
    }
}
