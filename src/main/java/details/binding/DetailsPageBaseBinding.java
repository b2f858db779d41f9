/*
 * Declares the shared view fields and view model slot for a details page made of a coordinator, an
 * app bar with a toolbar and header, a swipe-to-refresh container with a list, and a compose view.
 * It also inflates the details_page_base layout statically. A subclass supplies setViewModel and
 * performs the actual binding; this constructor only stores the views it is handed.
 */
package details.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.MotorBlindDetailsViewModel;

abstract public class DetailsPageBaseBinding extends ViewDataBinding {

    /**
     * Only a subclass writes this, through setViewModel; getViewModel returns it as stored, which
     * is null before any model is set.
     */
    protected MotorBlindDetailsViewModel mViewModel;
    public final NestedScrollView pageScroll;
    public final AppBarLayout appBar;
    public final LinearLayout container;
    public final RelativeLayout headerLayout;
    public final CoordinatorLayout coordinator;
    public final RecyclerView recycler;
    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;
    public final TextView titleView;

    public final ComposeView composeView;


    public MotorBlindDetailsViewModel getViewModel() {
        return mViewModel;
    }

    abstract public void setViewModel(MotorBlindDetailsViewModel ViewModel);

    /**
     * The views arrive already resolved by a subclass; localFieldCount is the number of observable
     * slots that subclass will register.
     */
    protected DetailsPageBaseBinding(Object bindingComponent, View root, int localFieldCount
            , NestedScrollView pageScroll
            , AppBarLayout appBar
            , LinearLayout container
            , RelativeLayout headerLayout
            , CoordinatorLayout coordinator
            , RecyclerView recycler
            , SwipeRefreshLayout refreshLayout
            , Toolbar toolbar
            , TextView titleView, ComposeView composeView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.pageScroll = pageScroll;
        this.appBar = appBar;
        this.container = container;
        this.headerLayout = headerLayout;
        this.coordinator = coordinator;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.composeView = composeView;
    }

    /**
     * Inflates details_page_base with the application-wide default binding component.
     */
    public static DetailsPageBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DetailsPageBaseBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates details_page_base into root, attaching it only when
        // attachToRoot is true, and returns its binding. The cast succeeds only if that binding
        // extends this class.
        return (DetailsPageBaseBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds2.details_page_base, root, attachToRoot, bindingComponent);
    }
}
