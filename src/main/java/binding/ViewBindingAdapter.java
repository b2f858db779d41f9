package binding;

import android.view.View;
import app.box.EntryImage;

/** View adapters (click listener with clickable flag, background) and the entry image of a layout. */
public class ViewBindingAdapter extends androidx.databinding.adapters.ViewBindingAdapter {

    /** Shows the entry's icon as the view's background; no icon clears it. */
    public static void setEntryImage(View view, EntryImage entryImage) {
        Integer icon = entryImage == null ? null : entryImage.getIconResource();
        if (icon == null || icon == 0) {
            view.setBackground(null);
        } else {
            view.setBackgroundResource(icon);
        }
    }
}
