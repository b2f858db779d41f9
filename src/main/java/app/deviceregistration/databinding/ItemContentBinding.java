/*
 * Abstract holder for two included step items, a layout and a button bar, plus a
 * StatusBannerViewModel variable that subclasses bind through setItemViewModel.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import viewmodel.StatusBannerViewModel;
import app.buttonbar.ButtonBarBinding;

public abstract class ItemContentBinding extends ViewDataBinding {

    // views
    public final app.deviceregistration.databinding.StepItemBinding firstItem;
    public final app.deviceregistration.databinding.StepItemBinding secondItem;
    public final androidx.constraintlayout.widget.ConstraintLayout layout;
    public final ButtonBarBinding buttonBar;
    // variables
    protected StatusBannerViewModel mItemViewModel;

    /**
     * The four views come already mapped from the subclass and are stored once; _localFieldCount
     * goes to ViewDataBinding unchanged.
     */
    protected ItemContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , app.deviceregistration.databinding.StepItemBinding firstItem
            , app.deviceregistration.databinding.StepItemBinding secondItem
            , androidx.constraintlayout.widget.ConstraintLayout layout
            , ButtonBarBinding buttonBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.layout = layout;
        this.buttonBar = buttonBar;
    }

    public abstract void setItemViewModel(StatusBannerViewModel itemViewModel);

}
