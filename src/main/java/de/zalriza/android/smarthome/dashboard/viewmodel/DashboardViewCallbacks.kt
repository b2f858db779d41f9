/*
 * Callbacks a dashboard view implements to show items or a message and to react to toggles and box
 * selection.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel

import app.automation.TextResource
import blinds.DashboardItem

interface DashboardViewCallbacks {
    fun showItems(list: List<DashboardItem>)

    fun showMessage(textResource: TextResource)

    fun onItemToggled(dashboardItem: DashboardItem)

    fun onBoxSelected(id: Long)
}
