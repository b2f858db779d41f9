package binding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;

/** Colours a view: the progress and thumb of a seek bar, else the background. */
public class ColorBindingAdapter {

    public static void setColor(View view, int color) {
        if (view instanceof ProgressBar) {
            ColorStateList tint = ColorStateList.valueOf(color);
            ((ProgressBar) view).setProgressTintList(tint);
            if (view instanceof android.widget.AbsSeekBar) {
                ((android.widget.AbsSeekBar) view).setThumbTintList(tint);
            }
        } else {
            view.setBackgroundColor(color);
        }
    }
}
