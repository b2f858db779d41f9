/*
 * Gathers the view and nested-binding references of a light-bulb details screen, together with the
 * nullable light-bulb view model. The references range from cards, layouts and switch controls to
 * a tab strip, list, Compose host and footer. A concrete subclass resolves everything from its
 * inflated layout and hands it to the constructor, which only stores the references. Applying the
 * view model is left to the subclass's bindViewModel.
 */
package details.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import de.zalriza.android.adc.hintcard.HintCardView;
import de.zalriza.android.smarthome.commonviews.views.LightBulbColorView;
import de.zalriza.android.smarthome.commonviews.views.ToggleButton;
import de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel;

public abstract class AbstractSwitchConfigBinding extends ViewDataBinding {

    // variables
    @Nullable
    protected LightBulbDetailsViewModel viewModel;
    // views
    @NonNull
    public final CardView cardView;
    
    /**
     * Typed as a binding rather than a view, so the included layout's own views and state are
     * reached through this object.
     */
    @NonNull
    public final AbstractBrightnessBinding brightnessBinding;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final HintCardView hintCard;
    /**
     * Like brightnessBinding, an included layout is held as its binding object, and its inner
     * views are reached through it.
     */
    @NonNull
    public final SeekBarLayoutBinding lightBulbBinding;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout controlsLayout;
    
    @NonNull
    public final android.widget.LinearLayout switchLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final LightBulbColorView colorView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final android.widget.LinearLayout detailsLayout;
    @NonNull
    public final SwitchCompat switchView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final ToggleButton toggleButton;
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * A third included layout held as a binding; its views are reached through this object, not
     * through fields of this class.
     */
    @NonNull
    public final IconTextBinding contentBinding;
    @NonNull
    public final View footerView;
    // setters
    public abstract void bindViewModel(@Nullable LightBulbDetailsViewModel viewModel);

    /**
     * Arguments arrive in the same order as the fields are declared, and each is stored as given;
     * nothing here checks them for null even though the fields are marked non-null.
     */
    protected AbstractSwitchConfigBinding(Object bindingComponent, View root, int localFieldCount
        , CardView cardView
        , AbstractBrightnessBinding brightnessBinding
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , HintCardView hintCard
        , SeekBarLayoutBinding lightBulbBinding
        , TextView titleView
        , androidx.constraintlayout.widget.ConstraintLayout controlsLayout
        , android.widget.LinearLayout switchLayout
        , View divider
        , LightBulbColorView colorView
        , TextView descriptionView
        , android.widget.LinearLayout detailsLayout
        , SwitchCompat switchView
        , TabLayout tabLayout
        , RecyclerView recyclerView
        , ComposeView composeView
        , ToggleButton toggleButton
        , FrameLayout frameLayout
        , IconTextBinding contentBinding
        , View footerView
    ) {
        // localFieldCount sizes the base class's tracking of observed fields, so it has to cover
        // every local field id the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.brightnessBinding = brightnessBinding;
        this.contentLayout = contentLayout;
        this.hintCard = hintCard;
        this.lightBulbBinding = lightBulbBinding;
        this.titleView = titleView;
        this.controlsLayout = controlsLayout;
        this.switchLayout = switchLayout;
        this.divider = divider;
        this.colorView = colorView;
        this.descriptionView = descriptionView;
        this.detailsLayout = detailsLayout;
        this.switchView = switchView;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.composeView = composeView;
        this.toggleButton = toggleButton;
        this.frameLayout = frameLayout;
        this.contentBinding = contentBinding;
        this.footerView = footerView;
    }
}
