/*
 * Shows one geofence and lets the user edit it, with all data going through the injected
 * GeofenceRepository. On creation the view model reads the geofence id from saved state and
 * collects the repository's observed geofence for as long as viewModelScope lives. Each emission
 * is turned into a GeofenceState holding separate, sorted enter and exit action lists, or
 * GeofenceDeleted when the emission is null. The public update methods each launch a
 * fire-and-forget coroutine on ioDispatcher and return nothing, so their results reach the UI only
 * through later emissions on state.
 */
package de.zalriza.android.smarthome.geofencing.details

import analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.automation.Direction
import app.automation.RoutineActionWithRoutine
import app.automation.MarkerData
import app.automation.GeofenceWithActionsData
import app.automation.ScenarioActionWithScenario
import app.automation.TemplateActionWithTemplate
import app.repository.GeofenceRepository
import de.zalriza.android.smarthome.geofencing.creation.GeofenceCreationViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The ioDispatcher parameter defaults to Dispatchers.IO and can be replaced, for example by a test
 * dispatcher, so that every launched coroutine runs where the caller chooses.
 */
class GeofenceDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val geofenceRepository: GeofenceRepository,
    private val analyticsHelper: AnalyticsTracker,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Construction fails with IllegalStateException if the saved state has no Long under
     * "geofenceId", so the screen must be opened with that argument.
     */
    private val geofenceId: Long = checkNotNull(savedStateHandle.get<Long>("geofenceId"))

    /**
     * The state stays Loading until the first emission is collected.
     */
    private val mutableState = MutableStateFlow<GeofenceState>(GeofenceState.Loading)
    val state: StateFlow<GeofenceState> = mutableState.asStateFlow()

    init {
        // This collection only ends when viewModelScope is cancelled, so every later change to the
        // geofence or its actions rebuilds the whole state.
        viewModelScope.launch(ioDispatcher) {
            geofenceRepository.observeGeofence(geofenceId)
                .collect(StateCollector())
        }
    }

    private inner class StateCollector : FlowCollector<GeofenceWithActionsData?> {
        override suspend fun emit(value: GeofenceWithActionsData?) {
            if (value != null) {
                // Enter and exit lists come from the same three source lists and differ only in
                // the direction filter, so an action lands in at most one of them.
                val enterActions = buildSortedActions(
                    trigger = Direction.ENTER,
                    routineActions = value.routineActions,
                    scenarioActions = value.scenarioActions,
                    templateActions = value.templateActions,
                )
                val exitActions = buildSortedActions(
                    trigger = Direction.EXIT,
                    routineActions = value.routineActions,
                    scenarioActions = value.scenarioActions,
                    templateActions = value.templateActions,
                )
                // Each emission replaces the previous state completely, and nothing is merged.
                mutableState.value = GeofenceState.GeofenceLoaded(value.geofence, enterActions, exitActions)
            } else {
                mutableState.value = GeofenceState.GeofenceDeleted
            }
        }
    }

    private fun buildSortedActions(
        trigger: Direction,
        routineActions: List<RoutineActionWithRoutine>,
        scenarioActions: List<ScenarioActionWithScenario>,
        templateActions: List<TemplateActionWithTemplate>,
    ): List<ActionItemData> {
        // Each kind is filtered, mapped and sorted on its own, and the results are then joined.
        // For example, routines with subtitles "b" and "a" and one scenario with subtitle "a" give
        // routine a, routine b, scenario a. Routines therefore always come first, then scenarios,
        // then templates, whatever the subtitles.
        val routineItems = routineActions
            .asSequence()
            .filter { it.isTriggeredBy(trigger) }
            .map { it.toItem() }
            .sortedWith(RoutineActionComparator(collator = Collator.getInstance(Locale.getDefault())))
            .toList()
        val scenarioItems = scenarioActions
            .asSequence()
            .filter { it.isTriggeredBy(trigger) }
            .map { it.toItem() }
            .sortedWith(ScenarioActionComparator(collator = Collator.getInstance(Locale.getDefault())))
            .toList()
        val templateItems = templateActions
            .asSequence()
            .filter { it.isTriggeredBy(trigger) }
            .map { it.toItem() }
            .sortedWith(TemplateActionComparator(collator = Collator.getInstance(Locale.getDefault())))
            .toList()
        // The plus operator creates a new list, so the returned list is independent of the three
        // partial lists.
        return routineItems + scenarioItems + templateItems
    }

    /**
     * These extension helpers are private overloads, one pair per action kind, and they match only
     * on action.direction.
     */
    private fun RoutineActionWithRoutine.isTriggeredBy(trigger: Direction): Boolean = this.action.direction == trigger
    private fun RoutineActionWithRoutine.toItem(): RoutineActionItemData =
        RoutineActionItemData(GeofenceCreationViewModel.RoutineWithActionType(routine, action.type))

    private fun ScenarioActionWithScenario.isTriggeredBy(trigger: Direction): Boolean = this.action.direction == trigger
    private fun ScenarioActionWithScenario.toItem() = ScenarioActionItemData(scenario)

    private fun TemplateActionWithTemplate.isTriggeredBy(trigger: Direction): Boolean = this.action.direction == trigger
    private fun TemplateActionWithTemplate.toItem() = TemplateActionItemData(template)

    /**
     * Tracking runs only after deleteGeofence returns. If the deletion throws, the coroutine fails
     * and no analytics event is sent.
     */
    fun deleteGeofence() {
        viewModelScope.launch(ioDispatcher) {
            geofenceRepository.deleteGeofence(geofenceId)
            analyticsHelper.trackGeofenceDeleted()
        }
    }

    /**
     * The Context is captured by the callbacks and held until their coroutines finish.
     */
    fun updateActiveState(context: Context, isActive: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            geofenceRepository.setGeofenceActive(
                geofenceId = geofenceId,
                isActive = isActive,
                onActivate = { id ->
                    viewModelScope.launch(ioDispatcher) {
                        geofenceRepository.unregisterGeofence(id, context)
                    }
                },
                onDeactivate = { id ->
                    viewModelScope.launch(ioDispatcher) {
                        geofenceRepository.stopMonitoring(id)
                    }
                },
            )
        }
    }

    fun updateGeofenceName(geofenceName: String) {
        viewModelScope.launch(ioDispatcher) {
            geofenceRepository.renameGeofence(geofenceId, geofenceName)
        }
    }

    /**
     * The radius from MarkerData is passed as the zone radius; a moved or resized zone may need its
     * old system registration removed through the callback.
     */
    fun updateMarkerData(context: Context, markerData: MarkerData) {
        viewModelScope.launch(ioDispatcher) {
            geofenceRepository.updateZone(
                geofenceId = geofenceId,
                latitude = markerData.latitude,
                longitude = markerData.longitude,
                radius = markerData.radius,
                onZoneDataUpdated = { id ->
                    viewModelScope.launch(ioDispatcher) {
                        // As with the active-state callbacks, the unregistration runs in a
                        // separate coroutine in viewModelScope, using the captured Context.
                        geofenceRepository.unregisterGeofence(id, context)
                    }
                },
            )
        }
    }

    fun updateNotifyUser(enabled: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            // The notify flag from the UI is forwarded as the enabled value of the geofence.
            geofenceRepository.setGeofenceEnabled(geofenceId, enabled)
        }
    }


    private class RoutineActionComparator(private val collator: Collator) :
        Comparator<RoutineActionItemData> {
        /**
         * The three comparators are identical apart from their item type. Each orders items only
         * by subtitle through the given Collator, so items with the same subtitle keep their
         * mapped order because sequence sorting is stable.
         */
        override fun compare(o1: RoutineActionItemData, o2: RoutineActionItemData): Int {
            return collator.compare(o1.subtitle, o2.subtitle)
        }
    }

    private class ScenarioActionComparator(private val collator: Collator) :
        Comparator<ScenarioActionItemData> {
        override fun compare(o1: ScenarioActionItemData, o2: ScenarioActionItemData): Int {
            return collator.compare(o1.subtitle, o2.subtitle)
        }
    }

    private class TemplateActionComparator(private val collator: Collator) :
        Comparator<TemplateActionItemData> {
        override fun compare(o1: TemplateActionItemData, o2: TemplateActionItemData): Int {
            return collator.compare(o1.subtitle, o2.subtitle)
        }
    }

    companion object {
        /**
         * The factory is created once and shared. Each ViewModel it builds gets a SavedStateHandle
         * from the creation extras, the repository from RepositoryProvider and the
         * AnalyticsTracker object, and uses the default ioDispatcher.
         */
        private val VIEW_MODEL_INITIALIZER: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                GeofenceDetailsViewModel(
                    savedStateHandle = createSavedStateHandle(),
                    geofenceRepository = RepositoryProvider.geofenceRepository,
                    analyticsHelper = AnalyticsTracker
                )
            }
        }

        fun getInitializer(): ViewModelProvider.Factory = VIEW_MODEL_INITIALIZER
    }
}
