/*
 * Callback that EditDashboardAdapter uses to report an item toggled by a row click.
 */
package app.dashboard.adapter

import blinds.DashboardItem

interface ItemToggleListener {
    fun onItemToggled(item: DashboardItem)
}
