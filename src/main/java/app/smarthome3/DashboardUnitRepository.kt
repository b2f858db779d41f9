/*
 * Merges five per-dashboard database streams into one observable list of dashboard items. getItems
 * registers each DAO's LiveData as a source of one MediatorLiveData. Each source callback replaces
 * its own cached list, marks its source loaded, then calls publishIfReady. Observers receive
 * nothing until all five sources have emitted.
 */
package app.smarthome3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.dashboard.db.ActionRepository
import app.dashboard.db.GroupRepository
import app.dashboard.db.RoutineRepository
import app.dashboard.db.ScenarioRepository
import app.dashboard.db.TemplateRepository
import blinds.DashboardItem
import blinds.RoutineItem
import blinds.GroupItem
import blinds.DeviceItem
import blinds.TemplateItem
import blinds.ScenarioItem
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class DashboardUnitRepository(private val dashboardId: Int, private val deviceItemDao: ActionRepository, private val groupItemDao: GroupRepository, private val templateItemDao: TemplateRepository, private val routineItemDao: RoutineRepository, private val scenarioItemDao: ScenarioRepository) {
    private val combinedItems = MediatorLiveData<List<DashboardItem>>()
    private val devices = LinkedList<DeviceItem>()
    private val groups = LinkedList<GroupItem>()
    private val templates = LinkedList<TemplateItem>()
    private val routines = LinkedList<RoutineItem>()
    private val scenarios = LinkedList<ScenarioItem>()
    /**
     * Each flag flips from false to true on its source's first delivery and is never reset, so
     * once readiness is reached it holds for the life of the repository.
     */
    private val devicesLoaded = AtomicBoolean(false)
    private val templatesLoaded = AtomicBoolean(false)
    private val routinesLoaded = AtomicBoolean(false)
    private val groupsLoaded = AtomicBoolean(false)
    private val scenariosLoaded = AtomicBoolean(false)

    private fun allSourcesLoaded(): Boolean {
        return this.devicesLoaded.get() && this.templatesLoaded.get() && this.routinesLoaded.get() && this.groupsLoaded.get() && this.scenariosLoaded.get()
    }

    /**
     * Replaces the cached devices rather than merging them. A null emission clears the list but
     * still counts as loaded, so it publishes an empty device section. The other four handlers
     * follow the same pattern.
     */
    private fun onDevicesLoaded(newDevices: List<DeviceItem>?) {
        this.devicesLoaded.compareAndSet(false, true)
        this.devices.clear()
        newDevices?.let {
            this.devices.addAll(it)
        }

        this.publishIfReady()
    }

    private fun onGroupsLoaded(newGroups: List<GroupItem>?) {
        this.groupsLoaded.compareAndSet(false, true)
        this.groups.clear()
        newGroups?.let {
            this.groups.addAll(it)
        }

        this.publishIfReady()
    }

    private fun onTemplatesLoaded(newTemplates: List<TemplateItem>?) {
        this.templatesLoaded.compareAndSet(false, true)
        this.templates.clear()
        newTemplates?.let {
            this.templates.addAll(it)
        }

        this.publishIfReady()
    }

    private fun onRoutinesLoaded(newRoutines: List<RoutineItem>?) {
        this.routinesLoaded.compareAndSet(false, true)
        this.routines.clear()
        newRoutines?.let {
            this.routines.addAll(it)
        }

        this.publishIfReady()
    }

    private fun onScenariosLoaded(newScenarios: List<ScenarioItem>?) {
        this.scenariosLoaded.compareAndSet(false, true)
        this.scenarios.clear()
        newScenarios?.let {
            this.scenarios.addAll(it)
        }

        this.publishIfReady()
    }

    // The combined list is only published once every source has delivered at least once.
    private fun publishIfReady() {
        if (this.allSourcesLoaded()) {
            // Items are ordered devices, groups, templates, routines, scenarios; for example, 2
            // devices, 0 groups, 1 template, 3 routines and 1 scenario give 7 items, with the
            // devices at indices 0 and 1. The + chain builds a new list, so later clear() calls on
            // the caches do not alter a list that was already posted.
            this.combinedItems.postValue(this.devices + this.groups + this.templates + this.routines + this.scenarios)
        }
    }

    fun getItems() : LiveData<List<DashboardItem>> {
        // After all five sources have emitted, a change in any one of them re-posts the full list,
        // using the other sources' last cached values.
        this.combinedItems.addSource(this.deviceItemDao.observeByParent(this.dashboardId)) { onDevicesLoaded(it) }
        this.combinedItems.addSource(this.groupItemDao.observeByParent(this.dashboardId)) { onGroupsLoaded(it) }
        this.combinedItems.addSource(this.templateItemDao.observeByParent(this.dashboardId)) { onTemplatesLoaded(it) }
        this.combinedItems.addSource(this.routineItemDao.observeByParent(this.dashboardId)) { onRoutinesLoaded(it) }
        this.combinedItems.addSource(this.scenarioItemDao.observeByParent(this.dashboardId)) { onScenariosLoaded(it) }

        return this.combinedItems
    }
}
