/*
 * Records where a scenario, named by scenarioId, sits on a dashboard and whether it is hidden;
 * both can change.
 */
package app.dashboard.items

import blinds.DashboardItem
import blinds.ScenarioItem

data class DashboardScenarioItem(
    override val id: Int,
    override val dashboardId: Int,
    override val boxId: Long,
    override var position: Int,
    override val scenarioId: String,
    override var isHidden: Boolean,
) : DashboardItem, ScenarioItem {
    companion object
}
