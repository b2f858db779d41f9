/*
 * Shows the list of geofencing rules and keeps the user from creating rules until location
 * permissions are granted and device location is on. Rules and action availability are collected
 * from the view model. The permission launchers run in a chain: first the coarse and fine location
 * request, then the background request, which is only launched once both foreground permissions
 * are granted. Denials are counted through saveable state and LocationPermissionStore, and a
 * repeated denial sends the user to the app's system settings. A broadcast receiver for location
 * mode changes keeps the location-disabled flag current, and one ordered `when` picks the content
 * to show.
 */
package de.zalriza.android.smarthome.geofencing.dashboard

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.commonviews.compose.SystemBroadcastReceiver
import de.zalriza.android.smarthome.geofencing.R
import de.zalriza.android.smarthome.utils.NavigatorProvider
import de.zalriza.android.smarthome.utils.findActivity
import logging.LoggerFacade
import app.permission.LocationPermissionStore
import theme.AppTheme

/**
 * Root composable for the list of geofencing action rules.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun GeofencingDashboardScreen(
    onNavigateToCreation: () -> Unit,
    onNavigateToDetails: (id: Long) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: GeofencingDashboardViewModel = viewModel(factory = GeofencingDashboardViewModel.Initializer)
) {
    val context = LocalContext.current
    // Becomes true when the user taps create without full permissions, which shows the permission
    // content instead of the empty content. It is cleared and followed by navigation to creation
    // once everything is granted.
    val isRationaleShownState = rememberSaveable { mutableStateOf(false) }
    val configurations = viewModel.geofences.collectAsStateWithLifecycle().value
    val noActionsAvailable = viewModel.noActionsAvailableFlow.collectAsStateWithLifecycle().value
    // Marks that a foreground request has already been denied once, so the next denial can store
    // the never-ask flag.
    val permissionRequestedState = rememberSaveable { mutableStateOf(false) }
    // Starts as null and is set to true after every background result, so only the second and
    // later background denials reach the settings branch.
    val neverAskPermissionState = rememberSaveable { mutableStateOf(null as Boolean? ) }
    val backgroundPermissionStatus = rememberPermissionState(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        onPermissionResult = { isGranted ->
            when {
                // The list is still empty, so the user arrived here through the create button, and
                // the screen moves straight on to creation.
                isGranted -> {
                    isRationaleShownState.value = false
                    if (configurations.isEmpty()) {
                        onNavigateToCreation()
                    }
                }

                else -> {
                    // For example, the first background denial only sets the flag, and the second
                    // denial opens app settings.
                    if (neverAskPermissionState.value == true) {
                        context.openAppSettings()
                    }
                }
            }
            neverAskPermissionState.value = true
        }
    )
    val basePermissionsStatus = rememberMultiplePermissionsState(
        permissions = listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ),
        onPermissionsResult = { results ->
            results.forEach { (_, isGranted) ->
                if (!isGranted) {
                    // Trace for repeated foreground denials: the first denial only sets
                    // permissionRequestedState, the second stores the never-ask flag, and the
                    // third opens app settings.
                    if (LocationPermissionStore.isNeverAskAgain(context)) {
                        context.openAppSettings()
                    } else if (permissionRequestedState.value) {
                        LocationPermissionStore.savePermissionFlag(
                            context,
                            "is_location_permission_never_ask_again",
                            true
                        )
                    }
                    permissionRequestedState.value = true
                    // Stops at the first denied permission, so a batch of results is handled only
                    // once and the background request is not launched.
                    return@rememberMultiplePermissionsState
                }
            }
            // Foreground location granted, so background location can be requested next.
            backgroundPermissionStatus.launchPermissionRequest()
        }
    )
    // The list and the creation flow need both foreground permissions and the background
    // permission.
    val allPermissionsGranted = basePermissionsStatus.allPermissionsGranted &&
        backgroundPermissionStatus.status?.isGranted ?: true
    if (allPermissionsGranted) {
        // Clears the stored never-ask flag whenever everything is granted, so a later revocation
        // starts the denial sequence from the beginning.
        LocationPermissionStore.savePermissionFlag(context, "is_location_permission_never_ask_again", false)
        // The flag is cleared before navigating, so the next recomposition does not navigate a
        // second time.
        if (isRationaleShownState.value) {
            isRationaleShownState.value = false
            onNavigateToCreation()
        }
    }

    // Read from the providers once and kept across recreation; after that it changes only through
    // the mode-change receiver.
    val isLocationDisabledState = rememberSaveable { mutableStateOf(!context.isLocationEnabled()) }
    val locationSettingsLauncher: (Intent?) -> Unit = {
        isLocationDisabledState.value = !context.isLocationEnabled()
    }
    // Checks the providers again when the location mode broadcast arrives, so the content switches
    // without restarting the screen.
    SystemBroadcastReceiver(LocationManager.MODE_CHANGED_ACTION, locationSettingsLauncher)
    BaseScreen(
        title = stringResource(R.string.geofencing_module_title),
        onNavigateBack = onNavigateBack,
        containerColor = AppTheme.colors.background,
        isHighlighted = false
    ) {
        // The order decides which content wins. With an empty list, missing actions come before
        // disabled location, which comes before the rationale. With rules present, disabled
        // location comes before the permission check.
        when {
            configurations.isEmpty() && noActionsAvailable -> {
                GeofencingDashboardMissingActionsContent(
                    onOpenBoxGuiClick = {
                        context.openUri(viewModel.buildDestinationUri("?lp=sh_organize"))
                    }
                )
            }
            configurations.isEmpty() && isLocationDisabledState.value -> {
                GeofencingDashboardNoLocationContent(
                    onButtonClick = { context.requestLocationSettings() }
                )
            }

            configurations.isEmpty() && isRationaleShownState.value -> {
                GeofencingDashboardMissingPermissionContent(
                    onButtonClick = { basePermissionsStatus.launchMultiplePermissionRequest() }
                )
            }

            configurations.isEmpty() -> {
                GeofencingDashboardEmptyContent(
                    onButtonClick = {
                        when {
                            // If everything is granted, the user goes to creation. Otherwise the
                            // next recomposition shows the permission content, whose button starts
                            // the foreground request.
                            allPermissionsGranted -> onNavigateToCreation()
                            else -> isRationaleShownState.value = true
                        }
                    }
                )
            }

            isLocationDisabledState.value -> {
                GeofencingDashboardNoLocationContent(
                    onButtonClick = { context.requestLocationSettings() }
                )
            }
            allPermissionsGranted -> {
                GeofencingDashboardListContent(
                    geofences = configurations,
                    onNavigateToCreation = onNavigateToCreation,
                    onNavigateToDetails = onNavigateToDetails,
                    onActiveStateChanged = { id, active ->
                        viewModel.updateActiveState(context, id, active)
                    },
                    onDeleteGeofence = viewModel::deleteGeofence
                )
            }

            else -> {
                GeofencingDashboardMissingPermissionContent(
                    onButtonClick = { basePermissionsStatus.launchMultiplePermissionRequest() }
                )
            }
        }
    }
}

/**
 * Builds a balanced-power request with a 10 s interval and a 5 s minimum interval, then asks Play
 * services whether the current settings can satisfy it. setAlwaysShow makes sure the resolution
 * dialog can be shown.
 */
