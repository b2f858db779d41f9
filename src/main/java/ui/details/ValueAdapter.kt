/*
 * Binds a list of integer values into value item views, one item per value, and picks for each
 * value which of the holder's views are shown. setItems replaces the whole list and redraws every
 * item, and indexOfValue maps a value back to its position.
 */
package ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.details.LayoutIds2

class ValueAdapter : RecyclerView.Adapter<ValueViewHolder>() {

    private val items = ArrayList<Int>()

    fun setItems(data: List<Int>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns the first matching position, or -1 when the value is not in the list.
     */
    fun indexOfValue(item: Int): Int {
        return items.indexOf(item)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds2.valueItem, parent, false)
        return ValueViewHolder(view)
    }

    override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
        when (val value = items[position]) {
            // special value shown as status text
            57 -> {
                // Every branch sets all four visibilities because holders are recycled; a holder
                // bound earlier to another branch would otherwise keep that branch's views
                // visible.
                holder.status.visibility = View.VISIBLE
                holder.fullValue.visibility = View.GONE
                holder.contentLayout.visibility = View.GONE
                holder.icon.visibility = View.GONE
            }
            // special value shown as icon
            15 -> {
                holder.fullValue.visibility = View.GONE
                holder.status.visibility = View.GONE
                holder.contentLayout.visibility = View.GONE
                holder.icon.visibility = View.VISIBLE
            }
            else -> {
                holder.status.visibility = View.GONE
                holder.icon.visibility = View.GONE
                holder.fullValue.visibility = View.VISIBLE
                holder.contentLayout.visibility = View.VISIBLE

                // Other values are formatted by temperatureToDecimal. The last character goes to
                // unitSuffix and the rest to mainValue, so a five-character result splits four and
                // one. An empty result would make substring throw.
                val decimal = ThermostatUnit.temperatureToDecimal(value)
                holder.fullValue.text = decimal
                holder.mainValue.text = decimal.substring(0, decimal.length - 1)
                holder.unitSuffix.text = decimal.substring(decimal.length - 1, decimal.length)
            }
        }
    }
}
