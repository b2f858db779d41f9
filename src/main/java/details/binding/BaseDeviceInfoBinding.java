/*
 * Abstract binding base for a device info row. The constructor stores final references to an icon,
 * a content layout and five text views. The five Boolean and String variables are protected fields
 * that subclasses such as DeviceInfoBinding write in their setters and read back when they bind.
 * All of them are boxed types, so each may be null until a setter fills it.
 */
package details.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
* 这个类提供了对布局中定义的所有小部件的访问。它将数据对象绑定到小部件。
*/
public abstract class BaseDeviceInfoBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final ConstraintLayout contentLayout;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView statusText;
    /**
     * A subclass setter may store into a field whose name differs from the setter's;
     * DeviceInfoBinding, for example, writes setActiveFlag's value here.
     */
    protected Boolean enabledFlag;
    protected String titleText;
    protected String subtitleText;
    protected Boolean activeFlag;
    protected Boolean loadingFlag;

    protected BaseDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView primaryText
        , TextView secondaryText
        , ConstraintLayout contentLayout
        , TextView labelText
        , TextView valueText
        , TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.statusText = statusText;
    }
    public abstract void setEnabledFlag(Boolean EnabledFlag);
    public abstract void setActiveFlag(Boolean ActiveFlag);
    public abstract void setLoadingFlag(Boolean LoadingFlag);
    public abstract void setTitleText(String TitleText);
    public abstract void setSubtitleText(String SubtitleText);
}
