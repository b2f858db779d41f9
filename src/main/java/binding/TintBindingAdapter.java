package binding;

import android.content.res.ColorStateList;
import androidx.databinding.adapters.Converters;

/** Turns a bound colour into the tint list an image takes. */
public class TintBindingAdapter {

    public static ColorStateList toColorStateList(int color) {
        return Converters.convertColorToColorStateList(color);
    }
}
