/*
 * Abstract holder for the registration screen's root layout, app bar, toolbar, title and fragment
 * container, plus a RegisterDeviceViewModel variable that subclasses bind through setViewModel.
 */
package app.deviceregistration.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public abstract class DeviceRegistrationBinding extends ViewDataBinding {

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout includedBase;
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    public final android.widget.TextView title;
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    // variables
    protected RegisterDeviceViewModel mViewModel;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding and sets how many observable fields a
     * subclass may register. The five views come from the subclass's mapping and are stored once
     * in final fields.
     */
    protected DeviceRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout includedBase
            , com.google.android.material.appbar.AppBarLayout appBar
            , com.google.android.material.appbar.MaterialToolbar toolbar
            , android.widget.TextView title
            , androidx.fragment.app.FragmentContainerView fragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedBase = includedBase;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.title = title;
        this.fragmentContainer = fragmentContainer;
    }

    public abstract void setViewModel(RegisterDeviceViewModel viewModel);

}
