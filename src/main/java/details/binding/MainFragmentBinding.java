/*
 * Abstract binding for a details screen. It exposes the coordinator, app bar, toolbar, scroll and
 * swipe-refresh containers, the list, placeholder and title text, plus two nested bindings. It
 * also keeps the OpenCloseSensorViewModel last handed to setViewModel. The inflate methods build
 * it from LayoutIds2.mainFragment. Subclasses implement setViewModel and fill the fields through
 * the constructor.
 */
package details.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.OpenCloseSensorViewModel;

public abstract class MainFragmentBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final LinearLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final StatusIconBinding2 detailsConfigBinding;
    public final RelativeLayout placeholderLayout;
    public final RecyclerView recyclerView;
    public final ConfigPageBinding sensorControlBinding;
    public final NestedScrollView scrollView;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    public final TextView titleText;
    protected OpenCloseSensorViewModel viewModel;

    @Deprecated
    public static MainFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // inflateInternal inflates the layout, attaching it to viewGroup when z is true, and
        // returns the binding created for it, cast here to this type.
        return (MainFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds2.mainFragment, viewGroup, z, obj);
    }

    public static MainFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Argument order differs from field order: the nested ConfigPageBinding comes first and the
     * title TextView last, and subclasses must pass views in exactly this order.
     */
    protected MainFragmentBinding(Object c, View view, int bindingFieldCount, ConfigPageBinding configPageBinding, NestedScrollView nestedScrollView, AppBarLayout appBarLayout, LinearLayout linearLayout, RelativeLayout relativeLayout, StatusIconBinding2 statusIconBinding, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, TextView textView) {
        super(c, view, bindingFieldCount);
        this.sensorControlBinding = configPageBinding;
        this.scrollView = nestedScrollView;
        this.appBar = appBarLayout;
        this.contentLayout = linearLayout;
        this.placeholderLayout = relativeLayout;
        this.detailsConfigBinding = statusIconBinding;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.titleText = textView;
    }

    /**
     * Returns whatever the subclass's setViewModel stored, or null before it is called.
     */
    public OpenCloseSensorViewModel getViewModel() {

        return viewModel;

    }


    public abstract void setViewModel(OpenCloseSensorViewModel viewModel);
}
