/*
 * Looks up the six views of one value item once, when the holder is created, so binding does not
 * search the view tree again. Five of them are private and exposed through read-only getters,
 * while contentLayout is a public property. Each lookup expects the inflated layout to contain
 * that id.
 */
package ui.details

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import de.zalriza.android.smarthome.details.ViewIds

class ValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val fullValueView: TextView = itemView.findViewById(ViewIds.fullValue)
    private val mainValueView: TextView = itemView.findViewById(ViewIds.mainValue)
    private val unitSuffixView: TextView = itemView.findViewById(ViewIds.unitSuffix)
    private val iconView: ImageView = itemView.findViewById(ViewIds.icon)
    val contentLayout: ConstraintLayout = itemView.findViewById(ViewIds.contentLayout)
    private val statusView: TextView = itemView.findViewById(ViewIds.status)

    val status: TextView get() = statusView
    val fullValue: TextView get() = fullValueView
    val unitSuffix: TextView get() = unitSuffixView
    val mainValue: TextView get() = mainValueView

    val icon: ImageView get() = iconView
}
