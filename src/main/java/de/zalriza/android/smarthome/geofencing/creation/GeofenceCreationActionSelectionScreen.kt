/*
 * Shows one step of the geofence creation wizard, where the user picks the templates, scenarios
 * and routines to run for a single trigger direction. The public composable collects the view
 * model's flows with lifecycle awareness and passes their current values, plus lambdas wrapping
 * the view model's selection methods, to a private stateless overload. That overload merges the
 * three item sets into one list for the selection component. It also gives the continue button the
 * route of the next step.
 */
package de.zalriza.android.smarthome.geofencing.creation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.zalriza.android.smarthome.geofencing.composables.GeofenceActionSelectionComponent
import de.zalriza.android.smarthome.geofencing.composables.GeofenceCreationWizardContinueButton
import de.zalriza.android.smarthome.geofencing.composables.RoutineSelectionItem
import de.zalriza.android.smarthome.geofencing.composables.ScenarioSelectionItem
import de.zalriza.android.smarthome.geofencing.composables.TemplateSelectionItem
import app.automation.Direction
import app.automation.Scenario
import app.automation.Template
import app.automation.ToggleAction
import theme.AppTheme

@Composable
fun GeofenceCreationActionSelectionScreen(
    viewModel: GeofenceCreationViewModel,
    trigger: Direction,
    onNavigateToNextScreen: (String) -> Unit
) {
    // The set of configured trigger directions is read here only to decide whether an exit step
    // follows this one.
    val actionSelection = viewModel.getTriggers().collectAsStateWithLifecycle().value
    // Each item flow is requested for this screen's trigger, so an enter screen and an exit screen
    // show their own selections.
    val templateSelectionItems = viewModel.getTemplateSelectionItems(trigger).collectAsStateWithLifecycle().value
    val scenarioSelectionItems = viewModel.getScenarioSelectionItems(trigger).collectAsStateWithLifecycle().value
    val routineSelectionItems = viewModel.getRoutineSelectionItems(trigger).collectAsStateWithLifecycle().value

    // Routines get two separate callbacks: toggleRoutineSelection adds or removes the routine,
    // while updateRoutineSelection receives a routine already re-paired with a new action type.
    GeofenceCreationActionSelectionScreen(
        actionSelection,
        templateSelectionItems,
        scenarioSelectionItems,
        routineSelectionItems,
        trigger,
        { template, geofenceTrigger -> viewModel.toggleTemplateSelection(template, geofenceTrigger) },
        { scenario, geofenceTrigger -> viewModel.toggleScenarioSelection(scenario, geofenceTrigger) },
        { routineWithActionType, geofenceTrigger ->
            viewModel.toggleRoutineSelection(routineWithActionType, geofenceTrigger)
        },
        { routineWithActionType, geofenceTrigger -> viewModel.updateRoutineSelection(routineWithActionType, geofenceTrigger) },
        onNavigateToNextScreen
    )
}

/**
 * Takes only plain values and callbacks, with no view model, so the layout and the routing
 * decision depend only on its parameters.
 */
@Composable
private fun GeofenceCreationActionSelectionScreen(
    actionSelection: Set<Direction>,
    templateSelectionItems: Set<TemplateSelectionItem>,
    scenarioSelectionItems: Set<ScenarioSelectionItem>,
    routineSelectionItems: Set<RoutineSelectionItem>,
    trigger: Direction,
    onAddTemplate: (Template, Direction) -> Unit,
    onAddScenario: (Scenario, Direction) -> Unit,
    onAddRoutineWithActionType: (GeofenceCreationViewModel.RoutineWithActionType, Direction) -> Unit,
    onAddRoutine: (GeofenceCreationViewModel.RoutineWithActionType, Direction) -> Unit,
    onNavigateToNextScreen: (String) -> Unit,
) {
    // Set.plus keeps insertion order, so templates come first, then scenarios, then routines. This
    // merged set feeds both the selection component and the continue button's flag.
    val selectionItems = templateSelectionItems + scenarioSelectionItems + routineSelectionItems
    // The component below takes weight(1f), so it fills the remaining height and the continue
    // button stays under it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(vertical = AppTheme.dimensions.screenPadding),
    ) {
        // The first two callbacks are identical and dispatch by item type to the toggle methods.
        // Each lambda's own trigger parameter shadows the screen's trigger, so the direction
        // passed on is the one the component reports.
        GeofenceActionSelectionComponent(
            Modifier.weight(1f),
            trigger,
            selectionItems,
            { item, trigger ->
                when (item) {
                    is TemplateSelectionItem -> onAddTemplate(item.template, trigger)
                    is ScenarioSelectionItem -> onAddScenario(item.scenario, trigger)
                    is RoutineSelectionItem -> onAddRoutineWithActionType(item.routineWithActionType, trigger)
                }
            },
            { item, trigger ->
                when (item) {
                    is TemplateSelectionItem -> onAddTemplate(item.template, trigger)
                    is ScenarioSelectionItem -> onAddScenario(item.scenario, trigger)
                    is RoutineSelectionItem -> onAddRoutineWithActionType(item.routineWithActionType, trigger)
                }
            },
            { item, trigger ->
                // Only routine items are handled here; the tap moves the routine to its next action type
                if (item is RoutineSelectionItem) {
                    // The routine is re-paired with the action type that follows the stored one and
                    // passed to onAddRoutine (updateRoutineSelection) instead of
                    // onAddRoutineWithActionType.
                    onAddRoutine(
                        item.routineWithActionType.copy(
                            actionType = ToggleAction.next(item.routineWithActionType.actionType)
                        ),
                        trigger
                    )
                }
            },
        )
        // The last argument is true only if at least one merged item is selected. Routing works
        // like this: on the ENTER screen with triggers {ENTER, EXIT} the route is
        // "ACTION_SELECTION_EXIT". On the EXIT screen, or on ENTER with triggers {ENTER} only, the
        // route is "COMPLETION".
        GeofenceCreationWizardContinueButton(
            Modifier.padding(
                start = AppTheme.dimensions.screenPadding,
                top = AppTheme.dimensions.contentSpacing,
                end = AppTheme.dimensions.screenPadding,
            ),
            {
                // After the enter actions, continue with the exit actions if an exit trigger is configured
                onNavigateToNextScreen(
                    if (trigger == Direction.ENTER && actionSelection.contains(Direction.EXIT)) {
                        "ACTION_SELECTION_EXIT"
                    } else {
                        "COMPLETION"
                    }
                )
            },
            selectionItems.any { it.isSelected },
        )
    }
}
