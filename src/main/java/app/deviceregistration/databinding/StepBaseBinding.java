/*
 * Binds one step item. Each setter stores its value and calls invalidateAll, which sets the single
 * dirty bit and requests a rebind. executeBindings then rewrites all four views from the stored
 * values, whatever changed.
 */
package app.deviceregistration.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.VisibilityUtils;

/**
 * Binding of register_device_step_base: one numbered step with a title, an optional subtitle and an
 * optional icon. The icon resource the including layouts pass is the step's number.
 */
public class StepBaseBinding extends StepItemBinding {

    private long mDirtyFlags = -1L;

    public StepBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the description that shows the step number, 2 the title, 3
        // the subtitle and 4 the icon. The layout has no includes and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private StepBaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange never flags
        // anything.
        super(bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Every id returns false; values come in through the setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The including layouts set the step's values through the setters below.
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        invalidateAll();
    }

    @Override
    public void setIcon(@Nullable Drawable icon) {
        this.mIconDrawable = icon;
        invalidateAll();
    }

    @Override
    public void setIconResource(int icon) {
        this.mIconResource = icon;
        invalidateAll();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.mSubtitle = subtitle;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flag is not checked, so every pass rewrites every view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A positive icon resource is shown as its number; for example, 3 gives the text "3", and
        // 0 or less clears the text.
        this.descriptionText.setText(mIconResource > 0 ? String.valueOf(mIconResource) : null);
        this.titleText.setText(mTitle);
        this.subtitleText.setText(mSubtitle);
        // The subtitle gets toViewVisibility(true) only when it is non-null and non-empty; an
        // empty string is treated the same as null.
        this.subtitleText.setVisibility(VisibilityUtils.toViewVisibility(mSubtitle != null && !mSubtitle.isEmpty()));
        this.iconView.setImageDrawable(mIconDrawable);
        // A null drawable gives toViewVisibility(false) for the icon view.
        this.iconView.setVisibility(VisibilityUtils.toViewVisibility(mIconDrawable != null));
    }
}
