/*
 * Base for a binding over an expandable card layout. It holds twelve view references, including
 * text, icon and container views, plus a protected ExpandableCardModel slot. The constructor
 * receives every view already located and stores each one unchanged, so a subclass only has to map
 * the layout and pass the views in the constructor's order. The fields are final and marked
 * non-null, so they are fixed for the life of the binding.
 */
package app.bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.ExpandableCardView;
import viewmodel2.ExpandableCardModel;

public abstract class ExpandableCardBinding extends ViewDataBinding {

    @NonNull
public final ImageView iconView;
    @NonNull
public final FrameLayout contentFrame;
    @NonNull
public final ExpandableCardView expandableCard;
    @NonNull
public final TextView titleView;
    @NonNull
public final TextView subtitleView;
    @NonNull
public final TextView valueView;
    @NonNull
public final LinearLayout actionsLayout;
    @NonNull
public final ImageView chevronView;
    @NonNull
public final RelativeLayout headerLayout;
    @NonNull
public final ImageView expandIcon;
    @NonNull
public final ConstraintLayout rootLayout;
    @NonNull
public final LinearLayout footerLayout;

    protected ExpandableCardModel viewModel;

    /**
     * Parameter order must match the order in which a subclass passes its mapped views. A swap
     * between two views of the same type, such as titleView and subtitleView, would compile but
     * point the fields at the wrong views.
     */
    protected ExpandableCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView, FrameLayout contentFrame, ExpandableCardView expandableCard
        , TextView titleView, TextView subtitleView, TextView valueView, LinearLayout actionsLayout
        , ImageView chevronView, RelativeLayout headerLayout, ImageView expandIcon
        , ConstraintLayout rootLayout, LinearLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.contentFrame = contentFrame;
        this.expandableCard = expandableCard;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.actionsLayout = actionsLayout;
        this.chevronView = chevronView;
        this.headerLayout = headerLayout;
        this.expandIcon = expandIcon;
        this.rootLayout = rootLayout;
        this.footerLayout = footerLayout;
    }
}
