/*
 * Binds a TemplateDetailsViewModel to a button card: the button shows the template title, success
 * icon, enabled state and progress, and a text view shows the subtitle. Five view-model LiveData
 * sources are observed in slots 0 to 4, each setting its own dirtyFlags bit, while a new view
 * model and full invalidation set bits 32 and 64. executeBindings recomputes and applies only the
 * groups whose masks those bits hit.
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

import app.automation.Template;
import callback.BindingClickListener;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.ViewIds;
import de.zalriza.android.smarthome.details.viewmodel.TemplateDetailsViewModel;

public class ToggleButtonBinding extends AbstractButtonCardBinding implements BindingClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps the status icon and card view ids to slots 3 and 4 of the five-slot bindings array.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final ConstraintLayout container;
    /**
     * Bits 1, 2, 4, 8 and 16 stand for LiveData slots 0 to 4, bit 32 for a new view model and bit
     * 64 for full invalidation; -1 starts with all set.
     */
    private long dirtyFlags = -1;
    private final TextView title;
    private final View.OnClickListener clickListener;

    static {
        viewIdMap.put(ViewIds.statusIcon, 3);
        viewIdMap.put(ViewIds.card, 4);
    }

    public ToggleButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private ToggleButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5, (AvmButton) bindings[1], (CardView) bindings[4], (AppCompatImageView) bindings[3]);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // Created once with id 1; it is attached to the button only when bit 64 is set, which the
        // initial -1 includes.
        clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is in every mask used by executeBindings, so this alone recomputes and
            // applies all groups, including the click listener.
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // What each slot holds is set by the registrations in executeBindings: 0 template, 1
        // online state, 2 updating, 3 success indicator, 4 isOnline.
        switch (localFieldId) {
            case 0:
                return onChangeData((LiveData<Template>) object, fieldId);
            case 1:
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeVisible((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeChecked((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeStatusFlag((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each handler sets its bit only for the whole-object change id; other ids return false and
     * request no rebind.
     */
    private boolean onChangeData(LiveData<Template> liveData, int i) {
        if (i == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(LiveData<Boolean> liveData, int i) {
        if (i == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(LiveData<Boolean> liveData, int i) {
        if (i == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChecked(LiveData<Boolean> liveData, int i) {
        if (i == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusFlag(androidx.lifecycle.LiveData<Boolean> mutableLiveData, int i) {
        if (i == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.viewModel == variableId) {
            bindViewModel((TemplateDetailsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void bindViewModel(TemplateDetailsViewModel viewModel) {
        // Bit 32 is in every group mask except the listener one, so a new view model re-registers
        // all five LiveData and refreshes all values but keeps the attached listener.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 32;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        TemplateDetailsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData<Template> data = viewModel.getTemplate();
            if (data != null) {
                viewModel.setTemplate(data.getValue());
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = null;
        String subtitle = null;
        boolean isActionEnabled = false;
        Boolean isVisible = null;
        Boolean isUpdatingValue = null;
        Drawable image = null;
        LiveData<Boolean> checkedStatusLiveData = null;
        boolean isUpdating = false;

        TemplateDetailsViewModel viewModel = this.viewModel;
        // Example: a change in slot 2 only gives dirtyFlags 4, which hits masks 0x76 and 0x64 but
        // not 0x61 or 0x68, so only the enabled state and progress indicator are recomputed.
        if ((0x7fL & dirtyFlags) != 0) {
            if ((dirtyFlags & 0x61) != 0) {
                // A null view model or template LiveData unregisters slot 0 and leaves title and
                // subtitle null.
                LiveData<Template> templateLiveData = viewModel != null ? viewModel.getTemplate() : null;
                updateLiveDataRegistration(0, templateLiveData);
                Template data = templateLiveData != null ? templateLiveData.getValue() : null;
                if (viewModel != null) {
                    title = viewModel.getTemplateTitle(getRoot().getContext(), data);
                    subtitle = viewModel.getTemplateSubtitle(getRoot().getContext(), data);
                }
            }
            if ((dirtyFlags & 0x76) != 0) {
                LiveData<Boolean> enabledLiveData = null;
                LiveData<Boolean> isUpdatingLiveData = null;
                LiveData<Boolean> data2 = null;
                if (viewModel != null) {
                    enabledLiveData = viewModel.getOnlineState();
                    isUpdatingLiveData = viewModel.isUpdating();
                    data2 = viewModel.isOnline();
                }
                // Slots 1, 2 and 4 are handled together because isActionEnabled depends on all
                // three; a change in any of them recomputes it.
                updateLiveDataRegistration(1, enabledLiveData);
                updateLiveDataRegistration(2, isUpdatingLiveData);
                updateLiveDataRegistration(4, data2);
                Boolean isEnabled = enabledLiveData != null ? enabledLiveData.getValue() : null;
                isUpdatingValue = isUpdatingLiveData != null ? isUpdatingLiveData.getValue() : null;
                Boolean isOnline = data2 != null ? data2.getValue() : null;
                // safeUnbox turns a null Boolean into false, while the online-state value is
                // passed on boxed and may be null; without a view model the action stays disabled.
                isUpdating = ViewDataBinding.safeUnbox(isUpdatingValue);
                boolean isOnlineValue = ViewDataBinding.safeUnbox(isOnline);
                if (viewModel != null) {
                    isActionEnabled = viewModel.isActionEnabled(isEnabled, isUpdating, isOnlineValue);
                }
            }
            if ((dirtyFlags & 0x68) != 0) {
                checkedStatusLiveData = viewModel != null ? viewModel.getSuccessIndicatorVisible() : null;
                updateLiveDataRegistration(3, checkedStatusLiveData);
                // getSuccessIcon receives the raw Boolean, which is null when the LiveData or its
                // value is missing.
                isVisible = checkedStatusLiveData != null ? checkedStatusLiveData.getValue() : null;
                if (viewModel != null) {
                    image = viewModel.getSuccessIcon(getRoot().getContext(), isVisible);
                }
            }
        }
        if ((dirtyFlags & 0x61) != 0) {
            // The text view gets the subtitle while the button gets the title.
            this.title.setText(subtitle);
            AvmBindings.setText(actionButton, null, title);
        }
        if ((dirtyFlags & 0x40) != 0) {
            actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x76) != 0) {
            AvmBindings.setEnabledFlag(actionButton, isActionEnabled);
        }
        if ((dirtyFlags & 0x68) != 0) {
            AvmBindings.setIcon(actionButton, image, null);
        }
        if ((dirtyFlags & 0x64) != 0) {
            // Receives the boxed updating value, so null is passed through rather than false.
            AvmBindings.setInProgress(actionButton, isUpdatingValue, null);
        }
    }
}
