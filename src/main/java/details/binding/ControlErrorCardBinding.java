/*
 * Binds an OpenCloseSensorViewModel to a status card with two icons, a title and a subtitle, and
 * hands the same model to an included error-card binding. Each observed LiveData has a slot, and a
 * change makes onFieldChange set that slot's bit in dirtyFlags. setViewModel and invalidateAll set
 * higher bits that mark every group stale. executeBindings then takes and clears the bits under
 * the instance lock, recomputes only the groups whose masks match, writes them to the views and
 * runs the included binding last.
 */
package details.binding;

import androidx.lifecycle.LiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.TextBindingAdapter;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.OpenCloseSensorViewModel;
import app.error.ErrorInfo;

public class ControlErrorCardBinding extends StatusIconBinding2 {

    /**
     * Tells mapBindings that the root view at index 0 contains the control_error_card include,
     * whose binding goes to index 5 of the six-entry array. No views are looked up by id, so
     * viewIds is null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0,
                new String[]{"control_error_card"},
                new int[]{5},
                new int[]{LayoutIds2.controlErrorCard});
        viewIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Nested binding of the included card; this class forwards the lifecycle owner, invalidation
     * and pending-binding checks to it and runs its bindings at the end of each pass.
     */
    @NonNull
    private final AbstractBrightnessBinding errorCardBinding;

    // Pending-change bits: one per observed field, then the view model, then a full rebind.
    private long dirtyFlags = -1L;

