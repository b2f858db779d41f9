/*
 * Fills a device row from a template summary view model and toggles two marker views from the
 * badge and divider flags. Each setter records its value, sets one dirty bit (1 badge, 2 divider,
 * 4 view model) and requests a rebind. invalidateAll sets bit 8, which every mask in
 * executeBindings includes. executeBindings snapshots and clears the bits, then updates only the
 * views whose inputs changed.
 */
package details.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.ImageBindingAdapter;
import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.viewmodel.TemplateSummaryViewModel;
import app.resources.VisibilityUtils;

public class DeviceRowBindingImpl extends DeviceRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no ID table, all six views come from mapBindings' tagged slots: 0 root, 1 title, 2
     * subtitle, 3 icon, 4 the view that follows showDivider and 5 the view that follows showBadge.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final View mboundView4;
    private final View mboundView5;
    private final ConstraintLayout mboundView6;
    private long mDirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    public DeviceRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DeviceRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView6 = constraintLayout;
        constraintLayout.setTag(null);
        View view = (View) bindings[4];
        this.mboundView4 = view;
        view.setTag(null);
        View view2 = (View) bindings[5];
        this.mboundView5 = view2;
        view2.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown variable IDs fall through to false without touching any field.
        if (BindingIds.showBadge == variableId) {
            setShowBadge((Boolean) variable);
            return true;
        } else if (BindingIds.showDivider == variableId) {
            setShowDivider((Boolean) variable);
            return true;
        } else if (BindingIds.viewModel != variableId) {
            return false;
        } else {
            setViewModel((TemplateSummaryViewModel) variable);
            return true;
        }
    }

    @Override
    public void setShowBadge(Boolean showBadge) {
        this.showBadge = showBadge;
        synchronized (this) {
            // ORing the bit keeps any other pending bits, so several setters before one pass merge
            // into a single update.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingIds.showBadge);
        super.requestRebind();
    }

    @Override
    public void setShowDivider(Boolean showDivider) {
        this.showDivider = showDivider;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingIds.showDivider);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TemplateSummaryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean showBadge = this.showBadge;
        Boolean showDivider = this.showDivider;
        TemplateSummaryViewModel viewModel = this.viewModel;
        // Mask 9 is badge or full refresh, 0xa is divider or full refresh and 0xc is view model or
        // full refresh; setShowDivider(true) alone gives flags 2, so only the divider view
        // changes.
        long badgeDirtyFlags = dirtyFlags & 9L;
        boolean dividerVisible = false;
        // safeUnbox maps a null Boolean to false, so an unset flag produces the same visibility as
        // false.
        boolean badgeVisible = badgeDirtyFlags != 0L ? ViewDataBinding.safeUnbox(showBadge) : false;
        long dividerDirtyFlags = dirtyFlags & 0xaL;
        if (dividerDirtyFlags != 0L) {
            dividerVisible = ViewDataBinding.safeUnbox(showDivider);
        }
        long viewModelDirtyFlags = dirtyFlags & 0xcL;
        String title;
        String subtitle;
        Drawable icon;
        // A dirty but null view model leaves title, subtitle and icon null, and those nulls are
        // still passed to the adapters below.
        if (viewModelDirtyFlags != 0L && viewModel != null) {
            title = viewModel.getTemplateLabel();
            // Summary and icon need a Context, which is taken from the root view.
            subtitle = viewModel.getSummary(getRoot().getContext());
            icon = viewModel.getIcon(getRoot().getContext());
        } else {
            title = null;
            subtitle = null;
            icon = null;
        }
        if (dividerDirtyFlags != 0L) {
            // mboundView4 follows showDivider and mboundView5 follows showBadge, each only when
            // its own mask matched.
            this.mboundView4.setVisibility(VisibilityUtils.toViewVisibility(dividerVisible));
        }
        if (badgeDirtyFlags != 0L) {
            this.mboundView5.setVisibility(VisibilityUtils.toViewVisibility(badgeVisible));
        }
        if (viewModelDirtyFlags != 0L) {
            ImageBindingAdapter.setImage(this.iconView, icon);
            TextBindingAdapter.setText(this.titleView, title);
            TextBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone refreshes everything because each mask includes it.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
