/*
 * Abstract holder for a check item's checkbox, layout, title and icon, together with its
 * StatusItemViewModel. Subclasses pass the views to the constructor, which keeps them as final
 * public fields, and must supply setItem for the model.
 */
package dashboard.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.StatusItemViewModel;

public abstract class CheckItemBindingBase extends ViewDataBinding {
  protected StatusItemViewModel item;
    public final CheckBox checkBox;
    public final LinearLayout layout;
    public final TextView titleView;
    public final ImageView iconView;
    protected CheckItemBindingBase(Object bindingComponent, View root_, int localFieldCount, CheckBox checkBox, LinearLayout layout, TextView titleView, ImageView iconView) {
      super(bindingComponent, root_, localFieldCount);
      this.checkBox=checkBox;
      this.layout=layout;
      this.titleView=titleView;
      this.iconView=iconView;
    }
    public abstract void setItem(StatusItemViewModel item);
}
