/*
 * Backs a screen for creating a geofence: it holds the name, the marker position and radius, which
 * of ENTER and EXIT are active, and, per direction, which scenarios, colour templates and routines
 * should run. preloadActionSelection fills the full lists from the smart home repository for the
 * active box, and the toggle and update methods edit per-direction selection sets held in
 * MutableStateFlows. The get…SelectionItems methods merge each full list with its selection into
 * name-sorted StateFlows for the UI. finishGeofenceCreation turns the active directions'
 * selections into action objects and a GeofenceData request, then hands both to the geofence
 * repository. setMarkerData must have been called before finishing, and loaded lists appear only
 * after preloadActionSelection completes.
 */
package de.zalriza.android.smarthome.geofencing.creation

import analytics.AnalyticsTracker

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.android.gms.maps.model.LatLng

import de.zalriza.android.smarthome.geofencing.composables.RoutineSelectionItem
import de.zalriza.android.smarthome.geofencing.composables.ScenarioSelectionItem
import de.zalriza.android.smarthome.geofencing.composables.TemplateSelectionItem
import de.zalriza.android.smarthome.repository.RepositoryProvider

import java.text.Collator
import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.automation.ToggleAction
import app.automation.TelbeVia2
import app.automation.GeofenceData
import app.automation.Direction
import app.automation.MarkerData
import app.automation.RoutineData
import app.automation.RoutineAction
import app.automation.Scenario
import app.automation.ScenarioAction
import app.automation.Template
import app.automation.TemplateAction
import app.automation.GeofenceAction

import app.repository.TelbeViaRepository
import app.repository.GeofenceRepository
import app.repository.SmartHomeRepository

/**
 * ioDispatcher defaults to Dispatchers.IO and runs the loading and creation coroutines; the
 * success and missing-box callbacks are moved to Dispatchers.Main before they run.
 */
