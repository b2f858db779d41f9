/*
 * One dashboard entry that refers to a routine by routineId; only position and isHidden can change
 * after creation.
 */
package app.dashboard.items

import blinds.DashboardItem
import blinds.RoutineItem

data class DashboardRoutineItem(
    override val id: Int,
    override val dashboardId: Int,
    override val boxId: Long,
    override var position: Int,
    override val routineId: String,
    override var isHidden: Boolean,
) : DashboardItem, RoutineItem {
    companion object
}
