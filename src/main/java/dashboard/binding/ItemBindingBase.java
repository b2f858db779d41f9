/*
 * Abstract base holding a LabelItemViewModel for a layout whose views the subclass keeps itself,
 * as TextItemBinding does with its single text view.
 */
package dashboard.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.LabelItemViewModel;

public abstract class ItemBindingBase extends ViewDataBinding {
  protected LabelItemViewModel item;
    protected ItemBindingBase(Object bindingComponent, View root_, int localFieldCount) {
      super(bindingComponent, root_, localFieldCount);
    }
    public abstract void setItem(LabelItemViewModel item);
}
