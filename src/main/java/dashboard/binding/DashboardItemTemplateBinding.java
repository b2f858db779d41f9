/*
 * Keeps a template tile in step with a TemplateItemViewModel. The title comes from the template
 * LiveData, the progress bar and the button's enabled state come from the loading LiveData, and
 * the button click calls the view model's onClick. Changes mark dirty bits under the binding's
 * lock, and executeBindings takes and clears them, re-registers both LiveData and updates only the
 * views that those bits select.
 */
package dashboard.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.automation.Template;
import de.zalriza.android.smarthome.details.viewmodel.TemplateItemViewModel;
import app.resourceids.ScalarConstants;

/**
 * Binding of the template tile (layout dashboard_item_template): the template's name, the apply
 * button and the progress indicator while the template is applied. Dirty bits: 0x1 template,
 * 0x2 loading (the observed LiveData, local ids 0 and 1), 0x4 the view model, 0x8 the full
 * invalidation.
 */
public class DashboardItemTemplateBinding extends ViewDataBinding {
    @NonNull
    public final CardView checkboxItem;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button applyButton;
    @NonNull
    public final ProgressBar progressBar;

    private TemplateItemViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public DashboardItemTemplateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private DashboardItemTemplateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves two LiveData slots, for the template (local id 0) and the loading flag (local
        // id 1).
        super(bindingComponent, root, 2);
        this.checkboxItem = (CardView) bindings[0];
        this.titleText = (TextView) bindings[1];
        this.applyButton = (Button) bindings[2];
        this.progressBar = (ProgressBar) bindings[3];
        this.checkboxItem.setTag(null);
        this.titleText.setTag(null);
        this.applyButton.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask in executeBindings (0xd, 0xe and 0xc), so a full
            // invalidation refreshes all views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (ScalarConstants.MAX_VALUE == variableId) {
            setViewModel((TemplateItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(TemplateItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ScalarConstants.MAX_VALUE);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local ids 0 and 1 that report a whole-value change are accepted; for example a
        // loading change sets bit 0x2.
        if (localFieldId < 0 || localFieldId > 1 || fieldId != ScalarConstants._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so changes made during this pass schedule another
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final TemplateItemViewModel viewModel = mViewModel;
        LiveData<Template> template = viewModel != null ? viewModel.getTemplate() : null;
        LiveData<Boolean> loading = viewModel != null ? viewModel.getLoadingIndicatorVisible() : null;
        updateLiveDataRegistration(0, template);
        updateLiveDataRegistration(1, loading);
        // 0xd is template 0x1, view model 0x4 and full 0x8; a loading change alone (0x2) leaves
        // the title untouched.
        if ((dirtyFlags & 0xdL) != 0) {
            Template scene = template != null ? template.getValue() : null;
            titleText.setText(scene != null ? scene.getLabel() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null or unset loading value counts as not busy, showing the button and hiding the
            // progress bar.
            boolean busy = loading != null && safeUnbox(loading.getValue());
            progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
            // The button is disabled while the progress bar is shown and enabled again when
            // loading turns false.
            applyButton.setEnabled(!busy);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Rebuilt only when the view model changes or on full invalidation; the lambda
            // captures the view model bound in this pass.
            applyButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onClick());
        }
    }
}
