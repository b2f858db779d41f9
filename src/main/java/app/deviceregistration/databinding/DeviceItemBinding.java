/*
 * Abstract binding for one device list entry: it holds the entry's final image and text views, and
 * the device holder that an implementing subclass reads whenever it refreshes those two views.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceItemHolder;

public abstract class DeviceItemBinding extends ViewDataBinding {

    public final ImageView imageView;
    /**
     * Written by setItemModel; subclasses read it on each rebind to reach the device model.
     */
    protected DeviceItemHolder mViewModel;
    public final TextView textView;

    protected DeviceItemBinding(Object _bindingComponent, View _root,
                                int localFieldCount, ImageView imageView, TextView textView) {
        super(_bindingComponent, _root, localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }

    public abstract void setItemModel(DeviceItemHolder ItemModel);
}
