package databinding

import android.view.View
import android.widget.TextView
import de.zalriza.android.smarthome.R

/**
 * View binding of a section title row of the widget configuration list (layout widget_configuration_header).
 */
class ItemHeaderBinding private constructor(val root: View, val title: TextView) {
    companion object {
        fun bind(view: View) = ItemHeaderBinding(view, view.findViewById(R.id.widget_header_title))
    }
}
