/*
 * Base holder whose subclasses get the details view model and its position-based click callback
 * together in one bind call.
 */
package app.dashboard.adapter2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel

internal abstract class DetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: BaseDetailsViewModel, clickListener: Function1<Int, Unit>)
}
