/*
 * Declares the view holder for the base_details_card layout; in this document
 * DetailsCardBindingImpl is its concrete form. The constructor stores every view and the two
 * included-layout bindings, the config page button and the error card, as public final fields, so
 * callers reach them without looking views up. A GenericDetailsViewModel lives in a protected
 * nullable field that the subclass's setViewModel writes and getViewModel reads back. The static
 * inflate methods hand LayoutIds2.base_details_card to the data binding library and cast the
 * binding it builds to this type.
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

import de.zalriza.android.smarthome.details.LayoutIds2;
import de.zalriza.android.smarthome.details.viewmodel.GenericDetailsViewModel;

public abstract class BaseDetailsCardBinding extends androidx.databinding.ViewDataBinding {
    public final ConfigPageBinding configPageButton;

    /**
     * Plain View whose visibility DetailsCardBindingImpl drives from the view model's power chart
     * LiveData.
     */
    public final View placeholderView;
    /**
     * Binding of an included layout, not a View; DetailsCardBindingImpl forwards lifecycle owner,
     * invalidation and binding passes to it.
     */
    public final AbstractBrightnessBinding errorCard;

    public final NestedScrollView scrollView;
    public final AppBarLayout appBar;
    public final LinearLayout contentLayout;
    public final RelativeLayout rootLayout;
    public final CoordinatorLayout coordinator;
    public final ComposeView composeView;
    public final RecyclerView recyclerView;
    public final ComposeView composeFooter;
    public final SwipeRefreshLayout refreshLayout;
    public final ComposeView composeHeader;
    public final Toolbar toolbar;
    public final TextView titleView;
    /**
     * DetailsCardBindingImpl shows or hides this card depending on whether the view model reports
     * any chart as visible.
     */
    public final CardView cardView;

    @Nullable
    protected GenericDetailsViewModel viewModel;

    protected BaseDetailsCardBinding(Object bindingComponent, View root, int localFieldCount,
            ConfigPageBinding configPageButton, View placeholderView, AbstractBrightnessBinding errorCard, NestedScrollView scrollView,
            AppBarLayout appBar, LinearLayout contentLayout, RelativeLayout rootLayout, CoordinatorLayout coordinator,
            ComposeView composeView, RecyclerView recyclerView, ComposeView composeFooter, SwipeRefreshLayout refreshLayout, ComposeView composeHeader,
            Toolbar toolbar, TextView titleView, CardView cardView) {
        // localFieldCount is the number of observable slots the subclass registers;
        // DetailsCardBindingImpl passes 8.
        super(bindingComponent, root, localFieldCount);
        this.configPageButton = configPageButton;
        this.placeholderView = placeholderView;
        this.errorCard = errorCard;
        this.scrollView = scrollView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.coordinator = coordinator;
        this.composeView = composeView;
        this.recyclerView = recyclerView;
        this.composeFooter = composeFooter;
        this.refreshLayout = refreshLayout;
        this.composeHeader = composeHeader;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.cardView = cardView;
    }

    /**
     * Sets the view model of this layout.
     *
     * @param viewModel the generic view model
     */
    public GenericDetailsViewModel getViewModel() {
        // Returns null until setViewModel has stored a model.
        return viewModel;
    }

    /**
     * DetailsCardBindingImpl stores the model, sets its view-model dirty bit and requests a
     * rebind, so views change on the next binding pass rather than inside this call.
     */
    public abstract void setViewModel(@Nullable GenericDetailsViewModel viewModel);

    @NonNull
    public static BaseDetailsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil, which is null when none has
        // been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseDetailsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding built for this layout does not extend
        // this class; attachToRoot decides whether the view is added to root.
        return (BaseDetailsCardBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds2.base_details_card, root, attachToRoot, bindingComponent);
    }
}
