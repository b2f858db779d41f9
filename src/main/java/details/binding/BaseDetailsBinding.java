/*
 * Declares the view holder for the base_details layout. The constructor stores each view the
 * layout exposes in a public final field, and a nullable ThermostatDetailsViewModel is kept in a
 * protected field that subclasses fill through setViewModel. The static inflate methods pass
 * LayoutIds2.base_details to the data binding library, which builds the binding class tied to that
 * layout; the result is returned cast to this type. Callers inflate first and then hand in a view
 * model, and getViewModel returns null until one has been stored.
 */
package details.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel;

public abstract class BaseDetailsBinding extends androidx.databinding.ViewDataBinding {
    public final ConfigPageBinding configPageButton;
    public final ComposeView contentView;
    public final AppBarLayout appBar;
    public final LinearLayout contentLayout;
    public final RelativeLayout rootLayout;
    /**
     * Unlike the other view fields this binding may be null, so callers must check it before use.
     */
    @Nullable
    public final AbstractHeaderBinding errorCard;
    public final CoordinatorLayout coordinator;
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final ComposeView composeFooter;
    public final Toolbar toolbar;
    public final TextView titleView;

    @Nullable
    protected ThermostatDetailsViewModel viewModel;

    protected BaseDetailsBinding(Object bindingComponent, View root, int localFieldCount,
                                 ConfigPageBinding configPageButton, ComposeView contentView, NestedScrollView scrollView,
                                 AppBarLayout appBar, LinearLayout contentLayout, RelativeLayout rootLayout,
                                 @Nullable AbstractHeaderBinding errorCard, CoordinatorLayout coordinator, RecyclerView recyclerView,
                                 SwipeRefreshLayout refreshLayout, ComposeView composeFooter, Toolbar toolbar, TextView titleView) {
        // localFieldCount tells the data binding base class how many observable slots the subclass
        // will register and report through its change callbacks.
        super(bindingComponent, root, localFieldCount);
        this.configPageButton = configPageButton;
        this.contentView = contentView;
        this.scrollView = scrollView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.errorCard = errorCard;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.composeFooter = composeFooter;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    public ThermostatDetailsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Null is permitted, as the annotation states.
     */
    public abstract void setViewModel(@Nullable ThermostatDetailsViewModel viewModel);

    @NonNull
    public static BaseDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component from DataBindingUtil, which is null when
        // none has been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BaseDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding the library maps to it; the
        // cast throws ClassCastException if that binding does not extend this class, and
        // attachToRoot decides whether the view is added to root.
        return (BaseDetailsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds2.base_details, root, attachToRoot, bindingComponent);
    }
}
