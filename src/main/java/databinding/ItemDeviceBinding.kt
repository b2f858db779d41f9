/*
 * Holds the icon, label and radio button of one configuration row, found once by id, so a list
 * adapter can reuse them without repeated lookups.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import de.zalriza.android.smarthome.R

/**
 * View binding of a selectable row of the widget configuration list (layout widget_configuration_item).
 */
class ItemDeviceBinding private constructor(
    val root: View,
    val icon: ImageView,
    val label: TextView,
    val radioButton: RadioButton,
) {
    companion object {
        /**
         * Takes a row view that is already inflated and only finds its three children by id.
         */
        fun bind(view: View) = ItemDeviceBinding(
            view,
            view.findViewById(R.id.widget_item_icon),
            view.findViewById(R.id.widget_item_label),
            view.findViewById(R.id.widget_item_radio_button),
        )
    }
}
