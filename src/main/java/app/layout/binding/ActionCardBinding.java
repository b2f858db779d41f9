/*
 * Holds typed references to the views of an action card layout, so callers reach each widget
 * directly instead of looking it up by id, and keeps a slot for the card model. A subclass calls
 * the single protected constructor. That constructor hands the binding component, root view and
 * observed local field count to the data-binding base class, then stores each view in a final
 * field. Nothing in this class reads or writes the model.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.networkcard.NetworkDeviceCardModel;
import de.zalriza.android.adc.actioncard.ActionCardView;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.adc.molecules.BadgeView;

public abstract class ActionCardBinding extends ViewDataBinding {

    /**
     * Barriers take their position from the outermost edge of the views they reference, so they
     * move when those views change size.
     */
    public final Barrier barrierStart;
    public final Barrier barrierEnd;
    public final AvmButton actionButton;
    public final BadgeView badgeStatus;
    public final View divider;
    public final ActionCardView actionCardPrimary;
    public final ActionCardView actionCardSecondary;
    public final TextView titleText;
    public final BadgeView badgeCount;
    public final TextView subtitleText;
    public final ImageView iconLeft;
    public final TextView detailText;
    public final LinearLayout contentRow;
    public final ImageView iconRight;
    public final ConstraintLayout contentLayout;
    public final ImageView imageLogo;
    public final ImageView imageExtra;
    /**
     * Setting visibility on a Group applies it to each view the group references, so one call
     * shows or hides all of them together.
     */
    public final Group groupExtras;
    public final ImageView imageStatus;
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final ImageView imageAvatar;
    public final TextView nameText;
    public final TextView infoText;
    public final TextView valueText;
    public final Group groupFooter;
    public final ImageView imageFooter;
    public final TextView footerTextFirst;
    public final TextView footerTextSecond;
    /**
     * Guidelines are fixed anchors inside a ConstraintLayout that other views constrain to; they
     * are not drawn.
     */
    public final Guideline guidelineStart;
    public final Guideline guidelineCenter;
    public final Guideline guidelineEnd;
    public final ImageView imageBadge;
    /**
     * Flow places the views it references in a horizontal or vertical chain, optionally wrapping,
     * so their order comes from the helper rather than from individual constraints.
     */
    public final Flow flowContent;
    public final TextView captionText;
    public final ConstraintLayout rootLayout;
    public final AvmButton submitButton;
    /**
     * Protected and not assigned anywhere in this class, so it holds null until a subclass sets
     * it.
     */
    protected NetworkDeviceCardModel viewModel;

    /**
     * Argument order must match the caller exactly. Many neighbours share a type, such as
     * titleText, badgeCount and subtitleText (TextView, BadgeView, TextView), so swapping two
     * TextView arguments still compiles but wires the wrong widget into each field.
     */
    protected ActionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Barrier barrierStart, Barrier barrierEnd, AvmButton actionButton, BadgeView badgeStatus,
        View divider, ActionCardView actionCardPrimary, ActionCardView actionCardSecondary,
        TextView titleText, BadgeView badgeCount, TextView subtitleText, ImageView iconLeft,
        TextView detailText, LinearLayout contentRow, ImageView iconRight,
        ConstraintLayout contentLayout, ImageView imageLogo, ImageView imageExtra, Group groupExtras,
        ImageView imageStatus, TextView labelFirst, TextView labelSecond, ImageView imageAvatar,
        TextView nameText, TextView infoText, TextView valueText, Group groupFooter,
        ImageView imageFooter, TextView footerTextFirst, TextView footerTextSecond,
        Guideline guidelineStart, Guideline guidelineCenter, Guideline guidelineEnd,
        ImageView imageBadge, Flow flowContent, TextView captionText, ConstraintLayout rootLayout,
        AvmButton submitButton) {
        // The base constructor runs first, as Java requires, and receives the root view and local
        // field count before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        // Each final field must be assigned exactly once here; leaving one out would fail
        // compilation.
        this.barrierStart = barrierStart;
        this.barrierEnd = barrierEnd;
        this.actionButton = actionButton;
        this.badgeStatus = badgeStatus;
        this.divider = divider;
        this.actionCardPrimary = actionCardPrimary;
        this.actionCardSecondary = actionCardSecondary;
        this.titleText = titleText;
        this.badgeCount = badgeCount;
        this.subtitleText = subtitleText;
        this.iconLeft = iconLeft;
        this.detailText = detailText;
        this.contentRow = contentRow;
        this.iconRight = iconRight;
        this.contentLayout = contentLayout;
        this.imageLogo = imageLogo;
        this.imageExtra = imageExtra;
        this.groupExtras = groupExtras;
        this.imageStatus = imageStatus;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.imageAvatar = imageAvatar;
        this.nameText = nameText;
        this.infoText = infoText;
        this.valueText = valueText;
        this.groupFooter = groupFooter;
        this.imageFooter = imageFooter;
        this.footerTextFirst = footerTextFirst;
        this.footerTextSecond = footerTextSecond;
        this.guidelineStart = guidelineStart;
        this.guidelineCenter = guidelineCenter;
        this.guidelineEnd = guidelineEnd;
        this.imageBadge = imageBadge;
        this.flowContent = flowContent;
        this.captionText = captionText;
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
    }

}
