/*
 * Keeps the dashboard item rows in the database in step with lists of devices, groups, scenarios,
 * templates and routines, and reads them back as one list ordered by position. Most save methods
 * launch on databaseScope, open a transaction and take the first dashboard row's id. They update
 * the items that match an incoming entry, append new items after the position given by countItems,
 * and delete items whose entry is no longer in the list. replaceAll instead suspends and only
 * seeds a dashboard that has no items yet. Items live in five DAOs, one per item kind; getItems
 * and observeItems merge all five. The save methods read dashboardDao.getAll()[0], so a dashboard
 * row must exist before any of them run.
 */
package de.zalriza.android.smarthome.repository

import androidx.lifecycle.LiveData
import app.automation.Scenario
import app.automation.RoutineData
import app.automation.Template
import app.automation.Group
import app.automation.SmartHomeDevice2
import app.automation2.Dashboard
import blinds.DashboardItem
import blinds.TemplateItem
import app.dashboard.items.DashboardTemplateItem
import de.zalriza.android.smarthome.database.Database
import app.dashboard.items.DashboardDeviceItem
import app.dashboard.items.DashboardGroupItem
import app.dashboard.items.DashboardRoutineItem
import app.dashboard.items.DashboardScenarioItem
import app.smarthome3.DashboardUnitRepository
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardRepository(
    private val database: Database,
    private val databaseScope: CoroutineScope
) : app.repository.DashboardRepository {

    /**
     * The first row returned by getAll() is treated as the active dashboard by every save method
     * and by countAll.
     */
    private val dashboardDao = database.commonDao

    /**
     * Five item DAOs, one per item kind; saveItems shows that sceneItemDao stores
     * DashboardTemplateItem rows and scenarioItemDao stores DashboardScenarioItem rows.
     */
    private val deviceItemDao = database.ruleDao
    private val groupItemDao = database.scheduleDao
    private val sceneItemDao = database.notificationDao
    private val routineItemDao = database.triggerDao
    private val scenarioItemDao = database.actionDao

    /**
     * Builds a Dashboard carrying only boxId and returns the Long from
     * dashboardDao.countByDashboard; getDashboardCount calls it inside a transaction.
     */
    fun createDashboard(boxId: Long): Long {

        return dashboardDao.countByDashboard(Dashboard(boxId = boxId))
    }

    /**
     * Sums the per-kind counts, so 2 device items, 1 group item and nothing else gives 3;
     * replaceAll treats a sum of 0 as an empty dashboard.
     */
    fun countItemsForDashboard(dashboardId: Int) =
        sceneItemDao.countByParent(dashboardId) +
                deviceItemDao.countByParent(dashboardId) +
                groupItemDao.countByParent(dashboardId) +
                routineItemDao.countByParent(dashboardId) +
                scenarioItemDao.countByParent(dashboardId)

    /**
     * Visible devices get consecutive positions starting at position + 1, in input order; with
     * position 7 and two such devices they land at 8 and 9.
     */
    private fun insertDeviceItems(activeDashboardId: Int, devicesWithNoDashboardItem: List<SmartHomeDevice2>, position: Int) {

        val items = devicesWithNoDashboardItem.filter { !it.isGroupCapable }
            .mapIndexed { idx, device -> DashboardDeviceItem(
                0,
                activeDashboardId,
                device.getTimestamp(),
                position + idx + 1,
                device.id,
                false,
                device.isPartOfGroup2,
                device.type
            ) }

        // Group-capable devices get an item marked as group member, without a position
        val groupMemberItems = devicesWithNoDashboardItem.filter { it.isGroupCapable }.map { device ->
            DashboardDeviceItem(
                0,
                activeDashboardId,
                device.getTimestamp(),
                -1,
                device.id,
                true,
                device.isPartOfGroup2,
                device.type
            )
        }

        deviceItemDao.insert(*items.toTypedArray())
        deviceItemDao.insert(*groupMemberItems.toTypedArray())

    }

    /**
     * Appends the new group items after the current countItems value, keeping input order; with
     * countItems 4 and two groups they get 5 and 6.
     */
    private fun insertGroupItems(activeDashboardId: Int, groupsWithoutDashboardItem: List<Group>) {

        val maxPosition = countItems(activeDashboardId)
        val items = groupsWithoutDashboardItem.mapIndexed { idx, group -> DashboardGroupItem(
            0,
            activeDashboardId,
            group.timestamp,
            idx + maxPosition + 1,
            group.id,
            false,
            group.type
        ) }

        groupItemDao.insert(*items.toTypedArray())
    }

    /**
     * Items are keyed by deviceId, so an item whose key is missing from the incoming devices is
     * deleted; with map keys {a, b, c} and devices {a, c}, only b's item goes.
     */
    private fun removeDeviceItems(devices: List<SmartHomeDevice2>, deviceItemMap: Map<String, DashboardDeviceItem>) {
        val deviceIds = devices.map { it.id }.toSet()
        val removedIds = deviceItemMap.keys - deviceIds
        val removeDevices = deviceItemMap.filterKeys { it in removedIds }.values
        if (removeDevices.isNotEmpty()) deviceItemDao.deleteAll(*removeDevices.toTypedArray())
    }

    private fun removeGroupItems(groups: List<Group>, groupItemMap: Map<String, DashboardGroupItem>) {
        val groupIds = groups.map { it.id }.toSet()
        val removeGroups = groupItemMap.keys - groupIds
        // Deletes by group id through deleteGroups rather than by passing the item entities, and
        // skips the call when nothing is stale.
        if (removeGroups.isNotEmpty()) groupItemDao.deleteGroups(*removeGroups.toTypedArray())
    }

    // Returns true if the item was shown again at positionForNewItem
    fun updateDeviceItemPlacement(dashboardItem: DashboardDeviceItem,
                                  device: SmartHomeDevice2,
                                  positionForNewItem: Int): Boolean {
        // The item is edited in place; the caller writes it back later with upsert, so nothing is
        // persisted here.
        dashboardItem.type = device.type
        // True when the device belongs to at least one group with a non-null groupId.
        val hasChanged = device.groups.any { it.groupId != null }

        var hasUpdatedPosition = false
        // In a group and not yet marked: mark it as a member and return false. In a group and
        // already marked: no change. In no group but still marked: unmark, show at
        // positionForNewItem and return true. Otherwise false.
        when {
            hasChanged -> {
                if (!dashboardItem.isGroupMember) {
                    dashboardItem.isGroupMember = true

                    // reset() is called only for devices that are neither bulbs nor blinds; bulbs
                    // and blinds keep their current item state when they join a group.
                    if (!device.isBulb && !device.isBlind) {
                        dashboardItem.reset()
                    }
                }
            }
            dashboardItem.isGroupMember -> {
                dashboardItem.isGroupMember = false
                // The caller advances its position counter only when this branch runs, so each
                // re-shown item gets its own slot.
                dashboardItem.show(positionForNewItem)
                hasUpdatedPosition = true
            }
        }

        return hasUpdatedPosition
    }

    /**
     * Takes the largest pending count across the five kinds, not their sum. With counts 3, 5, 0, 2
     * and 1 it returns 5, so newly appended items start at 6. The list always has five entries, so
     * max() has a value to return.
     */
    override fun countItems(dashboardId: Int) =
        listOf(
            deviceItemDao.getPendingCount(dashboardId),
            groupItemDao.getPendingCount(dashboardId),
            sceneItemDao.getPendingCount(dashboardId),
            routineItemDao.getPendingCount(dashboardId),
            scenarioItemDao.getPendingCount(dashboardId)
        ).max()

    /**
     * sortedBy is stable, so items sharing a position keep the order templates, groups, devices,
     * routines, scenarios. Group-member devices at -1 sort first.
     */
    override fun getItems(dashboardId: Int): List<DashboardItem> {
        return buildList<DashboardItem> {
            addAll(sceneItemDao.listByParent(dashboardId))
            addAll(groupItemDao.listByParent(dashboardId))
            addAll(deviceItemDao.listByParent(dashboardId))
            addAll(routineItemDao.listByParent(dashboardId))
            addAll(scenarioItemDao.listByParent(dashboardId))
        }.sortedBy { it.position }
    }

    /**
     * Returns before anything is written, because the updates run in a coroutine on databaseScope.
     * Items of a type not listed in the when are passed over without a write.
     */
    override fun saveItems(vararg items: DashboardItem) {
        databaseScope.launch {
            database.runInTransaction {
                items.forEach {
                    when (it) {
                        is DashboardDeviceItem -> deviceItemDao.update(it)
                        is DashboardGroupItem -> groupItemDao.update(it)
                        is DashboardTemplateItem -> sceneItemDao.update(it)
                        is DashboardRoutineItem -> routineItemDao.update(it)
                        is DashboardScenarioItem -> scenarioItemDao.update(it)
                    }
                }
            }
        }
    }

    /**
     * Runs asynchronously; existing items are updated in place, new devices are appended, and
     * items of devices no longer present are deleted, all in one transaction.
     */
    override fun saveDevices(devices: List<SmartHomeDevice2>) {
        databaseScope.launch {
            database.runInTransaction {
                // Throws if no dashboard row exists yet; every sync below assumes
                // getDashboardCount has already run and uses only the first dashboard.
                val dashboardId = dashboardDao.getAll()[0].id

                // Associated by deviceId; if two items share a deviceId, only the last one listed
                // is kept in the map.
                val itemMap = deviceItemDao.listByParent(dashboardId).associateBy { it.deviceId }
                val devicesWithNoDashboardItem = mutableListOf<SmartHomeDevice2>()

                // Starts one past countItems and moves forward each time updateDeviceItemPlacement
                // re-shows an item. With countItems 5 and one re-shown item, that item gets 6 and
                // new devices are inserted starting at 8.
                var currentPosition = countItems(dashboardId) + 1

                devices.forEach { device ->
                    itemMap[device.id]?.let { item ->
                        if (updateDeviceItemPlacement(item, device, currentPosition)) currentPosition += 1
                    } ?: devicesWithNoDashboardItem.add(device)
                }

                // Writes back every mapped item, including type changes. Items whose device is
                // gone are written here too and then deleted on the line that calls
                // removeDeviceItems.
                deviceItemDao.upsert(*itemMap.values.toTypedArray())
                insertDeviceItems(dashboardId, devicesWithNoDashboardItem, currentPosition)
                removeDeviceItems(devices, itemMap)
            }
        }
    }

    /**
     * Existing group items only take the group's current type; their position is left as is.
     */
    override fun saveGroups(groups: List<Group>) {
        databaseScope.launch {
            database.runInTransaction {
                val dashboardId = dashboardDao.getAll()[0].id

                // Keyed by groupId, so a group already on the dashboard is matched rather than
                // inserted twice.
                val itemMap = groupItemDao.listByParent(dashboardId).associateBy { it.groupId }
                val groupsWithoutDashboardItem = mutableListOf<Group>()

                groups.forEach { group ->
                    itemMap[group.id]?.let { item -> item.type = group.type }
                        ?: groupsWithoutDashboardItem.add(group)
                }

                groupItemDao.upsert(*itemMap.values.toTypedArray())
                // insertGroupItems computes its own countItems inside this same transaction, after
                // the upsert above.
                insertGroupItems(dashboardId, groupsWithoutDashboardItem)
                removeGroupItems(groups, itemMap)
            }
        }
    }

    /**
     * Moves the given items to the end of the dashboard. With countItems 10 and three items, they
     * get positions 11, 12 and 13 in list order.
     */
    override fun replaceItems(dashboardId: Int, items: List<DashboardItem>) {
        databaseScope.launch {
            database.runInTransaction {
                if (items.isEmpty()) return@runInTransaction

                // The require runs inside the launched coroutine, so a mismatch fails there rather
                // than at the caller.
                require(items.all { it.dashboardId == dashboardId }) { "Dashboard items must all have the same dashboard id when moving them to the end of a dashboard" }

                val maxPosition = countItems(dashboardId)
                items.forEachIndexed { offset, item ->
                    item.position = offset + maxPosition + 1
                }
                // saveItems launches its own coroutine and transaction, so the writes
                // happen after this block returns.
                saveItems(*items.toTypedArray())
            }
        }
    }

    /**
     * Only adds and removes scenario items; existing ones are not updated. New ones get positions
     * count + 1 onward in input order.
     */
    override fun saveScenarios(scenarios: List<Scenario>) {
        databaseScope.launch {
            database.runInTransaction {
                val dashboardId = dashboardDao.getAll()[0].id

                val count = countItems(dashboardId)

                val existingIds = scenarioItemDao.listIdsByParent(dashboardId)

                val afterUpdateItems = scenarios.filter { it.id !in existingIds }.mapIndexed { idx, entry ->
                    DashboardScenarioItem(
                        0,
                        dashboardId,
                        entry.updatedAt,
                        idx + count + 1,
                        entry.id,
                        false
                    )
                }
                scenarioItemDao.insert(*afterUpdateItems.toTypedArray())

                val stateIds = scenarios.map { it.id }.toSet()

                // Ids that have an item on the dashboard but no longer appear in scenarios; the
                // delete is skipped when there are none.
                val deleteIds = (existingIds - stateIds)
                if (deleteIds.isNotEmpty()) scenarioItemDao.deleteScenarios(*deleteIds.toTypedArray())
            }
        }
    }

    /**
     * Same add-and-remove pattern as saveScenarios, applied to template items in sceneItemDao.
     */
    override fun saveTemplates(templates: List<Template>) {
        databaseScope.launch {
            database.runInTransaction {
                val dashboardId = dashboardDao.getAll()[0].id
                val count = countItems(dashboardId)
                val existingIds = sceneItemDao.listIdsByParent(dashboardId)

                val afterUpdateItems = templates
                        .filter { it.id !in existingIds }
                        .mapIndexed { idx, template ->
                            DashboardTemplateItem(0, dashboardId, template.lastModified, idx + count + 1, template.id, false)
                        }

                sceneItemDao.insert(*afterUpdateItems.toTypedArray())

                val templateIds = templates.map { it.id }.toSet()
                val deleteIds = (existingIds - templateIds)
                if (deleteIds.isNotEmpty()) sceneItemDao.deleteTemplates(*deleteIds.toTypedArray())
            }
        }
    }

    /**
     * Same add-and-remove pattern, for routine items; existing ids come from listRoutineIds.
     */
    override fun saveRoutines(routines: List<RoutineData>) {
        databaseScope.launch {
            database.runInTransaction {
                val dashboardId = dashboardDao.getAll()[0].id

                val count = countItems(dashboardId)

                val existingIds = routineItemDao.listRoutineIds(dashboardId)

                val afterUpdateItems = routines.filter { it.id !in existingIds }.mapIndexed { idx, routine ->
                    DashboardRoutineItem(
                        0,
                        dashboardId,
                        routine.timestamp,
                        idx + count + 1,
                        routine.id,
                        false
                    )
                }
                routineItemDao.insert(*afterUpdateItems.toTypedArray())

                val stateIds = routines.map { it.id }.toSet()

                (existingIds - stateIds).takeIf { it.isNotEmpty() }?.let {
                    routineItemDao.deleteRoutines(*it.toTypedArray())
                }
            }
        }
    }

    /**
     * Switches to databaseScope's context and wraps createDashboard in a Callable, so the
     * transaction returns its value, narrowed to Int.
     */
    override suspend fun getDashboardCount(boxId: Long) = withContext(databaseScope.coroutineContext) {
        database.runInTransaction(Callable { createDashboard(boxId).toInt() })
    }

    /**
     * Returns the first dashboard's id, or -1 when the dashboard table has no rows.
     */
    override suspend fun countAll(): Int {
        val dashboardItems = withContext(databaseScope.coroutineContext) {
            dashboardDao.getAll()
        }

        return dashboardItems.takeIf { it.isNotEmpty() }?.first()?.id ?: -1
    }

    /**
     * Unlike the save methods, this suspends until the transaction finishes.
     */
    override suspend fun replaceAll(
        scenarios: List<Scenario>,
        templates: List<Template>,
        routines: List<RoutineData>,
        groups: List<Group>,
        devices: List<SmartHomeDevice2>
    ) {
        withContext(databaseScope.coroutineContext) {
            database.runInTransaction {
                val dashboardId = dashboardDao.getAll()[0].id

                val dashboardEmpty = countItemsForDashboard(dashboardId) == 0

                // Seeding happens only on a dashboard with no items; otherwise every list is
                // ignored.
                if (!dashboardEmpty) return@runInTransaction

                // Positions here start at 0 and run through each kind in turn. With 2 scenarios, 3
                // templates, 1 routine and 2 groups, scenarios take 0–1, templates 2–4, the
                // routine 5, groups 6–7, and visible devices start at 8.
                val afterUpdateScenes = scenarios.mapIndexed { idx, entry ->
                    DashboardScenarioItem(
                        0,
                        dashboardId,
                        entry.updatedAt,
                        idx,
                        entry.id,
                        false
                    )
                }

                var position = scenarios.size
                val afterUpdateTemplate = templates.mapIndexed { idx, template ->
                    DashboardTemplateItem(0, dashboardId, template.lastModified, idx + position, template.id, false)
                }

                position += templates.size
                val afterUpdateRoutines = routines.mapIndexed { idx, routine ->
                    DashboardRoutineItem(
                        0,
                        dashboardId,
                        routine.timestamp,
                        idx + position,
                        routine.id,
                        false
                    )
                }


                position += routines.size
                val afterUpdateGroups = groups.mapIndexed { idx, group ->
                    DashboardGroupItem(0, dashboardId, group.timestamp, idx + position, group.id, false, group.type)
                }

                position += groups.size
                val afterUpdateDevices = devices.filter { !it.isGroupCapable }.mapIndexed { idx, device ->
                    DashboardDeviceItem(0, dashboardId, device.getTimestamp(), idx + position, device.id, false, device.isPartOfGroup2, device.type)
                }

                // Group-capable devices go in hidden, as group members at position -1, and do not
                // advance the position counter.
                val afterUpdateGroupMemberDevices = devices.filter { it.isGroupCapable }.map { device ->
                    DashboardDeviceItem(0, dashboardId, device.getTimestamp(), -1, device.id, true, device.isPartOfGroup2, device.type)
                }

                scenarioItemDao.insert(*afterUpdateScenes.toTypedArray())
                sceneItemDao.insert(*afterUpdateTemplate.toTypedArray())
                routineItemDao.insert(*afterUpdateRoutines.toTypedArray())
                groupItemDao.insert(*afterUpdateGroups.toTypedArray())
                deviceItemDao.insert(*afterUpdateDevices.toTypedArray())
                deviceItemDao.insert(*afterUpdateGroupMemberDevices.toTypedArray())
            }
        }
    }

    /**
     * Builds a new DashboardUnitRepository on each call from the same five DAOs and returns its
     * LiveData.
     */
    override fun observeItems(dashboardId: Int): LiveData<List<DashboardItem>> {
        return DashboardUnitRepository(dashboardId,
                                       deviceItemDao,
                                       groupItemDao,
                                       sceneItemDao,
                                       routineItemDao,
                                       scenarioItemDao).getItems()
    }

    override fun observeTemplates(templateIds: List<String>): LiveData<List<TemplateItem>> {
        // Unchecked cast; it relies on DashboardTemplateItem being a TemplateItem.
        return sceneItemDao.observeByTemplateIds(templateIds) as LiveData<List<TemplateItem>>
    }

    companion object
}
