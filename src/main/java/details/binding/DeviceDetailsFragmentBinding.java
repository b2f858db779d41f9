/*
 * Abstract binding for the device details fragment layout. It holds references to the screen's
 * views and two included bindings, stores a TemplateDetailsViewModel for subclasses to bind, and
 * offers static inflate methods that create the concrete binding for
 * LayoutIds2.deviceDetailsFragment.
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
import de.zalriza.android.smarthome.details.viewmodel.TemplateDetailsViewModel;

public abstract class DeviceDetailsFragmentBinding extends ViewDataBinding {
    public final ConfigPageBinding headerBinding;
    public final AppBarLayout appBar;
    public final AbstractButtonCardBinding contentBinding;
    public final CoordinatorLayout coordinator;
    public final LinearLayout linearContainer;
    public final RecyclerView recyclerView;
    public final RelativeLayout relativeContainer;
    public final NestedScrollView scrollView;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    public final TextView titleText;
    protected TemplateDetailsViewModel viewModel;

    /**
     * Returns the last view model handed to setViewModel, or null if none has been set.
     */
    public TemplateDetailsViewModel getViewModel() {

        return viewModel;

    }


    public abstract void setViewModel(TemplateDetailsViewModel templateDetailsViewModel);

    /**
     * The subclass passes in the views it mapped; each is stored once in a final field, in the
     * order given.
     */
    protected DeviceDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConfigPageBinding headerBinding, NestedScrollView scrollView, AppBarLayout appBar, LinearLayout linearContainer, RelativeLayout relativeContainer, AbstractButtonCardBinding contentBinding, CoordinatorLayout coordinator, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, Toolbar toolbar, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        this.scrollView = scrollView;
        this.appBar = appBar;
        this.linearContainer = linearContainer;
        this.relativeContainer = relativeContainer;
        this.contentBinding = contentBinding;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    /**
     * Uses the default data binding component that DataBindingUtil provides.
     */
    public static DeviceDetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceDetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding generated for it, which is
        // cast to this type.
        return (DeviceDetailsFragmentBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds2.deviceDetailsFragment, root, attachToRoot, component);
    }
}
