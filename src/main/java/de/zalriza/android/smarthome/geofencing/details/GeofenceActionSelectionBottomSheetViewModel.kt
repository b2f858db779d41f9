/*
 * Backs a bottom sheet where the user picks which routines, scenarios and color templates run when
 * a geofence is crossed in one direction. refreshDataFromDatabase loads the geofence's stored
 * actions and the active box's routines, scenarios and templates. buildItems turns them into the
 * baseline set held in fromDbSelection. User edits never touch that baseline: selectItem,
 * deselectItem and toggleRoutineEnabled only write three overlay flows, and allItems merges
 * baseline and overlays into what the sheet shows. saveActionSelection turns the selected items of
 * allItems into action objects and hands them to the repository, while clearSelection drops the
 * overlays.
 */
package de.zalriza.android.smarthome.geofencing.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import app.automation.TemplateAction
import app.automation.Direction
import app.automation.RoutineActionWithRoutine
import app.automation.Scenario
import app.automation.RoutineData
import app.automation.ScenarioActionWithScenario
import app.automation.Template
import app.automation.ScenarioAction
import app.automation.ToggleAction
import app.automation.TemplateActionWithTemplate
import app.automation.RoutineAction

import app.repository.TelbeViaRepository
import app.repository.GeofenceRepository
import app.repository.SmartHomeRepository

import de.zalriza.android.smarthome.geofencing.composables.RoutineSelectionItem
import de.zalriza.android.smarthome.geofencing.composables.ScenarioSelectionItem
import de.zalriza.android.smarthome.geofencing.composables.SelectionItem
import de.zalriza.android.smarthome.geofencing.composables.TemplateSelectionItem
import de.zalriza.android.smarthome.geofencing.creation.GeofenceCreationViewModel

import de.zalriza.android.smarthome.repository.RepositoryProvider

import java.text.Collator
import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Needs a SavedStateHandle that holds both "geofenceId" and "trigger". ioDispatcher runs the
 * loading and saving coroutines and can be passed in instead of Dispatchers.IO.
 */