private fun Context.requestLocationSettings() {
    val locationRequest = LocationRequest.Builder(
        Priority.PRIORITY_BALANCED_POWER_ACCURACY,
        10_000
    )
        .setMinUpdateIntervalMillis(5000)
        .build()
    val checkSettingsClient = LocationServices.getSettingsClient(this)
        .checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true).build())
    checkSettingsClient.addOnCompleteListener { result ->
        try {
            // getResult throws an ApiException when the settings are not enough. On success
            // nothing more happens.
            result.getResult(ApiException::class.java)
        } catch (exception: ApiException) {
            when (exception.statusCode) {
                CommonStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        val resolvable = exception as ResolvableApiException
                        // The resolution dialog needs an activity, so nothing is shown when the
                        // context does not belong to one. Status codes other than
                        // RESOLUTION_REQUIRED do nothing. Any change the user makes reaches the
                        // screen through the mode-change broadcast.
                        val hostActivity = this@requestLocationSettings.findActivity() ?: return@addOnCompleteListener
                        resolvable.startResolutionForResult(hostActivity, 0)
                    } catch (_: IntentSender.SendIntentException) {
                        // Intentionally left blank.
                    } catch (_: ClassCastException) {
                        // Intentionally left blank.
                    }
                }
            }
        }
    }
}

private fun Context.isLocationEnabled(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // Location counts as enabled if either the network provider or the GPS provider is on.
    return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

private fun Context.openUri(uri: Uri) {
    // Uri.EMPTY from buildDestinationUri means there is no destination to open, so the error is
    // logged and a toast is shown.
    if (uri == Uri.EMPTY) {
        LoggerFacade.logErrorWithTag("GeofencingDashboardScreen", "Cannot open empty URI")
        Toast.makeText(this, R.string.geofencing_module_organize_error, Toast.LENGTH_LONG).show()
    } else {
        NavigatorProvider.getNavigator().openUri(this, uri)
    }
}

private fun Context.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // The package-scheme URI with this app's package name opens the details settings page of
        // this app.
        val uri = Uri.fromParts("package", packageName, null)
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = uri
    }
    startActivity(intent)
}
