/*
 * Shows an error status as an icon and a message, bound to an ErrorStyle. The style's state
 * LiveData supplies the current ErrorInfo, and the style turns it into the icon's visibility and
 * image, the root layout's visibility, and the message text and color. A change to the LiveData or
 * a new style sets a dirty bit and requests a rebind; executeBindings then recomputes all five
 * values together.
 */
package details.binding;

import androidx.lifecycle.LiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import adapters.TextBindings;
import de.zalriza.android.smarthome.details.BR;
import app.error.ErrorInfo;
import app.error.ErrorStyle;
import app.resources.VisibilityUtils;

public class StatusIconBinding extends IconTextBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Every view is found by its binding tag, so no id-only table is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 is the state LiveData, bit 2 a new ErrorStyle, bit 4 a full invalidate.
     */
    private long mDirtyFlags;
    private final ConstraintLayout mRootLayout;

    public StatusIconBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StatusIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single local field, slot 0, observes the state LiveData.
        super(bindingComponent, root, 1, (ImageView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.iconView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem((LiveData) object, fieldId);
    }

    private boolean onChangeItem(LiveData<ErrorInfo> object, int fieldId) {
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
        if (BR.errorStyle != variableId) {
            return false;
        }
        setViewModel((ErrorStyle) variable);
        return true;
    }

    @Override
    public void setViewModel(ErrorStyle viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.errorStyle);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ErrorStyle viewModel = this.viewModel;
        // 7 = 4|2|1, so any dirty bit recomputes and reapplies every value.
        long changedFlags = j & 7;
        String messageJava = null;
        boolean isRetryableJava = false;
        boolean isRecoverableJava;
        int colorJava;
        int iconJava;
        if (changedFlags != 0) {
            LiveData<ErrorInfo> errorInfo;
            if (viewModel != null) {
                errorInfo = viewModel.getState();
            } else {
                errorInfo = null;
            }
            updateLiveDataRegistration(0, errorInfo);
            ErrorInfo item;
            if (errorInfo != null) {
                item = errorInfo.getValue();
            } else {
                item = null;
            }
            // The ErrorInfo may be null when the LiveData is missing or empty; it is passed as is
            // to the style's methods.
            if (viewModel != null) {
                isRetryableJava = viewModel.isRetryable(item);
                iconJava = viewModel.getIconRes2(item);
                messageJava = viewModel.getMessage2(getRoot().getContext(), item);
                isRecoverableJava = viewModel.isRecoverable(item);
                colorJava = viewModel.getColor(getRoot().getContext(), item);
            } else {
                iconJava = 0;
                colorJava = 0;
                isRecoverableJava = false;
            }
        } else {
            iconJava = 0;
            colorJava = 0;
            isRecoverableJava = false;
        }
        if (changedFlags != 0) {
            this.iconView.setVisibility(VisibilityUtils.toViewVisibility(isRetryableJava));
            this.iconView.setImageResource(iconJava);
            this.mRootLayout.setVisibility(VisibilityUtils.toViewVisibility(isRecoverableJava));
            TextBindings.setText(this.textView, messageJava);
            // A color of 0 is a fully transparent ARGB value.
            this.textView.setTextColor(colorJava);
        }
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Sets only bit 4, which falls inside mask 7 and forces a full recompute on the next
            // pass.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
