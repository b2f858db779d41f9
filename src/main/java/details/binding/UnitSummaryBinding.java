/*
 * Binds a unit details view model to a status row with a title, icon, badge, value text, subtitle,
 * progress bar and two dividers. Changes come from one LiveData list of units, from the
 * highlighted, dimmed and view model setters and from invalidateAll, and each sets a bit in
 * dirtyFlags and requests a rebind. executeBindings swaps the bits out under the lock,
 * re-registers the units source, asks the view model for every display value derived from the
 * current list and writes only the views whose masks match.
 */
package details.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.thermostat2.ImageTintKt;

import binding.ImageBindingAdapter;
import binding.TextBindingAdapter;

import de.zalriza.android.smarthome.commondata.models.units.Unit;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.viewmodel.UnitDetailViewModel;

import java.util.List;

import app.resources.VisibilityUtils;

import app.automation.SmartHomeDevice2;

public class UnitSummaryBinding extends StatusItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Both are null, so all nine views are found through binding tags.
        viewIdMap = null;
    }

    private final ConstraintLayout rootLayout;

    private final ProgressBar progressBar;

    private final View firstDivider;

    private final View secondDivider;

    /**
     * Bits: 0x1 units list, 0x2 setHighlighted, 0x4 setDimmed, 0x8 view model, 0x10 full rebind.
     * The all-ones start value is replaced by 0x10 in the constructor.
     */
    private long dirtyFlags = -1;

    public UnitSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private UnitSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 root layout, 1 subtitle, 2 value text, 3 icon, 4 badge icon, 5 progress bar, 6
        // title, 7 and 8 the dividers. The single local field holds the units LiveData.
        super(bindingComponent, root, 1, (TextView) bindings[6], (ImageView) bindings[3], (TextView) bindings[1], (ImageView) bindings[4], (TextView) bindings[2]);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.subtitleText.setTag(null);
        this.badgeIcon.setTag(null);
        this.valueText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.firstDivider = (View) bindings[7];
        this.firstDivider.setTag(null);
        this.secondDivider = (View) bindings[8];
        this.secondDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onUnitsChanged(LiveData<List<Unit>> data, int fieldId) {
        // Marks the units bit only for a BindingIds.ALL change; any other field id reports no
        // change.
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onUnitsChanged((LiveData<List<Unit>>) data, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variableData) {
        // Three variable ids are handled here; any other id returns false.
        if (BindingIds.HIGHLIGHTED == variableId) {
            setHighlighted(((Boolean) variableData));
            return true;
        }
        else if (BindingIds.DIMMED == variableId) {
            setDimmed(((Boolean) variableData));
            return true;
        }
        else if (BindingIds.VIEW_MODEL == variableId) {
            setViewModel(((UnitDetailViewModel) variableData));
            return true;
        }
        return false;
    }

    @Override
    public void setHighlighted(Boolean highlighted) {
        this.dimmed = highlighted;
        synchronized (this) {
            dirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BindingIds.HIGHLIGHTED);
        super.requestRebind();
    }

    @Override
    public void setDimmed(Boolean dimmed) {
        this.highlighted = dimmed;
        synchronized (this) {
            dirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(BindingIds.DIMMED);
        super.requestRebind();
    }

    @Override
    public void setViewModel(UnitDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(BindingIds.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit for the next rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean dimmed = this.dimmed;
        Boolean highlighted = this.highlighted;
        final UnitDetailViewModel viewModel = this.viewModel;
        // dimmedGet is unboxed only under 0x12 and highlightedGet only under 0x14, with null
        // becoming false; otherwise each stays false, and the divider write that reads it is
        // guarded by the same mask.
        boolean dimmedGet = ((dirtyFlags & 0x12L) != 0) ? ViewDataBinding.safeUnbox(dimmed) : false;
        boolean highlightedGet = ((dirtyFlags & 0x14L) != 0) ? ViewDataBinding.safeUnbox(highlighted) : false;
        String viewModelGetStateText = null;
        // Stays 0 when there is no view model, so the icon is then fully transparent once the
        // alpha is applied below.
        float viewModelGetIconAlpha = 0;
        int viewModelGetStateColor;
        Integer viewModelGetTintColor;
        Drawable viewModelGetIcon;
        Drawable viewModelGetBackgroundDrawable;
        int titleVisibility;
        String viewModelGetDeviceName;
        String viewModelGetTitle;
        int progressVisibility;
        int viewModelGetTitleColor;

        if ((dirtyFlags & 0x19L) != 0) {
            // The device name depends only on the view model, so a change to the units alone (bit
            // 0x1) leaves the subtitle as it is.
            if ((dirtyFlags & 0x18L) != 0) {
                SmartHomeDevice2 viewModelGetDevice = (viewModel != null) ? (viewModel.getDevice()) : (null);
                viewModelGetDeviceName = (viewModel != null) ? (viewModel.getDeviceName(viewModelGetDevice)) : (null);
            }
            else {
                viewModelGetDeviceName = null;
            }

            // Registering on each pass follows whatever units LiveData the current view model
            // returns, and drops the observer when there is no view model.
            LiveData<List<Unit>> viewModelObserveUnits = (viewModel != null) ? (viewModel.observeUnits()) : (null);
            updateLiveDataRegistration(0, viewModelObserveUnits);

            List<Unit> viewModelObserveUnitsGetValue = (viewModelObserveUnits != null) ? (viewModelObserveUnits.getValue()) : (null);

            boolean viewModelHasCustomState;
            boolean viewModelIsActive;
            // Every derived value uses the same list snapshot, which may be null, so one pass
            // shows a consistent state.
            if (viewModel != null) {
                viewModelGetStateColor = viewModel.getStateColor(getRoot().getContext(), viewModelObserveUnitsGetValue);
                viewModelGetIconAlpha = viewModel.getIconAlpha(getRoot().getContext(), viewModelObserveUnitsGetValue);
                viewModelHasCustomState = viewModel.hasCustomState(viewModelObserveUnitsGetValue);
                viewModelGetStateText = viewModel.getStateText(getRoot().getContext(), viewModelObserveUnitsGetValue);
                viewModelIsActive = viewModel.isActive(viewModelObserveUnitsGetValue);
                viewModelGetTitleColor = viewModel.getTitleColor(getRoot().getContext(), viewModelObserveUnitsGetValue);
                viewModelGetTintColor = viewModel.getTintColor(getRoot().getContext(), viewModelObserveUnitsGetValue);
                viewModelGetIcon = viewModel.getIcon(getRoot().getContext(), viewModelObserveUnitsGetValue);
                viewModelGetBackgroundDrawable = viewModel.getBackgroundDrawable(getRoot().getContext(), viewModelObserveUnitsGetValue);
                viewModelGetTitle = viewModel.getTitle(getRoot().getContext(), viewModelObserveUnitsGetValue);
            }
            else {
                viewModelGetTitle = null;
                viewModelGetTintColor = null;
                viewModelGetIcon = null;
                viewModelGetBackgroundDrawable = null;
                viewModelGetStateColor = 0;
                viewModelHasCustomState = false;
                viewModelIsActive = false;
                viewModelGetTitleColor = 0;
            }

            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModelHasCustomState) {
                    dirtyFlags |= 0x100l;
                }
                else {
                    dirtyFlags |= 0x80l;
                }
            }
            if ((dirtyFlags & 0x19l) != 0) {
                if (viewModelIsActive) {
                    dirtyFlags |= 0x40l;
                }
                else {
                    dirtyFlags |= 0x20l;
                }
            }

            // Example: a custom state shows the title (VISIBLE) and an active unit list shows the
            // progress bar; otherwise each is GONE.
            titleVisibility = (viewModelHasCustomState) ? (View.VISIBLE) : (View.GONE);
            progressVisibility = (viewModelIsActive) ? (View.VISIBLE) : (View.GONE);
        }
        else {
            viewModelGetTitle = null;
            viewModelGetStateText = null;
            viewModelGetDeviceName = null;
            viewModelGetTintColor = null;
            viewModelGetIcon = null;
            viewModelGetBackgroundDrawable = null;
            progressVisibility = 0;
            titleVisibility = 0;
            viewModelGetStateColor = 0;
            viewModelGetTitleColor = 0;
        }
        // The fallback values in the outer else branch are never written, because these writes
        // share the 0x19 mask that computed them.
        if ((dirtyFlags & 0x19l) != 0) {
            TextBindingAdapter.setText(this.titleText, viewModelGetTitle);
            this.titleText.setTextColor(viewModelGetTitleColor);
            this.titleText.setVisibility(titleVisibility);
            ImageBindingAdapter.setImage(this.iconView, viewModelGetIcon);
            ImageTintKt.setIconTint(this.iconView, viewModelGetTintColor);
            ImageBindingAdapter.setImage(this.badgeIcon, viewModelGetBackgroundDrawable);
            TextBindingAdapter.setText(this.valueText, viewModelGetStateText);
            this.valueText.setTextColor(viewModelGetStateColor);
            this.progressBar.setVisibility(progressVisibility);
            // View.setAlpha exists only from API level 11, so builds below that keep the icon's
            // default opacity.
            if (getBuildSdkInt() >= 11) {
                this.iconView.setAlpha(viewModelGetIconAlpha);
            }
        }
        if ((dirtyFlags & 0x18l) != 0) {
            TextBindingAdapter.setText(this.subtitleText, viewModelGetDeviceName);
        }
        // firstDivider reads highlightedGet and redraws under 0x14; secondDivider reads dimmedGet
        // and redraws under 0x12.
        if ((dirtyFlags & 0x14l) != 0) {
            this.firstDivider.setVisibility(VisibilityUtils.toViewVisibility(highlightedGet));
        }
        if ((dirtyFlags & 0x12l) != 0) {
            this.secondDivider.setVisibility(VisibilityUtils.toViewVisibility(dimmedGet));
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
            dirtyFlags = 0x10l;
        }
        requestRebind();
    }
}
