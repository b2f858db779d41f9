/*
 * Sets an ImageView's image from either a drawable or a drawable resource id.
 */
package binding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import androidx.databinding.adapters.ImageViewBindingAdapter;

/** Image adapters: a drawable or a drawable resource into an ImageView. */
public class ImageBindingAdapter extends ImageViewBindingAdapter {

    public static void setImage(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    public static void setImage(ImageView view, int drawableRes) {
        // Resource id 0 stands for no image, so the view is cleared instead of id 0 being looked
        // up.
        if (drawableRes == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(drawableRes);
        }
    }
}