class GeofenceCreationViewModel(
    private val geofenceRepository: GeofenceRepository,
    private val telbeViaRepository: TelbeViaRepository,
    private val smartHomeRepository: SmartHomeRepository,
    private val analyticsHelper: AnalyticsTracker,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Full lists for the box are filled only by preloadActionSelection, so until it completes
     * every selection item flow built from them emits an empty set.
     */
    private val scenarios: MutableStateFlow<List<Scenario>> = MutableStateFlow(emptyList())
    private val templates: MutableStateFlow<List<Template>> = MutableStateFlow(emptyList())
    /**
     * Enter and exit keep separate lists because the same routine can carry a different
     * ToggleAction per direction, set through updateRoutineSelection.
     */
    private val enterRoutines: MutableStateFlow<List<RoutineWithActionType>> = MutableStateFlow(emptyList())
    private val exitRoutines: MutableStateFlow<List<RoutineWithActionType>> = MutableStateFlow(emptyList())
    /**
     * Held as Compose state, so composables reading getName() recompose when setName changes it.
     */
    private val name: MutableState<String> = mutableStateOf("")

    /**
     * Active directions; decides which selections become actions and sets the request's
     * triggerOnEnter and triggerOnExit flags.
     */
    private val triggers: MutableStateFlow<Set<Direction>> = MutableStateFlow(emptySet())
    private val _trigger = triggers.asStateFlow()
    /**
     * Stays null until the location callback from startObservingPosition first delivers a fix.
     */
    private val _position = MutableStateFlow<LatLng?>(null)
    private val position = _position.asStateFlow()
    /**
     * Null until setMarkerData; finishGeofenceCreation asserts it is non-null, so a marker must be
     * placed before finishing.
     */
    private val _markerData = MutableStateFlow<MarkerData?>(null)
    private val markerData = _markerData.asStateFlow()
    /**
     * Selection sets are rebuilt from a name-sorted list on each toggle, and toSet keeps that
     * order, so iterating them yields names in collation order.
     */
    private val selectedEnterScenarios =
        MutableStateFlow(emptySet<Scenario>())
    private val selectedExitScenarios =
        MutableStateFlow(emptySet<Scenario>())
    private val selectedEnterTemplates =
        MutableStateFlow(emptySet<Template>())
    private val selectedExitTemplates =
        MutableStateFlow(emptySet<Template>())
    /**
     * Entries are RoutineWithActionType data objects, so two entries are equal only when both
     * routine and action type match.
     */
    private val selectedEnterRoutines =
        MutableStateFlow(emptySet<RoutineWithActionType>())
    private val selectedExitRoutines =
        MutableStateFlow(emptySet<RoutineWithActionType>())

    /**
     * The location request starts as soon as the view model is constructed, before any UI
     * subscribes to getPosition().
     */
    init {
        startObservingPosition()
    }

    /**
     * Each location the repository passes to the callback replaces _position, converted to a Maps
     * LatLng.
     */
    private fun startObservingPosition() {
        geofenceRepository.requestCurrentLocation {
            _position.value = LatLng(it.latitude, it.longitude)
        }
    }

    /**
     * Callers get read-only StateFlows; all writes go through the methods below.
     */
    fun getTriggers() = _trigger
    fun getPosition() = position
    fun getMarkerData() = markerData

    /**
     * setName is the public entry; the value is read back by getName when a
     * GeofenceCreationRequest is built.
     */
    private fun updateName(newName: String) {
        name.value = newName
    }

    fun getName() = name.value

    /**
     * Read-only view of the full routine list for one direction; used as the first input of
     * getRoutineSelectionItems.
     */
    private fun getRoutinesForTrigger(trigger: Direction): StateFlow<List<RoutineWithActionType>> =
        when (trigger) {
            Direction.ENTER -> enterRoutines.asStateFlow()
            Direction.EXIT -> exitRoutines.asStateFlow()
        }

    /**
     * Loads scenarios, colour templates and routines for the active box on ioDispatcher and
     * publishes them into the full-list flows.
     */
    fun preloadActionSelection() {
        viewModelScope.launch(ioDispatcher) {
            // Requires an active box; the non-null assertion throws inside the coroutine if none
            // is returned, and none of the lists are then set.
            val activeBox = telbeViaRepository.fetchActiveBox()!!

            scenarios.value = smartHomeRepository
                .getScenarios(activeBox.id)
            templates.value = smartHomeRepository
                .getColorTemplates(activeBox.id)

            // Every routine starts out with the ENABLE action for both triggers
            val routines = smartHomeRepository
                .getRoutines(activeBox.id)
                .map { routine ->
                    RoutineWithActionType(
                        routine,
                        ToggleAction.ENABLE
                    )
                }

            // Both directions start from the same list, but updateRoutineSelection assigns a newly
            // mapped list to one flow, so later edits for one direction never touch the other.
            enterRoutines.value = routines
            exitRoutines.value = routines
        }
    }

    fun setName(input: String) {
        updateName(input)
    }

    /**
     * Latitude, longitude and radius of this value become the request's position and accuracy in
     * finishGeofenceCreation.
     */
    fun setMarkerData(markerData: MarkerData) {
        _markerData.value = markerData
    }

    /**
     * Changes the action type of one routine for one direction. Example: enterRoutines holds (R,
     * ENABLE) and selectedEnterRoutines also holds (R, ENABLE); passing (R, other action) with
     * ENTER replaces both entries, so R stays selected with the new action while exitRoutines
     * keeps (R, ENABLE).
     */
    fun updateRoutineSelection(
        routineWithActionType: RoutineWithActionType,
        trigger: Direction
    ) {
        val routineMutableStateFlow =
            when (trigger) {
                Direction.ENTER -> enterRoutines
                Direction.EXIT -> exitRoutines
            }

        // Matching is by routine alone, so the passed pair replaces whatever action type that
        // routine had before.
        routineMutableStateFlow.value = routineMutableStateFlow.value.map {
            if (it.routine == routineWithActionType.routine) routineWithActionType else it
        }

        val selectedRoutinesMutableStateFlow =
            when (trigger) {
                Direction.ENTER -> selectedEnterRoutines
                Direction.EXIT -> selectedExitRoutines
            }

        // Keep an already selected routine in sync with its new action type
        if (selectedRoutinesMutableStateFlow.value
                .any { it.routine == routineWithActionType.routine }
        ) {
            // Without this, the selection item's contains check would compare against the old pair
            // and show the routine as unselected.
            selectedRoutinesMutableStateFlow.value =
                selectedRoutinesMutableStateFlow.value.map {
                    if (it.routine == routineWithActionType.routine) routineWithActionType else it
                }.toSet()
        }
    }

    /**
     * Membership is tested by routine alone, ignoring the action type; the set is then rebuilt
     * sorted by routine name using the device locale's collator.
     */
    fun toggleRoutineSelection(
        routineWithActionType: RoutineWithActionType,
        trigger: Direction
    ) {
        val selectedRoutinesMutableStateFlow =
            when (trigger) {
                Direction.ENTER -> selectedEnterRoutines
                Direction.EXIT -> selectedExitRoutines
            }

        if (selectedRoutinesMutableStateFlow.value
                .any { it.routine == routineWithActionType.routine }
        ) {
            // A Collator orders names by the locale's collation rules rather than raw character
            // codes, so letter case and accents sort as users expect.
            val collator = Collator.getInstance(Locale.getDefault())
            selectedRoutinesMutableStateFlow.value = selectedRoutinesMutableStateFlow.value
                .minus(routineWithActionType)
                .sortedWith(RoutineNameAscComparator(collator))
                .toSet()
        } else {
            val collator = Collator.getInstance(Locale.getDefault())
            selectedRoutinesMutableStateFlow.value = selectedRoutinesMutableStateFlow.value
                .plus(routineWithActionType)
                .sortedWith(RoutineNameOrderComparator(collator))
                .toSet()
        }
    }

    /**
     * Adds the scenario to the direction's selection if absent, removes it if present, using
     * Scenario equality; the result is re-sorted by name.
     */
    fun toggleScenarioSelection(
        scenario: Scenario,
        trigger: Direction
    ) {
        val selectedScenariosMutableStateFlow =
            when (trigger) {
                Direction.ENTER -> selectedEnterScenarios
                Direction.EXIT -> selectedExitScenarios
            }

        // Example: selected {Away, Night}; toggling Evening adds it and the sorted rebuild gives
        // Away, Evening, Night, while toggling Away again leaves Evening, Night.
        val collator = Collator.getInstance(Locale.getDefault())
        if (selectedScenariosMutableStateFlow.value.contains(scenario)) {
            selectedScenariosMutableStateFlow.value = selectedScenariosMutableStateFlow.value
                .minus(scenario)
                .sortedWith(ScenarioNameAscComparator(collator))
                .toSet()
        } else {
            selectedScenariosMutableStateFlow.value = selectedScenariosMutableStateFlow.value
                .plus(scenario)
                .sortedWith(ScenarioNameOrderComparator(collator))
                .toSet()
        }
    }

    /**
     * Same add-or-remove pattern as scenarios, but templates are ordered by their label.
     */
    fun toggleTemplateSelection(
        template: Template,
        trigger: Direction
    ) {
        val selectedTemplatesMutableStateFlow =
            when (trigger) {
                Direction.ENTER -> selectedEnterTemplates
                Direction.EXIT -> selectedExitTemplates
            }

        val collator = Collator.getInstance(Locale.getDefault())
        if (selectedTemplatesMutableStateFlow.value.contains(template)) {
            selectedTemplatesMutableStateFlow.value = selectedTemplatesMutableStateFlow.value
                .minus(template)
                .sortedWith(TemplateNameAscComparator(collator))
                .toSet()
        } else {
            selectedTemplatesMutableStateFlow.value = selectedTemplatesMutableStateFlow.value
                .plus(template)
                .sortedWith(TemplateNameOrderComparator(collator))
                .toSet()
        }
    }

    /**
     * Turning a direction off empties all three of its selection sets, so turning it back on
     * starts with nothing selected.
     */
    fun toggleTrigger(trigger: Direction) {
        if (triggers.value.contains(trigger)) {
            triggers.value = triggers.value.minus(trigger)
            // Deactivating a trigger drops everything selected for it
            when (trigger) {
                Direction.ENTER -> {
                    selectedEnterRoutines.value = emptySet()
                    selectedEnterTemplates.value = emptySet()
                    selectedEnterScenarios.value = emptySet()
                }
                Direction.EXIT -> {
                    selectedExitRoutines.value = emptySet()
                    selectedExitTemplates.value = emptySet()
                    selectedExitScenarios.value = emptySet()
                }
            }
        } else {
            triggers.value = triggers.value.plus(trigger)
        }
    }

    /**
     * Builds the action list from active directions only, snapshots name, triggers and marker into
     * a request, and asks the repository to create the geofence; callbacks report the outcome.
     */
    fun finishGeofenceCreation(
        context: Context,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        viewModelScope.launch(ioDispatcher) {
            // Without an active box, onError is delivered on the main thread and nothing is
            // created.
            val activeBox = telbeViaRepository.fetchActiveBox() ?: run {
                withContext(Dispatchers.Main) {
                    onError?.invoke()
                }
                return@launch
            }

            // Order of the list: enter templates, routines, scenarios, then the same three kinds
            // for exit, each kind in its set's name order.
            val actions = mutableListOf<GeofenceAction>()
            // Directions not in triggers add nothing, even if their sets were not cleared by
            // toggleTrigger.
            if (getTriggers().value.contains(Direction.ENTER)) {
                actions += selectedEnterTemplates.value.map { TemplateEnterGeofence(it) }
                actions += selectedEnterRoutines.value.map { RoutineEnterGeofence(it) }
                actions += selectedEnterScenarios.value.map { ScenarioEnterGeofence(it) }
            }
            if (getTriggers().value.contains(Direction.EXIT)) {
                actions += selectedExitTemplates.value.map { TemplateExitGeofence(it) }
                actions += selectedExitRoutines.value.map { RoutineExitGeofence(it) }
                actions += selectedExitScenarios.value.map { ScenarioExitGeofence(it) }
            }

            // The marker's radius goes into the request's accuracy field.
            val marker = getMarkerData().value!!
            // Name and trigger flags are read from the view model inside the request's
            // constructor, so changes made after this line do not reach the request.
            val request = GeofenceCreationRequest(
                activeBox,
                this@GeofenceCreationViewModel,
                marker.latitude,
                marker.longitude,
                marker.radius
            )
            // On success the repository passes the new geofence id; analytics is recorded, then
            // unregisterGeofence runs with that id and the given context on ioDispatcher, and only
            // after it returns is onSuccess invoked on Main.
            geofenceRepository.createGeofence(
                request,
                actions,
                onSuccess = { geofenceId ->
                    analyticsHelper.trackGeofenceCreated()

                    viewModelScope.launch(ioDispatcher) {
                        geofenceRepository.unregisterGeofence(geofenceId, context)

                        withContext(Dispatchers.Main) {
                            onSuccess?.invoke()
                        }
                    }
                },
                onError = {
                    onError?.invoke()
                }
            )
        }
    }

    /**
     * Each call builds a new StateFlow in viewModelScope; it stays active five seconds after its
     * last subscriber leaves and starts as an empty set.
     */
    fun getRoutineSelectionItems(
        trigger: Direction
    ): StateFlow<Set<RoutineSelectionItem>> {
        val selectedRoutines =
            when (trigger) {
                Direction.ENTER -> selectedEnterRoutines
                Direction.EXIT -> selectedExitRoutines
            }

        return combine(
            getRoutinesForTrigger(trigger),
            selectedRoutines
        ) { routines, selected ->
            routines.map {
                RoutineSelectionItem(
                    isSelected = selected.contains(it),
                    routineWithActionType = it
                )
            }
            .sortedWith(
                RoutineNameComparator(
                    Collator.getInstance(Locale.getDefault())
                )
            )
            .toSet()
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())
    }

    /**
     * Marks each loaded scenario as selected or not for the direction and emits them sorted by
     * name; recomputed whenever either list changes.
     */
    fun getScenarioSelectionItems(
        trigger: Direction
    ): StateFlow<Set<ScenarioSelectionItem>> {
        val selectedScenarios =
            when (trigger) {
                Direction.ENTER -> selectedEnterScenarios
                Direction.EXIT -> selectedExitScenarios
            }

        return combine(
            scenarios,
            selectedScenarios
        ) { scenarios, selected ->
            scenarios.map {
                ScenarioSelectionItem(
                    isSelected = selected.contains(it),
                    scenario = it
                )
            }
            .sortedWith(
                ScenarioNameComparator(
                    Collator.getInstance(Locale.getDefault())
                )
            )
            .toSet()
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())
    }

    /**
     * Same merge for colour templates, sorted by label instead of name.
     */
    fun getTemplateSelectionItems(
        trigger: Direction
    ): StateFlow<Set<TemplateSelectionItem>> {
        val selectedTemplates =
            when (trigger) {
                Direction.ENTER -> selectedEnterTemplates
                Direction.EXIT -> selectedExitTemplates
            }

        return combine(
            templates,
            selectedTemplates
        ) { templates, selected ->
            templates.map {
                TemplateSelectionItem(
                    isSelected = selected.contains(it),
                    template = it
                )
            }
            .sortedWith(
                TemplateNameComparator(
                    Collator.getInstance(Locale.getDefault())
                )
            )
            .toSet()
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())
    }

    /**
     * Read-only view of the chosen scenarios for one direction, in name order.
     */
    fun getSelectedScenariosFlow(
        trigger: Direction
    ): StateFlow<Set<Scenario>> =
        when (trigger) {
            Direction.ENTER -> selectedEnterScenarios.asStateFlow()
            Direction.EXIT -> selectedExitScenarios.asStateFlow()
        }

    fun getSelectedTemplatesFlow(
        trigger: Direction
    ): StateFlow<Set<Template>> =
        when (trigger) {
            Direction.ENTER -> selectedEnterTemplates.asStateFlow()
            Direction.EXIT -> selectedExitTemplates.asStateFlow()
        }

    /**
     * Returns the selected routines for a direction with their current action types, as kept by
     * updateRoutineSelection.
     */
    fun getUpdatedRoutines(
        trigger: Direction
    ): StateFlow<Set<RoutineWithActionType>> =
        when (trigger) {
            Direction.ENTER -> selectedEnterRoutines.asStateFlow()
            Direction.EXIT -> selectedExitRoutines.asStateFlow()
        }

    /**
     * Orders selection items by routine name only, ignoring selection state and action type.
     */
    class RoutineNameComparator(
        private val c: Comparator<in String>
    ) : Comparator<RoutineSelectionItem> {
        override fun compare(o1: RoutineSelectionItem, o2: RoutineSelectionItem): Int {
            return c.compare(o1.routineWithActionType.routine.name, o2.routineWithActionType.routine.name)
        }
    }

    class ScenarioNameComparator(
        val c: Comparator<in String>
    ) : Comparator<ScenarioSelectionItem> {
        override fun compare(o1: ScenarioSelectionItem, o2: ScenarioSelectionItem): Int {
            return c.compare(o1.scenario.name, o2.scenario.name)
        }
    }

    class TemplateNameComparator(
        val c: Comparator<in String>
    ) : Comparator<TemplateSelectionItem> {
        override fun compare(o1: TemplateSelectionItem, o2: TemplateSelectionItem): Int {
            return c.compare(o1.template.label, o2.template.label)
        }
    }

    /**
     * The Asc and Order comparators for routines, scenarios and templates compare identically by
     * name or label; the Asc ones are used after removal and the Order ones after adding.
     */
    class RoutineNameAscComparator(
        val c: Comparator<in String>
    ) : Comparator<RoutineWithActionType> {
        override fun compare(o1: RoutineWithActionType, o2: RoutineWithActionType): Int {
            return c.compare(o1.routine.name, o2.routine.name)
        }
    }

    class RoutineNameOrderComparator(
        val c: Comparator<in String>
    ) : Comparator<RoutineWithActionType> {
        override fun compare(o1: RoutineWithActionType, o2: RoutineWithActionType): Int {
            return c.compare(o1.routine.name, o2.routine.name)
        }
    }

    class ScenarioNameAscComparator(
        val c: Comparator<in String>
    ) : Comparator<Scenario> {
        override fun compare(o1: Scenario, o2: Scenario): Int {
            return c.compare(o1.name, o2.name)
        }
    }

    class ScenarioNameOrderComparator(
        val c: Comparator<in String>
    ) : Comparator<Scenario> {
        override fun compare(o1: Scenario, o2: Scenario): Int {
            return c.compare(o1.name, o2.name)
        }
    }

    class TemplateNameAscComparator(
        val c: Comparator<in String>
    ) : Comparator<Template> {
        override fun compare(o1: Template, o2: Template): Int {
            return c.compare(o1.label, o2.label)
        }
    }

    class TemplateNameOrderComparator(
        val c: Comparator<in String>
    ) : Comparator<Template> {
        override fun compare(o1: Template, o2: Template): Int {
            return c.compare(o1.label, o2.label)
        }
    }

    /**
     * Pairs a routine with the ToggleAction applied when the geofence fires; generated equals
     * compares both fields.
     */
    data class RoutineWithActionType(
        val routine: RoutineData,
        val actionType: ToggleAction
    )

    /**
     * GeofenceData built once per creation attempt; position and accuracy come from the marker,
     * everything else from the box and view model at construction.
     */
    class GeofenceCreationRequest(
        telbeVia: TelbeVia2,
        viewModel: GeofenceCreationViewModel,
        override val latitude: Double,
        override val longitude: Double,
        override val accuracy: Float
    ) : GeofenceData {
        /**
         * Fixed at zero here; this code never assigns a real id.
         */
        override val id: Long = 0
        override val boxId: Long = telbeVia.id
        override val name: String = viewModel.getName()
        /**
         * Both flags are read from the triggers flow's current value when the request is
         * constructed.
         */
        override val triggerOnEnter: Boolean = viewModel.getTriggers().value.contains(Direction.ENTER)
        override val triggerOnExit: Boolean = viewModel.getTriggers().value.contains(Direction.EXIT)
        override val isActive: Boolean = true
        override val notifyUser: Boolean = true
    }

    /**
     * Routine action for entering; targetId is the routine's id and type is the ToggleAction
     * chosen for ENTER. Id and parentGeofenceId are fixed at zero by this code.
     */
    class RoutineEnterGeofence(
        routineWithActionType: RoutineWithActionType
    ) : RoutineAction {
        override val id: Long = 0
        override val parentGeofenceId: Long = 0
        override val targetId: String = routineWithActionType.routine.id
        override val type: ToggleAction = routineWithActionType.actionType
        override val direction: Direction = Direction.ENTER
    }

    /**
     * Exit twin of RoutineEnterGeofence, carrying the action type chosen for EXIT.
     */
    class RoutineExitGeofence(
        routineWithActionType: RoutineWithActionType
    ) : RoutineAction {
        override val id: Long = 0
        override val parentGeofenceId: Long = 0
        override val targetId: String = routineWithActionType.routine.id
        override val type: ToggleAction = routineWithActionType.actionType
        override val direction: Direction = Direction.EXIT
    }

    /**
     * Scenario actions carry only the scenario id and direction, no action type.
     */
    class ScenarioEnterGeofence(
        scenario: Scenario
    ) : ScenarioAction {
        override val id: Long = 0
        override val parentGeofenceId: Long = 0
        override val targetId: String = scenario.id
        override val direction: Direction = Direction.ENTER
    }

    /**
     * Exit twin of ScenarioEnterGeofence.
     */
    class ScenarioExitGeofence(
        scenario: Scenario
    ) : ScenarioAction {
        override val id: Long = 0
        override val parentGeofenceId: Long = 0
        override val targetId: String = scenario.id
        override val direction: Direction = Direction.EXIT
    }

    /**
     * Template actions reference the template's id; like scenarios they have no action type.
     */
    class TemplateEnterGeofence(
        template: Template
    ) : TemplateAction {
        override val id: Long = 0
        override val parentGeofenceId: Long = 0
        override val targetId: String = template.id
        override val direction: Direction = Direction.ENTER
    }

    /**
     * Exit twin of TemplateEnterGeofence.
     */
    class TemplateExitGeofence(
        template: Template
    ) : TemplateAction {
        override val id: Long = 0
        override val parentGeofenceId: Long = 0
        override val targetId: String = template.id
        override val direction: Direction = Direction.EXIT
    }

    companion object {
        // Builds the view model from the app-wide repositories
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // ioDispatcher is left at its Dispatchers.IO default, and the AnalyticsTracker
                // object itself is passed as the tracker.
                GeofenceCreationViewModel(
                    RepositoryProvider.geofenceRepository,
                    RepositoryProvider.notificationRepository,
                    RepositoryProvider.smartHomeRepository,
                    AnalyticsTracker
                )
            }
        }
    }
}
