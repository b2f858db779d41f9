/*
 * Shows the last step of geofence creation, a summary of the name, the zone and the actions for
 * each trigger direction, with a finish button. The first overload collects the view model's flows
 * into plain values and passes them to the second overload. The second overload takes no view
 * model, so it can be driven by any caller. Name edits and marker edits return through callbacks
 * to the view model setters. Finish calls the view model's completion routine with the current
 * context and then calls the caller's callback.
 */
package de.zalriza.android.smarthome.geofencing.creation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.automation.Scenario
import app.automation.MarkerData
import app.automation.Direction
import app.automation.Template
import de.zalriza.android.smarthome.commonviews.compose.MetaDataRenameEntry
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.commonviews.compose.sectionHeader
import de.zalriza.android.smarthome.geofencing.composables.GeofenceListItem
import de.zalriza.android.smarthome.geofencing.composables.GeofenceTriggerSection
import de.zalriza.android.smarthome.geofencing.composables.GeofenceZoneSection
import de.zalriza.android.smarthome.geofencing.composables.GoogleMapsBottomSheet
import de.zalriza.android.smarthome.geofencing.composables.GeofenceRenameDialog
import de.zalriza.android.smarthome.geofencing.GeofenceResources
import de.zalriza.android.smarthome.geofencing.GeofenceStrings
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import theme.AppTheme

/**
 * Composable that provides the final screen of Geofence creation
 */
@Composable
internal fun GeofenceCreationCompletionScreen(
    viewModel: GeofenceCreationViewModel,
    onCreationFinished: () -> Unit,
) {
    // The context is read during composition because LocalContext cannot be read inside the later
    // click lambda, and finishGeofenceCreation needs it.
    val context = LocalContext.current
    val geofenceName: String = viewModel.getName()
    // The non-null assertion requires earlier creation steps to have set marker data; a null flow
    // value throws here before anything is drawn.
    val markerData: MarkerData = viewModel.getMarkerData().collectAsStateWithLifecycle().value!!
    // The trigger collection is copied into a list so the content overload can index it and check
    // its size.
    val selectedTriggers: List<Direction> = viewModel.getTriggers().collectAsStateWithLifecycle().value.toList()

    // Each direction has its own routines, scenarios and templates flows, and each collected state
    // recomposes this wrapper when it changes.
    val selectedEnterRoutines: List<GeofenceCreationViewModel.RoutineWithActionType> = viewModel.getUpdatedRoutines(Direction.ENTER).collectAsStateWithLifecycle().value.toList()
    val selectedEnterScenarios: List<Scenario> = viewModel.getSelectedScenariosFlow(Direction.ENTER).collectAsStateWithLifecycle().value.toList()
    val selectedEnterTemplates: List<Template> = viewModel.getSelectedTemplatesFlow(Direction.ENTER).collectAsStateWithLifecycle().value.toList()

    val selectedExitRoutines: List<GeofenceCreationViewModel.RoutineWithActionType> = viewModel.getUpdatedRoutines(Direction.EXIT).collectAsStateWithLifecycle().value.toList()
    val selectedExitScenarios: List<Scenario> = viewModel.getSelectedScenariosFlow(Direction.EXIT).collectAsStateWithLifecycle().value.toList()
    val selectedExitTemplates: List<Template> = viewModel.getSelectedTemplatesFlow(Direction.EXIT).collectAsStateWithLifecycle().value.toList()

    // The callbacks only forward to the view model, so the content overload itself holds no
    // creation data beyond its dialog flags.
    GeofenceCreationCompletionScreen(
        geofenceName = geofenceName,
        markerData = markerData,
        selectedTriggers = selectedTriggers,

        selectedEnterRoutines = selectedEnterRoutines,
        selectedEnterScenarios = selectedEnterScenarios,
        selectedEnterTemplates = selectedEnterTemplates,

        selectedExitRoutines = selectedExitRoutines,
        selectedExitScenarios = selectedExitScenarios,
        selectedExitTemplates = selectedExitTemplates,

        onCreationFinished = {
            viewModel.finishGeofenceCreation(context, { onCreationFinished() })
        },

        onUpdateGeofenceName = {
            viewModel.setName(it)
        },

        onUpdateMarkerData = {
            viewModel.setMarkerData(it)
        }
    )
}

