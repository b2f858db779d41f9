/*
 * Abstract data-binding base for the scenario details screen: it holds final references to the
 * screen's toolbar, app bar, scroll, swipe-refresh, list and title views, plus two nested bindings
 * for included layouts. It also keeps the ScenarioDetailsViewModel that subclasses bind. The
 * static inflate methods inflate LayoutIds2.scenario_details_fragment and cast the result to this
 * type, so that layout must be backed by a subclass such as DetailsConfigBinding. The views exist
 * once construction finishes, while the view model arrives later through setViewModel.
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
import de.zalriza.android.smarthome.details.viewmodel.ScenarioDetailsViewModel;

/**
* 这个类提供了对布局中定义的所有小部件的访问。它将数据对象绑定到小部件。
*/
public abstract class BaseDetailsConfigBinding extends ViewDataBinding {

    /**
     * Nested binding of an included layout. DetailsConfigBinding registers it as a contained
     * binding and forwards its lifecycle owner and view model to it.
     */
    public final ConfigPageBinding includedButton;
    public final NestedScrollView nestedScroll;
    public final AppBarLayout appBar;
    public final LinearLayout container;
    public final RelativeLayout headerLayout;
    public final CardActionBaseBinding includedPage;
    public final CoordinatorLayout coordinator;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    public final TextView titleView;
    /**
     * Null until a subclass's setViewModel assigns it; getViewModel only reads this field and
     * triggers no binding.
     */
    protected ScenarioDetailsViewModel viewModel;

    protected BaseDetailsConfigBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConfigPageBinding includedButton
        , NestedScrollView nestedScroll
        , AppBarLayout appBar
        , LinearLayout container
        , RelativeLayout headerLayout
        , CardActionBaseBinding includedPage
        , CoordinatorLayout coordinator
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefresh
        , Toolbar toolbar
        , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedButton = includedButton;
        this.nestedScroll = nestedScroll;
        this.appBar = appBar;
        this.container = container;
        this.headerLayout = headerLayout;
        this.includedPage = includedPage;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }
    public ScenarioDetailsViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(ScenarioDetailsViewModel ViewModel);
    /**
     * 使用默认绑定组件加载布局并创建绑定。
     */
    public static BaseDetailsConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Delegates with DataBindingUtil's default component, so a component set globally through
        // DataBindingUtil is applied to this binding.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * 使用给定的绑定组件加载布局并创建绑定。
     */
    @Deprecated
    public static BaseDetailsConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return (BaseDetailsConfigBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds2.scenario_details_fragment, parent, attachToParent, bindingComponent);
    }
}
