/*
 * Binding for a device info row that turns five variables into the visibility of the icon, root,
 * primary text, content layout and status text, and into the text of two labels. Each setter
 * stores its value in a protected base-class field, sets one dirty bit, notifies the change and
 * requests a rebind. executeBindings takes the bits under the lock and updates only the views tied
 * to the set bits; 0x20 from invalidateAll covers all of them. A setter does not always write the
 * field of the same name, so the comments below trace each value by the field it lands in.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.ViewIds;
import binding.TextBindingAdapter;
import app.resources.VisibilityUtils;

public class DeviceInfoBinding extends BaseDeviceInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * labelText is collected by its view ID into slot 7; the constructor clears tags only on slots
     * 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.label_text, 7);
    }
    // views
    private final FrameLayout mboundView0;

    // 每一位标记一个需要重新绑定的变量
    private long dirtyFlags = -1;

    public DeviceInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DeviceInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: the row reacts only to its five setters and to invalidateAll.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.icon.setTag(null);
        this.primaryText.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondaryText.setTag(null);
        this.contentLayout.setTag(null);
        this.valueText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);

        invalidateAll();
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
                // 0x20 is part of every mask in executeBindings, so a full refresh rebinds all
                // seven targets.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mFieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    public boolean setVariable(int mVariableId, Object mVariable) {
        boolean mVariableSet = false;
        // Unknown ids return false; a value of the wrong type fails the cast inside the chosen
        // branch.
        if (BindingIds.titleText == mVariableId) {
            setTitleText((String) mVariable);
            mVariableSet = true;
        }
        else if (BindingIds.enabledFlag == mVariableId) {
            setEnabledFlag((Boolean) mVariable);
            mVariableSet = true;
        }
        else if (BindingIds.activeFlag == mVariableId) {
            setActiveFlag((Boolean) mVariable);
            mVariableSet = true;
        }
        else if (BindingIds.subtitleText == mVariableId) {
            setSubtitleText((String) mVariable);
            mVariableSet = true;
        }
        else if (BindingIds.loadingFlag == mVariableId) {
            setLoadingFlag((Boolean) mVariable);
            mVariableSet = true;
        }
        return mVariableSet;
    }

    @Override
    public void setEnabledFlag(Boolean EnabledFlag) {
        // Kept in loadingFlag and marked with bit 0x2, so this value controls the icon's
        // visibility.
        this.loadingFlag = EnabledFlag;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.enabledFlag);
        super.requestRebind();
    }
    @Override
    public void setActiveFlag(Boolean ActiveFlag) {
        // Kept in enabledFlag with bit 0x4; it drives the visibility of the root FrameLayout.
        this.enabledFlag = ActiveFlag;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.activeFlag);
        super.requestRebind();
    }
    @Override
    public void setLoadingFlag(Boolean LoadingFlag) {
        // Kept in activeFlag with bit 0x10; it chooses between primaryText and the content layout
        // plus status text.
        this.activeFlag = LoadingFlag;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.loadingFlag);
        super.requestRebind();
    }
    @Override
    public void setTitleText(String TitleText) {
        // Kept in subtitleText with bit 0x1, so this text is shown in secondaryText.
        this.subtitleText = TitleText;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.titleText);
        super.requestRebind();
    }
    @Override
    public void setSubtitleText(String SubtitleText) {
        // Kept in titleText with bit 0x8, so this text is shown in valueText.
        this.titleText = SubtitleText;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.subtitleText);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String SubtitleText = this.subtitleText;
        java.lang.Boolean LoadingFlag = this.loadingFlag;
        java.lang.Boolean EnabledFlag = this.enabledFlag;
        java.lang.String TitleText = this.titleText;
        java.lang.Boolean ActiveFlag = this.activeFlag;
        boolean ActiveFlagJavaLangObjectNull = false;
        boolean ActiveFlagJavaLangObjectNullNot = false;
        boolean EnabledFlagJavaLangObjectNull = false;
        boolean LoadingFlagJavaLangObjectNull = false;
        // Mask 0x22 is setEnabledFlag's bit or a full refresh; a null value unboxes to false.
        if ((dirtyFlags & 0x22L) != 0) {
                // 值可以为空
                LoadingFlagJavaLangObjectNull = ViewDataBinding.safeUnbox(LoadingFlag);
        }
        if ((dirtyFlags & 0x24L) != 0) {
                // 值可以为空
                EnabledFlagJavaLangObjectNull = ViewDataBinding.safeUnbox(EnabledFlag);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // 值可以为空
                ActiveFlagJavaLangObjectNull = ViewDataBinding.safeUnbox(ActiveFlag);
                // Negates the already unboxed value, so primaryText and the other two views get
                // opposite inputs. Example: a null activeFlag gives false for primaryText and true
                // for contentLayout and statusText.
                ActiveFlagJavaLangObjectNullNot = ViewDataBinding.safeUnbox(!ActiveFlagJavaLangObjectNull);
        }

        if ((dirtyFlags & 0x22L) != 0) {
            this.icon.setVisibility(VisibilityUtils.toViewVisibility(LoadingFlagJavaLangObjectNull));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.primaryText.setVisibility(VisibilityUtils.toViewVisibility(ActiveFlagJavaLangObjectNull));
            this.contentLayout.setVisibility(VisibilityUtils.toViewVisibility(ActiveFlagJavaLangObjectNullNot));
            this.statusText.setVisibility(VisibilityUtils.toViewVisibility(ActiveFlagJavaLangObjectNullNot));
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Mask 0x24 is setActiveFlag's bit or a full refresh.
            this.mboundView0.setVisibility(VisibilityUtils.toViewVisibility(EnabledFlagJavaLangObjectNull));
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextBindingAdapter.setText(this.secondaryText, SubtitleText);
        }
        // Mask 0x28 is setSubtitleText's bit or a full refresh; the string is passed as it is,
        // null included.
        if ((dirtyFlags & 0x28L) != 0) {
            TextBindingAdapter.setText(this.valueText, TitleText);
        }
    }
}
