/*
 * Holds typed references to the views of the action card layout for the concrete bindings to
 * supply, and offers static inflate helpers. A subclass constructor resolves the views and passes
 * all of them in one super call. The fields are final, so each reference is fixed once the
 * constructor returns. The three-argument inflate uses the default binding component and forwards
 * to the four-argument form. That form inflates ActionCardLayouts.cardLayout and casts the binding
 * it gets back.
 */
package ui.binding.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import app.actioncard.ActionCardLayouts;
import de.zalriza.android.adc.molecules.AvmButton;

public abstract class CardItemBinding extends ViewDataBinding {

    /**
     * Root view of the layout; the concrete bindings pass their slot 0 here.
     */
    public final CardView cardView;
    public final AppCompatTextView title;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final View separator;
    public final FlexboxLayout chipsLayout;
    public final FrameLayout chipFrame;
    public final AvmButton primaryButton;
    public final AvmButton secondaryButton;
    public final AvmButton tertiaryButton;
    public final AvmButton quaternaryButton;
    public final ConstraintLayout contentLayout;
    public final FrameLayout footerFrame;
    /**
     * Which view ends up in each footer button field depends only on the slot order the subclass
     * passes, not on the field names.
     */
    public final AvmButton footerButton1;
    public final AvmButton footerButton2;
    public final AvmButton footerButton3;
    public final AvmButton footerButton4;
    public final AppCompatTextView subtitle;
    public final AppCompatImageView icon;

    /**
     * _localFieldCount is the number of observer slots the subclass uses; the card subclasses pass
     * 0.
     */
    protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView,
                              AppCompatTextView title, FrameLayout leftFrame, FrameLayout rightFrame, View separator,
                              FlexboxLayout chipsLayout, FrameLayout chipFrame, AvmButton primaryButton,
                              AvmButton secondaryButton, AvmButton tertiaryButton, AvmButton quaternaryButton,
                              ConstraintLayout contentLayout, FrameLayout footerFrame, AvmButton footerButton1,
                              AvmButton footerButton2, AvmButton footerButton3, AvmButton footerButton4,
                              AppCompatTextView subtitle, AppCompatImageView icon) {
        // The base state must exist before the view fields are set, so the root and the observer
        // count go up first.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.title = title;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.separator = separator;
        this.chipsLayout = chipsLayout;
        this.chipFrame = chipFrame;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.contentLayout = contentLayout;
        this.footerFrame = footerFrame;
        this.footerButton1 = footerButton1;
        this.footerButton2 = footerButton2;
        this.footerButton3 = footerButton3;
        this.footerButton4 = footerButton4;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    /**
     * attachToRoot keeps its LayoutInflater meaning: when true, the inflated view is added to
     * root.
     */
    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup root,
                                          boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup root,
                                          boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the binding made for ActionCardLayouts.cardLayout
        // is not a CardItemBinding.
        return (CardItemBinding) ViewDataBinding.inflateInternal(inflater, ActionCardLayouts.cardLayout,
                root, attachToRoot, component);
    }

}
