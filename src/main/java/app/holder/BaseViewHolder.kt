package app.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Base class of this module's view holder. */
public abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** Abstract method for resetting the contents of the view holder. */
    abstract fun recycle()
}
