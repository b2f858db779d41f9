/*
 * Contract for dashboard storage: saving, counting, replacing and observing dashboard items by Int
 * dashboard id, and saving scenarios, templates, routines, groups and devices one kind at a time
 * or all together through replaceAll. Only getDashboardCount, countAll and replaceAll suspend; the
 * rest are plain calls or return LiveData.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.automation.Scenario
import app.automation.RoutineData
import app.automation.Template
import app.automation.Group
import app.automation.SmartHomeDevice2
import blinds.DashboardItem
import blinds.TemplateItem

interface DashboardRepository {
    fun saveTemplates(templates: List<Template>)

    fun countItems(dashboardId: Int): Int

    fun saveItems(vararg items: DashboardItem)

    fun getItems(dashboardId: Int): List<DashboardItem>

    fun saveDevices(devices: List<SmartHomeDevice2>)

    /**
     * Keyed by a Long box id, unlike the Int dashboard ids used by the item calls.
     */
    suspend fun getDashboardCount(boxId: Long): Int

    suspend fun countAll(): Int

    fun saveRoutines(routines: List<RoutineData>)

    suspend fun replaceAll(
        scenarios: List<Scenario>,
        templates: List<Template>,
        routines: List<RoutineData>,
        groups: List<Group>,
        devices: List<SmartHomeDevice2>,
    )

    fun saveGroups(groups: List<Group>)

    fun replaceItems(dashboardId: Int, items: List<DashboardItem>)

    fun saveScenarios(scenarios: List<Scenario>)

    fun observeTemplates(templateIds: List<String>): LiveData<List<TemplateItem>>

    fun observeItems(dashboardId: Int): LiveData<List<DashboardItem>>
}
