/*
 * Abstract data-binding base for a dashboard screen layout. It keeps final references to the
 * screen's views, from the app bar and toolbar through the swipe-refresh list, plus two nested
 * bindings and a view model slot that subclasses fill. The constructor hands the binding
 * component, root view and observed-field count to ViewDataBinding and stores each view once, so
 * the references never change for the binding's lifetime.
 */
package dashboard.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewModel;

public abstract class DashboardBindingBase extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final ItemBaseBinding bottomSection;
    public final ConstraintLayout contentLayout;
    public final View headerView;
    public final ConstraintLayout footerLayout;
    public final RecyclerView itemList;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final ButtonRowBinding topSection;
    public final TextView titleText;
    /**
     * Not set by the constructor; it stays null until a subclass's setViewModel stores a model.
     */
    protected DashboardViewModel viewModel;
    public final Toolbar toolbar;

    public abstract void setViewModel(DashboardViewModel viewModel);

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass will register.
     */
    protected DashboardBindingBase(Object bindingComponent, View root, int localFieldCount, View headerView, AppBarLayout appBar, ButtonRowBinding topSection, ItemBaseBinding bottomSection, ConstraintLayout contentLayout, ConstraintLayout footerLayout, RecyclerView itemList, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, TextView titleText, AppCompatImageView leftIcon, AppCompatImageView rightIcon) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.appBar = appBar;
        this.topSection = topSection;
        this.bottomSection = bottomSection;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.itemList = itemList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
}