    public ControlErrorCardBinding(@NonNull DataBindingComponent component, @NonNull View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 6, includes, viewIds));
    }

    private ControlErrorCardBinding(@NonNull DataBindingComponent component,
                                   @NonNull View rootView,
                                   @NonNull Object[] bindings) {
        // The 6 is the number of observation slots, matching indexes 0 to 5 in onFieldChange and
        // updateLiveDataRegistration.
        super(component, rootView, 6,
                (ImageView) bindings[2],
                (ImageView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        errorCardBinding = (AbstractBrightnessBinding) bindings[5];
        // Registering the include as a contained binding makes its rebind requests go through this
        // binding.
        setContainedBinding(errorCardBinding);
        iconPrimary.setTag(null);
        iconSecondary.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    /**
     * Slot 0 handler: a change reported as BindingIds.all sets bit 0x1 and returns true so a new
     * pass is scheduled; any other field id is ignored. The handlers below follow the same pattern
     * with their own bit.
     */
    private boolean onChangeErrorFlag(LiveData<ErrorInfo> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStateFlag(LiveData<ErrorInfo> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibleFlag(LiveData<Boolean> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimeFlag(LiveData<Long> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeActiveFlag(LiveData<Boolean> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountFlag(LiveData<Long> data, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object data, int fieldId) {
        switch (index) {
            case 0:
                return onChangeErrorFlag((LiveData) data, fieldId);
            case 1:
                return onChangeStateFlag((LiveData) data, fieldId);
            case 2:
                return onChangeTimeFlag((LiveData) data, fieldId);
            case 3:
                return onChangeActiveFlag((LiveData) data, fieldId);
            case 4:
                return onChangeCountFlag((LiveData) data, fieldId);
            case 5:
                return onChangeVisibleFlag((LiveData) data, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        errorCardBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (BindingIds.viewModel == variableId) {
            setViewModel((OpenCloseSensorViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable OpenCloseSensorViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        // Copying and zeroing the flags under the lock means a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        int iconVisibility = 0;
        int iconVisibilitySecondary = 0;
        int titleVisibility = 0;
        int iconResource = 0;
        int subtitleVisibility = 0;
        String subtitle = null;
        String title = null;
        OpenCloseSensorViewModel vm = viewModel;
        // Each mask joins 0x40 (view model) and 0x80 (full rebind) with the slot bits its group
        // reads: 0xC1 slot 0, 0xC6 slots 1 and 2, 0xC8 slot 3, 0xD0 slot 4, 0xE0 slot 5.
        if ((localDirtyFlags & 0xFFL) != 0L) {
            if ((localDirtyFlags & 0xC1L) != 0L) {
                LiveData<ErrorInfo> errorData = vm != null ? vm.getState() : null;
                // Registering replaces the slot's previous LiveData; with no model null is
                // registered and the value falls back to null.
                updateLiveDataRegistration(0, errorData);
                ErrorInfo errorInfo = errorData != null ? errorData.getValue() : null;
                boolean isError = vm != null && vm.isNotConnectionError(errorInfo);
                if ((localDirtyFlags & 0xC1L) != 0L) {
                    localDirtyFlags |= isError ? 0x8A00L : 0x4500L;
                }
                // Visibility codes are View constants: 0 VISIBLE, 4 INVISIBLE, 8 GONE. An error
                // shows the primary icon and title and removes the secondary icon; otherwise the
                // primary icon is hidden but keeps its space, the title is gone and the secondary
                // icon shows.
                iconVisibility = isError ? 0 : 4;
                titleVisibility = isError ? 0 : 8;
                iconVisibilitySecondary = isError ? 8 : 0;
            }

            if ((localDirtyFlags & 0xC6L) != 0L) {
                LiveData<ErrorInfo> errorInfoData = vm != null ? vm.getState() : null;
                LiveData<Long> timeData = vm != null ? vm.getLastAlertTimestamp() : null;
                updateLiveDataRegistration(1, errorInfoData);
                updateLiveDataRegistration(2, timeData);
                ErrorInfo errorInfo = errorInfoData != null ? errorInfoData.getValue() : null;
                long lastAlertTime = ViewDataBinding.safeUnbox(timeData != null ? timeData.getValue() : null);
                boolean alertActive = vm != null && vm.isAlertActive(lastAlertTime, errorInfo);
                if ((localDirtyFlags & 0xC6L) != 0L) {
                    localDirtyFlags |= alertActive ? 0x2000L : 0x1000L;
                }
                // The subtitle shows only while isAlertActive is true; with no model it is false,
                // so the subtitle is gone.
                subtitleVisibility = alertActive ? 0 : 8;
            }

            if ((localDirtyFlags & 0xC8L) != 0L) {
                LiveData<Boolean> openData = vm != null ? vm.getOpenState() : null;
                updateLiveDataRegistration(3, openData);
                Boolean open = openData != null ? openData.getValue() : null;
                iconResource = vm != null ? vm.getIconResource(open) : 0;
            }

            if ((localDirtyFlags & 0xD0L) != 0L) {
                LiveData<Long> lastAlertData = vm != null ? vm.getLastAlertTimestamp() : null;
                updateLiveDataRegistration(4, lastAlertData);
                long lastAlert = ViewDataBinding.safeUnbox(lastAlertData != null ? lastAlertData.getValue() : null);
                // Slot 4 watches the same timestamp LiveData as slot 2, so one timestamp change
                // updates both the subtitle text and its visibility.
                subtitle = vm != null ? vm.formatTimestamp(getRoot().getContext(), lastAlert) : null;
            }

            if ((localDirtyFlags & 0xE0L) != 0L) {
                LiveData<Boolean> openData = vm != null ? vm.getOpenState() : null;
                updateLiveDataRegistration(5, openData);
                Boolean open = openData != null ? openData.getValue() : null;
                title = vm != null ? vm.getOpenStateText(getRoot().getContext(), open) : null;
            }
        }

        if ((localDirtyFlags & 0xC0L) != 0L) {
            // The included card gets the model only when it changes or on a full rebind.
            errorCardBinding.bindState(vm);
        }

        if ((localDirtyFlags & 0xC8L) != 0L) {
            iconPrimary.setImageResource(iconResource);
        }

        if ((localDirtyFlags & 0xC1L) != 0L) {
            iconPrimary.setVisibility(iconVisibility);
            iconSecondary.setVisibility(iconVisibilitySecondary);
            titleText.setVisibility(titleVisibility);
        }

        if ((localDirtyFlags & 0xE0L) != 0L) {
            TextBindingAdapter.setText(titleText, title);
        }

        if ((localDirtyFlags & 0xD0L) != 0L) {
            TextBindingAdapter.setText(subtitleText, subtitle);
        }

        if ((localDirtyFlags & 0xC6L) != 0L) {
            subtitleText.setVisibility(subtitleVisibility);
        }

        ViewDataBinding.executeBindingsOn(errorCardBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return errorCardBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning replaces any slot bits, which 0x80 already covers since it is in every
            // mask.
            dirtyFlags = 0x80L;
        }
        errorCardBinding.invalidateAll();
        requestRebind();
    }
}
