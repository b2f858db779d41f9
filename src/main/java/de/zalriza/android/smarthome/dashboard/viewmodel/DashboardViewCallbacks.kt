package de.zalriza.android.smarthome.dashboard.viewmodel

import app.automation.TextResource
import blinds.Blind2

/**
 * Callbacks from the dashboard screen to its host, passing the items to show, messages and user
 * actions.
 */
interface DashboardViewCallbacks {
    fun showItems(list: List<Blind2>)

    fun showMessage(textResource: TextResource)

    fun onItemToggled(dashboardItem: Blind2)

    fun onBoxSelected(id: Long)
}
