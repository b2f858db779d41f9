/*
 * Holds the views of a paged template screen as public final fields, so code outside the binding
 * can reach them. They include back and next image buttons, a title, seven guidelines, content and
 * footer layouts with their groups, a ViewPager2, left and right images, and an included
 * device-info binding. A concrete subclass supplies every view through the constructor. It must
 * also implement setViewModel for the ThermostatDetailsViewModel kept in the protected field.
 */
package details.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel;

public abstract class TemplateBaseBinding extends ViewDataBinding {

    public final android.widget.ImageButton backButton;
    /**
     * A ConstraintLayout Group changes the visibility of all the views it references at once, so
     * the content, like the footer below, can be shown or hidden as a unit.
     */
    public final androidx.constraintlayout.widget.Group contentGroup;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final androidx.constraintlayout.widget.Guideline guideline1;
    public final androidx.constraintlayout.widget.Guideline guideline2;
    public final androidx.constraintlayout.widget.Guideline guideline3;
    public final androidx.constraintlayout.widget.Guideline guideline4;
    public final androidx.constraintlayout.widget.Guideline guideline5;
    public final androidx.constraintlayout.widget.Guideline guideline6;
    public final androidx.constraintlayout.widget.Guideline guideline7;
    public final android.widget.ImageView leftImage;
    public final android.widget.ImageButton nextButton;
    public final androidx.viewpager2.widget.ViewPager2 pager;
    public final android.widget.TextView titleText;
    /**
     * A nested binding object rather than a view; the included layout's own views are reached
     * through it.
     */
    public final BaseDeviceInfoBinding includedLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    public final androidx.constraintlayout.widget.Group footerGroup;
    public final android.widget.ImageView rightImage;

    /**
     * There is no getter here, and this class never writes the field; it holds only what a
     * subclass stores.
     */
    protected ThermostatDetailsViewModel viewModel;


    /**
     * Stores each argument unchanged. The parameter order differs from the field order, and all
     * seven guidelines share one type, so a swapped argument would still compile; subclasses must
     * follow the parameter order exactly.
     */
    protected TemplateBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton backButton
        , androidx.constraintlayout.widget.Guideline guideline1
        , androidx.constraintlayout.widget.Guideline guideline2
        , androidx.constraintlayout.widget.Guideline guideline3
        , androidx.constraintlayout.widget.Guideline guideline4
        , androidx.constraintlayout.widget.Guideline guideline5
        , androidx.constraintlayout.widget.Guideline guideline6
        , androidx.constraintlayout.widget.Guideline guideline7
        , android.widget.ImageButton nextButton
        , android.widget.TextView titleText
        , androidx.constraintlayout.widget.Group contentGroup
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.viewpager2.widget.ViewPager2 pager
        , android.widget.ImageView leftImage
        , android.widget.ImageView rightImage
        , BaseDeviceInfoBinding includedLayout
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , androidx.constraintlayout.widget.Group footerGroup
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.guideline6 = guideline6;
        this.guideline7 = guideline7;
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.contentGroup = contentGroup;
        this.contentLayout = contentLayout;
        this.pager = pager;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.includedLayout = includedLayout;
        this.footerLayout = footerLayout;
        this.footerGroup = footerGroup;
    }

    /**
     * Each subclass decides how a new view model is stored and rebound.
     */
    public abstract void setViewModel(ThermostatDetailsViewModel viewModel);

}
