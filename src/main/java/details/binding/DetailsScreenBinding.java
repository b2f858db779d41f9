/*
 * Abstract binding for the details screen layout. It holds final references to its app bar,
 * toolbar, title, scroll, refresh, list and container views, plus two nested bindings for included
 * layouts. It also keeps a LightBulbDetailsViewModel that subclasses assign through setViewModel.
 * The static inflate helpers inflate the LayoutIds2.detailsScreen layout through ViewDataBinding
 * and cast the result to this type.
 */
package details.binding;

import androidx.lifecycle.LiveData;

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
import de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel;

public abstract class DetailsScreenBinding extends ViewDataBinding {
    public final ConfigPageBinding includedBinding;
    public final NestedScrollView scrollView;
    public final AppBarLayout appBar;
    public final LinearLayout linearContent;
    public final RelativeLayout relativeContainer;
    public final CoordinatorLayout coordinator;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;
    public final TextView titleView;

    /**
     * Returned as is by getViewModel, so it is null until a subclass assigns it.
     */
    protected LightBulbDetailsViewModel viewModel;

    protected DetailsScreenBinding(Object component, View rootView, int fieldCount,
            ConfigPageBinding includedBinding,
            NestedScrollView scrollView,
            AppBarLayout appBar,
            LinearLayout linearContent,
            RelativeLayout relativeContainer,
            AbstractSwitchConfigBinding containerView,
            CoordinatorLayout coordinator,
            RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout,
            Toolbar toolbar,
            TextView titleView) {
        super(component, rootView, fieldCount);
        this.includedBinding = includedBinding;
        this.scrollView = scrollView;
        this.appBar = appBar;
        this.linearContent = linearContent;
        this.relativeContainer = relativeContainer;
        // The containerView argument lands in contentBinding, declared at the end of the class;
        // being final, it must be assigned in this constructor.
        this.contentBinding = containerView;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    /**
     * Uses the application-wide default DataBindingComponent; attachToParent decides whether the
     * inflated root is added to parent.
     */
    public static DetailsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DetailsScreenBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast assumes the binding created for this layout is a DetailsScreenBinding subclass;
        // any other type throws ClassCastException.
        return (DetailsScreenBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds2.detailsScreen, parent, attachToParent, component);
    }

    public LightBulbDetailsViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(LightBulbDetailsViewModel viewModel);

    public final AbstractSwitchConfigBinding contentBinding;
}
