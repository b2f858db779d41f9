/*
 * Loads the current dashboard's entries for editing, resolves each kind of entry to its full model
 * through a separate repository, and publishes the sorted result as LiveData while a loading flag
 * tracks progress. The adapter reports taps through onItemToggled, which builds a selection.
 * saveChanges then writes that selection back, split by its hidden flag. Clearing the view model
 * cancels the loading coroutine.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel

import app.dashboard.adapter.ItemToggleListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import blinds.DashboardItem
import blinds.RoutineItem
import blinds.GroupItem
import blinds.DeviceItem
import blinds.TemplateItem
import blinds.ScenarioItem
import app.dashboard.DashboardSorter
import app.dashboard.ModelHolder
import de.zalriza.android.smarthome.repository.RepositoryProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.DashboardRepository
import app.repository.SmartHomeRepository

class EditDashboardViewModel(
    repoProvider: RepositoryProvider,
) : ViewModel(), ItemToggleListener {

    private val repository: RepositoryProvider = repoProvider
    private val dashboardRepo: DashboardRepository = repository.networkRepository
    private val itemsRepo: SmartHomeRepository = repository.smartHomeRepository

    private val itemsState: MutableLiveData<List<ModelHolder<*>>> = MutableLiveData<List<ModelHolder<*>>>()
    private val loadingState = MutableLiveData<Boolean>()
    /**
     * Built by onItemToggled and read by saveChanges. It is never cleared, so calling saveChanges
     * twice writes the same items again.
     */
    private val selectedItems: MutableList<DashboardItem> = mutableListOf()
    /**
     * Stays -1 until the load coroutine reads it, so a saveChanges call before then passes -1 to
     * replaceItems.
     */
    private var dashboardId = -1

    private var loadJob: Job? = null

    private val viewModelJob = Job()
    /**
     * The scope runs on the main thread, which lets the coroutine set LiveData values directly.
     * Cancelling viewModelJob stops every coroutine started here.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    init {
        // Set before the load starts, and the launched body runs only after it is dispatched, so
        // observers first see true.
        loadingState.value = true
        loadAndHandleDashboardItems()
    }

    fun getItemsLiveData(): LiveData<List<ModelHolder<*>>> {
        return itemsState
    }

    fun getLoadingLiveData(): LiveData<Boolean> {
        return loadingState
    }

    private fun loadAndHandleDashboardItems() {
        loadJob = viewModelScope.launch {
            dashboardId = dashboardRepo.countAll()
            // The exception escapes launch and, since this scope has no handler, reaches the
            // thread's uncaught-exception handler.
            if (dashboardId == -1) {
                throw IllegalStateException("Dashboard id cannot be -1")
            }
            // The repository reads the database as it is called; Room refuses the main thread.
            val dashboardItems = withContext(Dispatchers.IO) { dashboardRepo.getItems(dashboardId) }
            // Returning here leaves loadingState at true and itemsState unset.
            if (dashboardItems.isNullOrEmpty()) {
                return@launch
            }

            // Each kind of entry is looked up by its own key: scenario, template, group, device or
            // routine id.
            val rawDevices = dashboardItems.filterIsInstance<ScenarioItem>()
            val rawEnergy = dashboardItems.filterIsInstance<TemplateItem>()
            val rawScenarios = dashboardItems.filterIsInstance<DeviceItem>()
            val rawGroups = dashboardItems.filterIsInstance<GroupItem>()
            val rawRoutines = dashboardItems.filterIsInstance<RoutineItem>()

            val devices = withContext(Dispatchers.IO) { repository.widgetRepository.getScenariosByIds(rawDevices.map { it.scenarioId }) }
            val energy = withContext(Dispatchers.IO) { repository.featureRepository.getColorTemplatesByIds(rawEnergy.map { it.templateId }) }
            // Unlike the three lookups wrapped in withContext, these two calls run on the main
            // dispatcher.
            val groups = repository.settingsRepository.loadGroupsByIds(rawGroups.map { it.groupId })
            val scenarios = repository.boxRepository.loadDevices(rawScenarios.map { it.deviceId })
            val routines = withContext(Dispatchers.IO) { repository.deviceRepository.fetchRoutinesByIds(rawRoutines.map { it.routineId }) }

            val sorter = DashboardSorter()
            // All five kinds pass each resolved list next to the raw entries it came from, in that
            // order.
            val unpackedItems = sorter.buildDashboardItems(
                devices,
                rawDevices,
                energy,
                rawEnergy,
                routines,
                rawRoutines,
                groups,
                rawGroups,
                scenarios,
                rawScenarios
            )
            itemsState.value = unpackedItems
            loadingState.value = false
        }
    }

    /**
     * Hidden selected items are saved with position -1, and the other selected items go to
     * replaceItems for this dashboard. Nothing happens when nothing is selected.
     */
    fun saveChanges() {
        if (selectedItems.isNotEmpty()) {
            val newItems = selectedItems.filter { it.isHidden }
            // This changes the position on the selected objects themselves before they are saved.
            newItems.forEach { it.position = -1 }
            if (newItems.isNotEmpty()) {
                dashboardRepo.saveItems(*newItems.toTypedArray())
            }

            val deletedItems = selectedItems.filter { !it.isHidden }
            if (deletedItems.isNotEmpty()) {
                dashboardRepo.replaceItems(dashboardId, deletedItems)
            }
        }
    }

    override fun onItemToggled(dashboardItem: DashboardItem) {
        // Membership uses DashboardItem equality, so toggling the same item twice leaves the
        // selection as it was.
        if (selectedItems.contains(dashboardItem)) {
            selectedItems.remove(dashboardItem)
        } else {
            selectedItems.add(dashboardItem)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // loadJob is a child of viewModelJob, so the next line would cancel it too. Either call
        // stops a load that is still running when the view model goes away.
        loadJob?.cancel()
        viewModelJob.cancel()
    }
}
