/*
 * Holds the dashboard editing screen's views that other code uses directly, plus the
 * EditDashboardViewModel bound to them. A subclass fills the views in through the protected
 * constructor and implements setViewModel, which drives the rebinding.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.zalriza.android.smarthome.dashboard.viewmodel.EditDashboardViewModel;

public abstract class DashboardBaseBinding extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.appbar.AppBarLayout appBar;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * Set only through the subclass's setViewModel and read during binding; it stays null until a
     * view model is set.
     */
    protected EditDashboardViewModel viewModel;

    protected DashboardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, ProgressBar progressBar, RecyclerView recyclerView, TextView titleView, com.google.android.material.appbar.MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(EditDashboardViewModel viewModel);

}
