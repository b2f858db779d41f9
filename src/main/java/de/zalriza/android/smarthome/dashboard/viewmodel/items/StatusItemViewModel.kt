/*
 * Exposes view state for a dashboard status item from its wrapped model: icon visibility, and a
 * flag read from the item's hidden state.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.view.View
import androidx.lifecycle.ViewModel
import app.dashboard.DashboardItemModel
import app.dashboard.ModelHolder

class StatusItemViewModel(
    val item: ModelHolder.DashboardModelHolder,
) : ViewModel() {
    /**
     * Plain named items keep their space but are hidden (INVISIBLE). Other items without an icon
     * id collapse (GONE).
     */
    fun getVisibility(): Int =
        when {
            item.model is DashboardItemModel.NamedPlainItem -> View.INVISIBLE
            item.model.iconId == null -> View.GONE
            else -> View.VISIBLE
        }

    fun isNotLowBattery(): Boolean = !item.model.dashboardItem.isHidden
}
