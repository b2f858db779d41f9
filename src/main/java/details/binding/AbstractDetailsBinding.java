/*
 * Defines the shared binding shape for a details screen layout. Each view of the layout is a
 * public final field, and the class keeps an energy-meter details view model for subclasses to
 * bind. Callers create an instance through inflate or inflateWithComponent, which hand the layout
 * id to the data binding library and cast the result back to this type. The concrete subclass must
 * implement setViewModel to take the view model. appBarContent is a nested binding object rather
 * than a plain view.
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
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.zalriza.android.smarthome.details.LayoutIds;
import de.zalriza.android.smarthome.details.viewmodel.EnergyMeterDetailsViewModel;

public abstract class AbstractDetailsBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Read by subclasses when binding; this class never assigns it itself, and setViewModel is
     * left to subclasses.
     */
    protected EnergyMeterDetailsViewModel viewModel;

    public final TextView titleView;
    public final ConfigPageBinding appBarContent;
    public final View dividerView;
    public final ComposeView bannerCompose;
    public final ComposeView topCompose;
    public final ComposeView footerCompose;
    public final ComposeView bottomCompose;
    public final ComposeView contentCompose;
    public final RecyclerView deviceList;
    public final NestedScrollView scrollContainer;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout refreshLayout;
    public final RelativeLayout relativeContainer;
    public final LinearLayout linearContainer;
    public final CardView cardView;
    public final CoordinatorLayout coordinatorContainer;
    public final ComposeView overlayCompose;

    /**
     * Only stores views the subclass has already located in the inflated hierarchy; the first
     * three arguments go straight to ViewDataBinding, where localFieldCount sizes the table of
     * observed sources. The parameter order differs from the field declaration order, so
     * subclasses must pass views by position to match this signature.
     */
    protected AbstractDetailsBinding(Object localBindingComponent, View root, int localFieldCount, ConfigPageBinding appBarContent, View dividerView, NestedScrollView scrollContainer, AppBarLayout appBar, LinearLayout linearContainer, RelativeLayout relativeContainer, CoordinatorLayout coordinatorContainer, ComposeView contentCompose, RecyclerView deviceList, ComposeView footerCompose, SwipeRefreshLayout refreshLayout, ComposeView overlayCompose, Toolbar toolbar, TextView titleView, ComposeView topCompose, ComposeView bottomCompose, ComposeView bannerCompose, CardView cardView) {
        super(localBindingComponent, root, localFieldCount);
        this.appBarContent = appBarContent;
        this.dividerView = dividerView;
        this.scrollContainer = scrollContainer;
        this.appBar = appBar;
        this.linearContainer = linearContainer;
        this.relativeContainer = relativeContainer;
        this.coordinatorContainer = coordinatorContainer;
        this.contentCompose = contentCompose;
        this.deviceList = deviceList;
        this.footerCompose = footerCompose;
        this.refreshLayout = refreshLayout;
        this.overlayCompose = overlayCompose;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.topCompose = topCompose;
        this.bottomCompose = bottomCompose;
        this.bannerCompose = bannerCompose;
        this.cardView = cardView;
    }

    @NonNull
    public static AbstractDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default component from DataBindingUtil, so any adapters registered there apply.
        // With attachToParent false, the root is inflated using parent's layout params but is not
        // added to it.
        return inflateWithComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractDetailsBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // inflateInternal resolves the binding registered for LayoutIds.detailsLayout and returns
        // it as a ViewDataBinding; the cast throws ClassCastException if that layout's binding is
        // not a subclass of this type.
        return (AbstractDetailsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.detailsLayout, parent, attachToParent, bindingComponent);
    }

    public abstract void setViewModel(@Nullable EnergyMeterDetailsViewModel viewModel);
}
