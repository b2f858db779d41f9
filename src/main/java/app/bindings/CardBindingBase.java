/*
 * Holds the three card views and the CardViewModel variable for CardBinding. The views are final
 * and assigned once here, while viewModel is written by the subclass's setViewModel.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import viewmodel2.CardViewModel;

public abstract class CardBindingBase extends ViewDataBinding {

    // views
    public final CardView cardView;
    public final ImageView thumbnailImage;
    public final TextView captionText;

    // variables
    protected CardViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable slots; CardBinding
     * passes 0.
     */
    protected CardBindingBase(final Object bindingComponent, final View root, final int localFieldCount
                  , final CardView cardView
                  , final ImageView thumbnailImage
                  , final TextView captionText
                  ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.thumbnailImage = thumbnailImage;
        this.captionText = captionText;
    }

}
