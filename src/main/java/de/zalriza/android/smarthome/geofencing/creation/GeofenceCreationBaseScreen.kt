/*
 * Hosts a guided geofence creation flow with four steps inside a shared screen frame, plus a
 * confirmation dialog for cancelling it. One view model instance is created here and handed to
 * every step, so what one step enters stays available to the later ones. Steps move forward
 * through the inner navigation controller using the route strings defined below. Back navigation
 * pops a step while one lies behind it; otherwise it opens the cancel dialog, and only confirming
 * that dialog or finishing the completion step leaves the flow through onNavigateBack.
 */
package de.zalriza.android.smarthome.geofencing.creation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.automation.Direction
import app.dialog2.DialogStatus
import app.dialog2.FdsDialog
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.enterSlideFromEndWithDelay
import de.zalriza.android.smarthome.commonviews.compose.enterSlideFromStartWithDelay
import de.zalriza.android.smarthome.commonviews.compose.exitSlideToEndWithDelay
import de.zalriza.android.smarthome.commonviews.compose.exitSlideToStartWithDelay
import de.zalriza.android.smarthome.geofencing.GeofenceStrings

/**
 * Composable für den geführten Geofence-Erstellungs-Flow.
 * Verwaltet NavHost mit 4 Steps und Abbruch-Dialog.
 */
@Composable
fun GeofenceCreationBaseScreen(
    viewModel: GeofenceCreationViewModel = viewModel(factory = GeofenceCreationViewModel.Factory),
    navController: NavHostController = rememberNavController(),
    onNavigateBack: () -> Unit,
) {
    // Uses the platform's medium animation time as the duration for all four slide transitions of
    // the step host.
    val animDuration = integerResource(android.R.integer.config_mediumAnimTime)
    // Saveable state keeps the cancel dialog open across configuration changes such as rotation.
    var showCancelDialog by rememberSaveable { mutableStateOf(false) }

    // Both dialog callbacks clear the flag first, so the dialog is gone before onNavigateBack runs
    // on confirm.
    if (showCancelDialog) {
        CancelGeofenceCreationDialog(
            onDismiss = { showCancelDialog = false },
            onConfirm = {
                showCancelDialog = false
                onNavigateBack()
            },
        )
    }

    // System back pops one step while an earlier step exists. On the first step there is no
    // previous entry, so it asks for confirmation instead of silently leaving the flow.
    BackHandler {
        if (navController.previousBackStackEntry != null) {
            navController.popBackStack()
        } else {
            showCancelDialog = true
        }
    }

    // The toolbar back arrow repeats the BackHandler logic, so changes to one should be mirrored
    // in the other.
    BaseScreen(
        title = stringResource(GeofenceStrings.geofence_creation_title),
        onNavigateBack = {
            if (navController.previousBackStackEntry != null) {
                navController.popBackStack()
            } else {
                showCancelDialog = true
            }
        },
        isHighlighted = false,
        actions = {
            IconButton(
                onClick = { showCancelDialog = true },
            ) {
                // The close action opens the cancel dialog from any step, unlike back, which first
                // walks back through the steps.
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        },
        content = {
            NavHost(
                navController = navController,
                startDestination = "BASIC_INFO",
                enterTransition = { enterSlideFromEndWithDelay(animDuration) },
                exitTransition = { exitSlideToStartWithDelay(animDuration) },
                popEnterTransition = { enterSlideFromStartWithDelay(animDuration) },
                popExitTransition = { exitSlideToEndWithDelay(animDuration) },
            ) {
                // Start destination of the host. The basic info screen decides itself which route
                // string to navigate to, so that string must match one of the routes declared
                // here.
                composable("BASIC_INFO") {
                    GeofenceCreationBasicInfoScreen(
                        viewModel = viewModel,
                        onNavigateToActionSelection = { destination -> navController.navigate(destination) },
                    )
                }

                // Forwards whatever destination the screen supplies, leaving the choice of the
                // following step to the action selection screen.
                composable("ACTION_SELECTION_ENTER") {
                    GeofenceCreationActionSelectionScreen(
                        viewModel = viewModel,
                        trigger = Direction.ENTER,
                        onNavigateToNextScreen = { destination -> navController.navigate(destination) },
                    )
                }

                // Ignores any destination argument and always continues to the completion route.
                composable("ACTION_SELECTION_EXIT") {
                    GeofenceCreationActionSelectionScreen(
                        viewModel = viewModel,
                        trigger = Direction.EXIT,
                        onNavigateToNextScreen = { navController.navigate("COMPLETION") },
                    )
                }

                // Finishing here calls onNavigateBack directly, bypassing the cancel dialog.
                composable("COMPLETION") {
                    GeofenceCreationCompletionScreen(
                        viewModel = viewModel,
                        onCreationFinished = onNavigateBack,
                    )
                }
            }
        },
    )
}

/**
 * Bestätigungs-Dialog zum Abbrechen des Erstellungs-Flows.
 */
@Composable
private fun CancelGeofenceCreationDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Confirm is the primary top button and cancel is the tertiary bottom button. Dismissing the
    // dialog itself also routes to onDismiss, which just closes the dialog and stays in the flow.
    FdsDialog(
        dialogType = DialogStatus.DEFAULT,
        title = stringResource(GeofenceStrings.cancel_geofence_creation_title),
        subtitle = stringResource(GeofenceStrings.cancel_geofence_creation_message),
        topButton = {
            AvmButton(
                modifier = Modifier.fillMaxWidth(),
                buttonType = ButtonStyle.PRIMARY,
                text = stringResource(GeofenceStrings.cancel_geofence_creation_confirm),
                onClick = onConfirm,
            )
        },
        bottomButton = {
            AvmButton(
                modifier = Modifier.fillMaxWidth(),
                buttonType = ButtonStyle.TERTIARY,
                text = stringResource(GeofenceStrings.cancel_geofence_creation_dismiss),
                onClick = onDismiss,
            )
        },
        onDismiss = onDismiss,
    )
}
