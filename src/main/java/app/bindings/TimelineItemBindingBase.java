/*
 * Holds the eight views of a timeline row and the TimelineItemViewModel variable for
 * TimelineItemBinding. Each view reference is public and final and set once in the constructor, so
 * callers can reach any view directly. The viewModel field is written by the subclass's
 * setViewModel and read during binding.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.zalriza.android.adc.molecules.AvmButton;
import viewmodel2.TimelineItemViewModel;

public abstract class TimelineItemBindingBase extends ViewDataBinding {

    // views
    public final ImageView playButton;
    public final AvmButton retryButton;
    public final TextView titleText;
    public final RelativeLayout progressLayout;
    public final ImageView iconImage;
    public final RelativeLayout overlayLayout;
    public final TextView statusText;
    public final TextView durationText;

    // variables
    protected TimelineItemViewModel viewModel;

    /**
     * The views arrive already located by the subclass. localFieldCount goes to ViewDataBinding as
     * the number of observable slots, and TimelineItemBinding passes 1 for its view model.
     */
    protected TimelineItemBindingBase(final Object bindingComponent, final View root, final int localFieldCount
                  , final ImageView playButton
                  , final AvmButton retryButton
                  , final TextView titleText
                  , final RelativeLayout progressLayout
                  , final ImageView iconImage
                  , final RelativeLayout overlayLayout
                  , final TextView statusText
                  , final TextView durationText
                  ) {
        super(bindingComponent, root, localFieldCount);
        this.playButton = playButton;
        this.retryButton = retryButton;
        this.titleText = titleText;
        this.progressLayout = progressLayout;
        this.iconImage = iconImage;
        this.overlayLayout = overlayLayout;
        this.statusText = statusText;
        this.durationText = durationText;
    }

}