/**
 * Composable that provides the whole content of the final Geofence Creation screen
 */
@Composable
internal fun GeofenceCreationCompletionScreen(
    geofenceName: String,
    markerData: MarkerData,
    selectedTriggers: List<Direction>,

    selectedEnterRoutines: List<GeofenceCreationViewModel.RoutineWithActionType>,
    selectedEnterScenarios: List<Scenario>,
    selectedEnterTemplates: List<Template>,

    selectedExitRoutines: List<GeofenceCreationViewModel.RoutineWithActionType>,
    selectedExitScenarios: List<Scenario>,
    selectedExitTemplates: List<Template>,

    onCreationFinished: () -> Unit,
    onUpdateGeofenceName: (newName: String) -> Unit,

    onUpdateMarkerData: (MarkerData) -> Unit,
) {
    // These remember blocks have no keys, so each mapping runs on the first composition only;
    // later parameter values are not remapped into list items while this call site stays in
    // composition.
    val enterRoutines = remember { selectedEnterRoutines.map { SelectedActionsListItemData(GeofenceResources.routineIcon, it.routine.label) } }
    val enterScenarios = remember { selectedEnterScenarios.map { SelectedActionsListItemData(it.iconAndColors.icon, it.name) } }
    val enterTemplates = remember { selectedEnterTemplates.map { SelectedActionsListItemData(GeofenceResources.templateIcon, it.label) } }
    // Items are concatenated in a fixed order, routines first, then scenarios, then templates. For
    // example, one routine and two templates give a three-item list with the routine on top.
    val enterItems: List<SelectedActionsListItemData> = remember { (enterRoutines + enterScenarios + enterTemplates) }

    // Exit items are built the same way as enter items, and routines and templates again share
    // fixed icons from GeofenceResources.
    val exitRoutines = remember { selectedExitRoutines.map { SelectedActionsListItemData(GeofenceResources.routineIcon, it.routine.label) } }
    val exitScenarios = remember { selectedExitScenarios.map { SelectedActionsListItemData(it.iconAndColors.icon!!, it.name) } }
    val exitTemplates = remember { selectedExitTemplates.map { SelectedActionsListItemData(GeofenceResources.templateIcon, it.label) } }
    val exitItems: List<SelectedActionsListItemData> = remember { (exitRoutines + exitScenarios + exitTemplates) }

    // dialog states
    var showRenameDialog by rememberSaveable { mutableStateOf(false) }
    // rememberSaveable keeps this flag across configuration changes, so an open rename dialog
    // stays open. Both confirming and dismissing clear the flag, and confirming also sends the new
    // name upward.
    if(showRenameDialog) {
        // show rename dialog
        GeofenceRenameDialog(
            name = geofenceName,
            onDismissDialog = {
                showRenameDialog = false
            },
            onConfirmRenaming = { newName ->
                showRenameDialog = false

                // save to ViewModel
                onUpdateGeofenceName(newName)
            })
    }

    // This flag opens the map bottom sheet from the zone section. Only dismissal clears it, while
    // the done callback only passes the edited marker data upward.
    var showScenariosSheet by rememberSaveable { mutableStateOf(false) }
    if(showScenariosSheet) {
        GoogleMapsBottomSheet(
            onDismissRequest = {
                showScenariosSheet = false
            },
            onDoneRequest = {
                onUpdateMarkerData(it)
            },
            markerData = markerData,
        )
    }

    // Rows appear top to bottom as name, zone, the action sections chosen by trigger count, and
    // finally the finish button.
    LazyColumn(modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.colors.background)) {

        item { GeofenceNameSection(geofenceName, { showRenameDialog = true }) }
        item { Spacer(modifier = Modifier.height(AppTheme.dimens.spacingMedium)) }
        item { GeofenceZoneSection(markerData) { showScenariosSheet = true } }
        item { Spacer(modifier = Modifier.height(AppTheme.dimens.spacingMedium)) }

        // Triggers and selected actions
        if(selectedTriggers.size > 1) {
            // With more than one trigger selected, the screen shows separate enter and exit
            // headers, each followed by its own items or by an empty-state text.
            item { sectionHeader(header = stringResource(GeofenceStrings.enterActionsHeader)) }
            if (enterItems.isNotEmpty()) {
                itemsIndexed(enterItems) { index, item ->
                    GeofenceListItem(Modifier.background(AppTheme.colors.surface), item.title, item.iconId)
                    // Every item except the last gets a divider inset 48dp on a surface
                    // background, and the last one gets a plain divider. With three items,
                    // lastIndex is 2, so indices 0 and 1 get inset dividers and index 2 gets the
                    // full one.
                    if (index < enterItems.lastIndex) {
                        sectionDivider(Modifier.background(AppTheme.colors.surface).padding(start = 48.dp))
                    } else {
                        sectionDivider()
                    }
                }
            } else {
                // When nothing was chosen for this direction, a single text row replaces the list,
                // so the header is never left alone.
                item { Text(text = stringResource(GeofenceStrings.noActionsSelected)) }
            }
            item { Spacer(modifier = Modifier.height(AppTheme.dimens.spacingMedium)) }
            // The exit block mirrors the enter block above, using the exit items.
            item { sectionHeader(header = stringResource(GeofenceStrings.exitActionsHeader)) }
            if (exitItems.isNotEmpty()) {
                itemsIndexed(exitItems) { index, item ->
                    GeofenceListItem(Modifier.background(AppTheme.colors.surface), item.title, item.iconId)
                    if (index < exitItems.lastIndex) {
                        sectionDivider(Modifier.background(AppTheme.colors.surface).padding(start = 48.dp))
                    } else {
                        sectionDivider()
                    }
                }
            } else {
                item { Text(text = stringResource(GeofenceStrings.noActionsSelected)) }
            }
        } else {
            // This branch covers zero or one trigger, but indexing the first element requires at
            // least one; an empty trigger list throws here.
            val trigger = selectedTriggers[0]
            item { GeofenceTriggerSection(trigger) }
            item { Spacer(modifier = Modifier.height(AppTheme.dimens.spacingMedium)) }
            // Only the selected direction's items are listed. Any trigger other than ENTER selects
            // the exit items.
            val actionItems = if (trigger == Direction.ENTER) enterItems else exitItems
            // In single-trigger mode, one generic actions header replaces the enter and exit
            // headers.
            item { sectionHeader(header = stringResource(GeofenceStrings.actionsHeader)) }
            if (actionItems.isNotEmpty()) {
                itemsIndexed(actionItems) { index, item ->
                    GeofenceListItem(Modifier.background(AppTheme.colors.surface), item.title, item.iconId)
                    // The divider rule matches the two-direction lists, with an inset for all but
                    // the last item.
                    if (index < actionItems.lastIndex) {
                        sectionDivider(Modifier.background(AppTheme.colors.surface).padding(start = 48.dp))
                    } else {
                        sectionDivider()
                    }
                }
            } else {
                item { Text(text = stringResource(GeofenceStrings.noActionsSelected)) }
            }
        }

        // Finish button
        item {
            // The button sits in a full-width surface column so that it visually joins the list
            // above it.
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface)) {
                // The button runs the wrapped finish callback, which in the view-model overload
                // starts finishGeofenceCreation.
                AvmButton(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimens.spacingMedium, vertical = AppTheme.dimens.spacingSmall),
                    buttonType = ButtonStyle.PRIMARY,

                    text = stringResource(GeofenceStrings.finish),
                    onClick = onCreationFinished)

                sectionDivider()
            }
        }
    }
}

/**
 * Draws the name card, a header, the current name as a rename entry and a closing divider, all on
 * a surface background.
 */
@Composable
private fun GeofenceNameSection(geofenceName: String,
                                onClick: () -> Unit) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(AppTheme.colors.surface)) {
        sectionHeader(header = stringResource(GeofenceStrings.nameHeader),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.dimens.spacingMedium, start = AppTheme.dimens.spacingMedium, end = AppTheme.dimens.spacingMedium))

        // Tapping the entry calls onClick, which the caller uses to set the rename dialog flag.
        MetaDataRenameEntry(geofenceName, onClick)

        sectionDivider()
    }
}
