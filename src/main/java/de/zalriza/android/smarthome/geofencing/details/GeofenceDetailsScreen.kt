/*
 * Shows one geofence as a scrolling list and turns each user action into a call on its ViewModel,
 * whose state flow drives every redraw. Four saveable values decide which dialog or bottom sheet
 * is open, so an open one survives a configuration change. Until the state is GeofenceLoaded, only
 * the titled frame with its back button is drawn. When the state becomes GeofenceDeleted, the
 * screen moves on to the dashboard.
 */
package de.zalriza.android.smarthome.geofencing.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.automation.Direction
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.GreenSwitch
import de.zalriza.android.smarthome.commonviews.compose.MetaDataRenameEntry
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.commonviews.compose.sectionHeader
import de.zalriza.android.smarthome.geofencing.GeofenceStrings
import de.zalriza.android.smarthome.geofencing.R
import de.zalriza.android.smarthome.geofencing.composables.DeleteGeofenceDialog
import de.zalriza.android.smarthome.geofencing.composables.GeofenceListItem
import de.zalriza.android.smarthome.geofencing.composables.GeofenceRenameDialog
import de.zalriza.android.smarthome.geofencing.composables.GeofenceZoneSection
import de.zalriza.android.smarthome.geofencing.composables.GoogleMapsBottomSheet
import theme.AppTheme

/**
 * One geofence (route DETAILS/{geofenceId}): rename, turn on or off, notifications, zone, the
 * actions of each trigger and delete. Written from its callers: the nav host and
 * GeofenceDetailsViewModel.
 */
