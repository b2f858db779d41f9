/*
 * Base holder whose subclasses bind a details view model and, in a separate call, accept a
 * position-based click callback.
 */
package app.dashboard.adapter2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel

internal abstract class ClickableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: BaseDetailsViewModel)
    abstract fun setClickListener(clickListener: Function1<Int, Unit>)
}