class GeofenceActionSelectionBottomSheetViewModel(
    savedStateHandle: SavedStateHandle,
    private val geofenceRepository: GeofenceRepository,
    private val smartHomeRepository: SmartHomeRepository,
    private val telbeViaRepository: TelbeViaRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Both keys are read once at construction, and checkNotNull throws IllegalStateException if
     * either is missing. createFactory only writes trigger, so geofenceId has to arrive through
     * the arguments carried by the creation extras.
     */
    private val geofenceId: Long = checkNotNull(savedStateHandle["geofenceId"])
    val trigger: Direction = checkNotNull(savedStateHandle["trigger"])

    // only used internally to combine everything
    private val fromDbSelection = MutableStateFlow<Set<SelectionItem>>(emptySet())
    /**
     * Ids the user marked selected in this session. selectItem adds to this set and removes from
     * tmpTemplateSelection, and deselectItem does the reverse, so an id is never in both sets at
     * once.
     */
    private val tmpScenarioSelection = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Ids the user marked unselected in this session. The combine below reads this set as the
     * unselection overlay, the mirror of tmpScenarioSelection.
     */
    private val tmpTemplateSelection = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Action type chosen per routine by toggling, keyed by item id. It overrides the stored type
     * until clearSelection empties it.
     */
    private val tmpRoutineEnabled =
        MutableStateFlow<MutableMap<String, ToggleAction>>(mutableMapOf())

    /**
     * Rebuilds the display set whenever the baseline or any overlay changes, keeping the
     * baseline's order. stateIn keeps the upstream running for five seconds after the last
     * collector leaves, and starts from an empty set until the first load finishes.
     */
    val allItems: StateFlow<Set<SelectionItem>> = combine(
        fromDbSelection,
        tmpScenarioSelection,
        tmpTemplateSelection,
        tmpRoutineEnabled
    ) { dbSelection, tmpSelection, tmpUnselection, tmpEnabled ->

        dbSelection.map { entry ->
            val id = entry.id

            val tmpR = tmpEnabled.containsKey(id)
            // The toggled action type is applied first and the selection overlay second. Example:
            // a routine stored unselected with ENABLE gets one toggle and then selectItem. It
            // comes out as r, carrying ToggleAction.next(ENABLE), with isSelected true.
            val r = if (tmpR && entry is RoutineSelectionItem) {
                entry.copy(
                    routineWithActionType = GeofenceCreationViewModel.RoutineWithActionType(
                        entry.routineWithActionType.routine,
                        tmpEnabled[id]!!
                    )
                )
            } else {
                null
            }

            when {
                // The selected overlay is checked before the unselected one. The two setters keep
                // an id out of both at once, so the order only matters if that rule is broken.
                tmpSelection.contains(id) -> when (entry) {
                    is TemplateSelectionItem -> entry.copy(isSelected = true)
                    is RoutineSelectionItem -> r?.copy(isSelected = true) ?: entry.copy(isSelected = true)
                    is ScenarioSelectionItem -> entry.copy(isSelected = true)
                }

                tmpUnselection.contains(id) -> when (entry) {
                    is TemplateSelectionItem -> entry.copy(isSelected = false)
                    is RoutineSelectionItem -> r?.copy(isSelected = false) ?: entry.copy(isSelected = false)
                    is ScenarioSelectionItem -> entry.copy(isSelected = false)
                }

                else -> r ?: entry
            }
        }.toSet()
    }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            initialValue = emptySet()
        )

    /**
     * Runs after the flows above exist, because Kotlin runs property initialisers and init blocks
     * in declaration order.
     */
    init {
        refreshDataFromDatabase()
    }

    /**
     * Maps each routine, scenario and template offered by the box to one item. Stored actions
     * whose target is not in these lists produce no item. Each kind is sorted by name with a
     * locale-aware Collator and then joined as routines, scenarios, templates. toSet keeps that
     * iteration order, and allItems preserves it.
     */
    private fun buildItems(
        trigger: Direction,
        routineActions: List<RoutineActionWithRoutine>,
        scenarioActions: List<ScenarioActionWithScenario>,
        templateActions: List<TemplateActionWithTemplate>,
        smartHomeRoutines: List<RoutineData>,
        smartHomeScenarios: List<Scenario>,
        smartHomeTemplates: List<Template>
    ): Set<SelectionItem> {
        // A routine counts as selected only if a routine action links it for this same direction. Links
        // for the other direction leave it unselected with the default ENABLE type.
        val r = smartHomeRoutines.map { routine ->
            val link = routineActions
                .find { it.routine == routine && it.action.direction == trigger }
            // A match keeps the stored action type and action id, so a later save carries them
            // over unchanged.
            if (link != null) {
                RoutineSelectionItem(
                    isSelected = true,
                    routineWithActionType = GeofenceCreationViewModel.RoutineWithActionType(
                        routine = routine,
                        actionType = link.action.type
                    ),
                    actionId = link.action.id
                )
            } else {
                RoutineSelectionItem(
                    isSelected = false,
                    routineWithActionType = GeofenceCreationViewModel.RoutineWithActionType(
                        routine = routine,
                        actionType = ToggleAction.ENABLE
                    )
                )
            }
        }
            .sortedWith(
                compareBy(Collator.getInstance(Locale.getDefault())) { it.getName() }
            )
            .toSet()

        val s = smartHomeScenarios.map { scenario ->
            val link = scenarioActions
                .find { it.scenario == scenario && it.action.direction == trigger }
            // A scenario is selected when a scenario action links it for this direction, and it
            // carries that entry's id so a save can update the existing row.
            ScenarioSelectionItem(
                isSelected = link != null,
                scenario = scenario,
                actionId = link?.action?.id,
            )
        }
            .sortedWith(
                compareBy(Collator.getInstance(Locale.getDefault())) { it.name }
            )
            .toSet()

        // Same rule as scenarios: an item is selected when a template action links it for this
        // trigger, and it carries that action's id.
        val t = smartHomeTemplates.map { tmpl ->
            val link = templateActions
                .find { it.template == tmpl && it.action.direction == trigger }
            TemplateSelectionItem(
                isSelected = link != null,
                template = tmpl,
                actionId = link?.action?.id,
            )
        }
            .sortedWith(
                compareBy(Collator.getInstance(Locale.getDefault())) { it.name }
            )
            .toSet()

        return r + s + t
    }

    /**
     * Non-routine items are ignored. The next type is derived from the item passed in. Passing the
     * entry shown by allItems therefore advances one step per call, while passing a baseline entry
     * would restart from the stored type.
     */
    fun toggleRoutineEnabled(item: SelectionItem) {
        if (item is RoutineSelectionItem) {
            // A copied map is assigned rather than mutating the current one. StateFlow skips
            // values equal to the current one, so an in-place change to the same map would not
            // reach allItems.
            tmpRoutineEnabled.value = tmpRoutineEnabled.value.toMutableMap().apply {
                put(
                    item.id,
                    ToggleAction.next(item.routineWithActionType.actionType)
                )
            }
        }
    }

    /**
     * Both overlays are sets, so repeated calls for the same item leave the state unchanged.
     */
    fun selectItem(item: SelectionItem) {
        tmpScenarioSelection.value += item.id
        tmpTemplateSelection.value -= item.id
    }

    fun deselectItem(item: SelectionItem) {
        tmpTemplateSelection.value += item.id
        tmpScenarioSelection.value -= item.id
    }

    /**
     * Drops every pending edit, so allItems falls back to the stored baseline. fromDbSelection
     * itself is kept.
     */
    fun clearSelection() {
        tmpScenarioSelection.value = emptySet()
        tmpTemplateSelection.value = emptySet()
        tmpRoutineEnabled.value = mutableMapOf()
    }

    /**
     * Returns without changes when the geofence is not found, leaving the previous baseline in
     * place. Overlays are not cleared, so pending edits keep applying to reloaded items that have
     * the same ids. The three box lookups run one after another on ioDispatcher.
     */
    fun refreshDataFromDatabase() {
        viewModelScope.launch(ioDispatcher) {
            val geofenceWithSelectedActions = geofenceRepository.loadGeofence(geofenceId)
                ?: return@launch

            val telbeVia = telbeViaRepository.fetchActiveBox()!!

            // Then load the fritz box's smart home specifics
            val smartHomeScenarios = smartHomeRepository.getScenarios(
                telbeVia.id
            )
            val smartHomeTemplates = smartHomeRepository.getColorTemplates(
                telbeVia.id
            )
            val smartHomeRoutines = smartHomeRepository.getRoutines(
                telbeVia.id
            )

            // Now combine what we have to generate the new flow
            fromDbSelection.value = buildItems(
                // The actual direction we observe for
                trigger = trigger,
                // The currently active actions that trigger during this geofence
                routineActions = geofenceWithSelectedActions.routineActions,
                scenarioActions = geofenceWithSelectedActions.scenarioActions,
                templateActions = geofenceWithSelectedActions.templateActions,
                // Smart home stuff
                smartHomeRoutines = smartHomeRoutines,
                smartHomeScenarios = smartHomeScenarios,
                smartHomeTemplates = smartHomeTemplates,
            )
        }
    }

    /**
     * Works on the snapshot allItems holds when the coroutine runs. Unselected items are left out,
     * and the repository receives the selected set for this geofence and trigger in one call.
     */
    fun saveActionSelection() {
        viewModelScope.launch(ioDispatcher) {
            val selection = allItems.value
                .asSequence()
                .filter {
                    it.isSelected
                }
                .map {
                    toSaveAction(
                        geofenceId,
                        trigger,
                        it
                    )
                }
                .toSet()

            geofenceRepository.setGeofenceTrigger(geofenceId, trigger, selection)
        }
    }

    /**
     * Builds an anonymous action object from a selection item. The id falls back to 0 when the
     * item was not linked to a stored action. Only routine actions also carry the chosen toggle
     * type.
     */
    private fun toSaveAction(ownerGeofenceId: Long, trigger: Direction, selectionItem: SelectionItem) =
        when (selectionItem) {
            is RoutineSelectionItem -> object : RoutineAction {
                override val id: Long = selectionItem.actionId ?: 0
                override val type: ToggleAction = selectionItem.routineWithActionType.actionType
                override val targetId: String = selectionItem.routineWithActionType.routine.id
                override val direction: Direction = trigger
                override val parentGeofenceId: Long = ownerGeofenceId
            }

            is ScenarioSelectionItem -> object : ScenarioAction {
                override val id: Long = selectionItem.actionId ?: 0
                override val targetId: String = selectionItem.scenario.id
                override val direction: Direction = trigger
                override val parentGeofenceId: Long = ownerGeofenceId
            }

            is TemplateSelectionItem -> object : TemplateAction {
                override val id: Long = selectionItem.actionId ?: 0
                override val targetId: String = selectionItem.template.id
                override val direction: Direction = trigger
                override val parentGeofenceId: Long = ownerGeofenceId
            }
        }

    companion object {
        /**
         * The factory writes trigger into the SavedStateHandle it builds from the creation extras.
         * geofenceId must already be among the extras' arguments, or construction fails in
         * checkNotNull.
         */
        fun createFactory(trigger: Direction): ViewModelProvider.Factory = viewModelFactory {
            initializer { createViewModel(trigger, this) }
        }

        private fun createViewModel(
            trigger: Direction,
            creationExtras: CreationExtras
        ): GeofenceActionSelectionBottomSheetViewModel {

            val savedStateHandle = creationExtras.createSavedStateHandle()
            savedStateHandle["trigger"] = trigger

            val repositoryProvider = RepositoryProvider
            return GeofenceActionSelectionBottomSheetViewModel(
                savedStateHandle,
                repositoryProvider.geofenceRepository,
                repositoryProvider.smartHomeRepository,
                repositoryProvider.notificationRepository,
            )
        }
    }

}