@Composable
fun GeofenceDetailsScreen(
    onNavigateBack: () -> Unit,
    onNavigateToDashboard: () -> Unit,
    viewModel: GeofenceDetailsViewModel = viewModel(factory = GeofenceDetailsViewModel.getInitializer()),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The application context outlives the activity, so it can be passed to the ViewModel calls
    // below without tying them to this screen instance.
    val context = LocalContext.current.applicationContext
    var showRenameDialog by rememberSaveable { mutableStateOf(false) }
    var showDeleteDialog by rememberSaveable { mutableStateOf(false) }
    var showMapSheet by rememberSaveable { mutableStateOf(false) }
    // The trigger whose action sheet is open, or null when none is; saved like the flags, so the
    // same sheet reopens after rotation.
    var editedTrigger by rememberSaveable { mutableStateOf<Direction?>(null) }

    // A deleted geofence has nothing left to show.
    LaunchedEffect(state) {
        // The effect runs again for each new state value rather than on every recomposition, so
        // reaching GeofenceDeleted navigates once.
        if (state is GeofenceState.GeofenceDeleted) onNavigateToDashboard()
    }
    // Null for any state other than GeofenceLoaded; the title then falls back to an empty string.
    val loaded = state as? GeofenceState.GeofenceLoaded
    BaseScreen(
        title = loaded?.geofence?.name.orEmpty(),
        onNavigateBack = onNavigateBack,
        isHighlighted = false,
    ) {
        // Leaving early keeps BaseScreen's frame and back navigation working while there is no
        // geofence to show.
        if (loaded == null) return@BaseScreen
        val geofence = loaded.geofence
        // The rename and delete dialogs clear their own flag before they call the ViewModel, so
        // they close whether or not that call succeeds.
        if (showRenameDialog) {
            GeofenceRenameDialog(
                name = geofence.name.orEmpty(),
                onDismissDialog = { showRenameDialog = false },
                onConfirmRenaming = {
                    showRenameDialog = false
                    viewModel.updateGeofenceName(it)
                },
            )
        }
        if (showDeleteDialog) {
            DeleteGeofenceDialog(
                onDismissDialog = { showDeleteDialog = false },
                onDeleteGeofence = {
                    showDeleteDialog = false
                    viewModel.deleteGeofence()
                },
            )
        }
        // Done only hands the new zone to the ViewModel; the sheet closes only through
        // onDismissRequest, which clears showMapSheet.
        if (showMapSheet) {
            GoogleMapsBottomSheet(
                onDismissRequest = { showMapSheet = false },
                onDoneRequest = { viewModel.updateMarkerData(context, it) },
                markerData = geofence.location,
            )
        }
        // The ViewModel key is the trigger's name, so ENTER and EXIT each get their own instance
        // built for that direction instead of sharing whichever was created first.
        editedTrigger?.let { trigger ->
            GeofenceActionSelectionBottomSheet(
                viewModel = viewModel(
                    key = trigger.name,
                    factory = GeofenceActionSelectionBottomSheetViewModel.createFactory(trigger),
                ),
                onDismissRequest = { editedTrigger = null },
            )
        }
        LazyColumn(modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)) {
            item(content = GeofenceDetailsComposables.spacer)
            item { MetaDataRenameEntry(geofence.name.orEmpty()) { showRenameDialog = true } }
            item(content = GeofenceDetailsComposables.divider)
            item {
                // The label comes from stateLabelId, and checked comes from the stored geofence.
                // The switch therefore moves only after the ViewModel's update shows up in state.
                SwitchRow(stringResource(geofence.stateLabelId), geofence.isActive) {
                    viewModel.updateActiveState(context, it)
                }
            }
            item {
                SwitchRow(stringResource(R.string.geofence_details_notify), geofence.notifyUser) {
                    viewModel.updateNotifyUser(it)
                }
            }
            item(content = GeofenceDetailsComposables.spacer)
            item { GeofenceZoneSection(geofence.location) { showMapSheet = true } }
            // Only the triggers the geofence reacts to have a list of actions.
            listOf(
                Triple(Direction.ENTER, geofence.triggerOnEnter, loaded.enterActions),
                Triple(Direction.EXIT, geofence.triggerOnExit, loaded.exitActions),
            ).filter { it.second }.forEach { (trigger, _, actions) ->
                item(content = GeofenceDetailsComposables.spacer)
                // One header row per shown trigger: the title takes the remaining width, and the
                // button opens the action sheet for that direction by setting editedTrigger.
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        sectionHeader(
                            text = stringResource(
                                if (trigger == Direction.ENTER) GeofenceStrings.enterActionsHeader else GeofenceStrings.exitActionsHeader
                            ),
                            modifier = Modifier.weight(1f).padding(AppTheme.dimensions.contentPadding),
                        )
                        AvmButton(
                            buttonType = ButtonStyle.TERTIARY,
                            text = stringResource(R.string.geofence_details_edit_actions),
                            onClick = { editedTrigger = trigger },
                        )
                    }
                }
                // A trigger that is on but has no actions still gets one line of text, so its
                // section never appears empty.
                if (actions.isEmpty()) {
                    item { Text(text = stringResource(GeofenceStrings.noActionsSelected)) }
                }
                // In each row the action's subtitle is the list item's title and its resolved
                // titleId is the subtitle. A divider follows every row.
                items(actions) { action ->
                    GeofenceListItem(
                        modifier = Modifier.background(AppTheme.colors.surface),
                        title = action.subtitle,
                        icon = action.iconId,
                        subtitle = stringResource(action.titleId),
                    )
                    sectionDivider()
                }
            }
            item(content = GeofenceDetailsComposables.spacer)
            item {
                // The button only opens the confirmation dialog; the ViewModel deletes only from
                // the dialog's confirm callback.
                AvmButton(
                    modifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.contentPadding),
                    buttonType = ButtonStyle.PRIMARY_DESTRUCTIVE,
                    text = stringResource(GeofenceStrings.deleteButton),
                    onClick = { showDeleteDialog = true },
                )
            }
            item(content = GeofenceDetailsComposables.bottomSpacer)
        }
    }
}

/**
 * A full-width row with a label and a switch; the label's weight of 1 pushes the switch to the
 * right edge.
 */
@Composable
private fun SwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().background(AppTheme.colors.surface)
            .padding(horizontal = AppTheme.dimensions.contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, modifier = Modifier.weight(1f), color = AppTheme.colors.textPrimary)
        GreenSwitch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
