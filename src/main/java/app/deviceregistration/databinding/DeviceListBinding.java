/*
 * Abstract binding for the device list screen: it exposes the toolbar, app bar, title, scroll
 * container, root layout and the RecyclerView that shows the entries, plus the
 * RegisterDeviceViewModel that a subclass uses to switch between content and loading panels and to
 * handle the add action. All views arrive resolved through the constructor and stay final; only
 * the view model changes afterwards, through setViewModel.
 */
package app.deviceregistration.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.zalriza.android.smarthome.deviceregistration.viewmodels.RegisterDeviceViewModel;

public abstract class DeviceListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final AppBarLayout appBar;
    public final NestedScrollView scrollContainer;
    /**
     * Written by setViewModel; read on each rebind and again when the add button is clicked.
     */
    protected RegisterDeviceViewModel mViewModel;
    public final ConstraintLayout rootLayout;
    public final MaterialToolbar toolbar;
    public final TextView titleText;

    protected DeviceListBinding(Object _bindingComponent, View _root,
                                int localFieldCount, RecyclerView recyclerView, AppBarLayout appBar,
                                NestedScrollView scrollContainer, ConstraintLayout rootLayout,MaterialToolbar toolbar, TextView titleText) {
        super(_bindingComponent, _root, localFieldCount);
        this.recyclerView = recyclerView;
        this.appBar = appBar;
        this.scrollContainer = scrollContainer;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    public abstract void setViewModel(RegisterDeviceViewModel ViewModel);
}
