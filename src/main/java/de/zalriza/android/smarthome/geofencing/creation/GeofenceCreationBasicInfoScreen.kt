/*
 * Renders the first step of a geofence creation wizard, where the user enters a name, places a
 * marker on a map and toggles direction triggers before continuing. The public composable collects
 * state from GeofenceCreationViewModel and passes plain values and callbacks to a private
 * stateless overload, which keeps only camera and scroll state itself. Every user edit goes back
 * to the view model through a callback, and the screen redraws from the state the view model then
 * emits. The continue button picks a navigation route from the selected triggers, and a separate
 * helper turns a vector drawable into a map marker icon.
 */
package de.zalriza.android.smarthome.geofencing.creation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState

import app.automation.Direction
import app.automation.MarkerData

import de.zalriza.android.smarthome.commonviews.compose.SectionDivider
import de.zalriza.android.smarthome.commonviews.compose.sectionHeader
import de.zalriza.android.smarthome.geofencing.GeofenceStrings
import de.zalriza.android.smarthome.geofencing.composables.GeofenceCreationWizardContinueButton
import de.zalriza.android.smarthome.geofencing.composables.GeofenceTriggerItem
import de.zalriza.android.smarthome.geofencing.composables.drawGoogleMapsComponent
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import theme.AppTheme

@Composable
fun GeofenceCreationBasicInfoScreen(
    viewModel: GeofenceCreationViewModel,
    onNavigateToActionSelection: (String) -> Unit,
) {
    // Flows are collected with lifecycle awareness, so collection pauses while the lifecycle is
    // below STARTED and resumes with the latest value.
    val markerData by viewModel.getMarkerData().collectAsStateWithLifecycle()
    val lastKnownPosition by viewModel.getPosition().collectAsStateWithLifecycle()
    // The name is read from a plain getter, not collected from a flow like the other three values.
    val name = viewModel.getName()
    val selectedTriggers by viewModel.getTriggers().collectAsStateWithLifecycle()

    // The view model's trigger set is passed as selectedActions, and toggleTrigger becomes the
    // callback each trigger item calls on tap.
    GeofenceCreationBasicInfoScreen(
        onNavigateToActionSelection = onNavigateToActionSelection,
        markerData = markerData,
        lastKnownPosition = lastKnownPosition,
        name = name,
        selectedActions = selectedTriggers,
        onPreLoadActionSelection = viewModel::preloadActionSelection,
        onNameChanged = viewModel::setName,
        onMarkerDataChanged = viewModel::setMarkerData,
        onActionTypeChanged = viewModel::toggleTrigger,
    )
}

@Composable
private fun GeofenceCreationBasicInfoScreen(
    onNavigateToActionSelection: (String) -> Unit,
    markerData: MarkerData?,
    lastKnownPosition: LatLng?,
    name: String,
    selectedActions: Set<Direction>,
    onPreLoadActionSelection: () -> Unit,
    onNameChanged: (String) -> Unit,
    onMarkerDataChanged: (MarkerData) -> Unit,
    onActionTypeChanged: (Direction) -> Unit,
) {
    // The camera state starts at the default position and survives recomposition. The effect below
    // is keyed only on lastKnownPosition, so it reruns when a new position arrives but not when
    // the marker moves. A set marker still takes priority, so with a marker placed, a position
    // update recenters the camera on the marker at zoom 16.
    val cameraPositionState = rememberCameraPositionState { position = defaultCameraPosition }

    // Centers the map on the marker, or on the last known position if no marker is set.
    LaunchedEffect(lastKnownPosition) {
        (markerData?.let { LatLng(it.latitude, it.longitude) } ?: lastKnownPosition)?.let { location ->
            cameraPositionState.position = CameraPosition.fromLatLngZoom(location, 16f)
        }
    }

    // The Unit key makes this preload run once, when the screen enters composition, and not on
    // each recomposition.
    LaunchedEffect(Unit) { onPreLoadActionSelection() }

    val focusManager = LocalFocusManager.current

    // The Unit key on pointerInput keeps the same tap detector across recompositions instead of
    // restarting it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            // Tapping anywhere on the screen clears the current focus.
            .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) }
            .verticalScroll(rememberScrollState())
            .background(AppTheme.colors.screenBackground)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.sectionBackground)
                .padding(AppTheme.dimensions.paddingMedium)
        ) {
            sectionHeader(
                title = stringResource(GeofenceStrings.nameSectionTitle),
                modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.dimensions.paddingMedium),
            )
            // The field is controlled, so typed text appears only after onNameChanged updates the
            // state that comes back as name.
            TextField(
                value = name,
                onValueChange = onNameChanged,
                modifier = Modifier.fillMaxWidth().padding(top = AppTheme.dimensions.paddingSmall),
                placeholder = { Text(text = stringResource(GeofenceStrings.namePlaceholder)) },
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = AppTheme.colors.textPrimary,
                    placeholderColor = AppTheme.colors.textSecondary,
                    unfocusedIndicatorColor = AppTheme.colors.divider,
                ),
            )
        }
        // The divider, spacer and divider pattern gives each section its own top and bottom border
        // with a gap between sections.
        SectionDivider()
        Spacer(Modifier.height(AppTheme.dimensions.sectionSpacing))
        SectionDivider()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.sectionBackground)
        ) {
            sectionHeader(
                title = stringResource(GeofenceStrings.locationSectionTitle),
                modifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.paddingMedium),
            )
            // Marker placement is reported upward through onMarkerDataChanged, and the map
            // receives the shared camera state so the recentering effect above can move it.
            drawGoogleMapsComponent(
                onMarkerDataChanged,
                cameraPositionState,
                markerData = markerData,
            )
        }
        SectionDivider()
        Spacer(Modifier.height(AppTheme.dimensions.sectionSpacing))
        SectionDivider()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.sectionBackground)
                .padding(AppTheme.dimensions.paddingMedium)
        ) {
            sectionHeader(
                title = stringResource(GeofenceStrings.triggerSectionTitle),
                modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.dimensions.paddingMedium),
            )

            // Builds one item for every Direction constant, in declaration order, and marks an
            // item checked when its constant is in selectedActions.
            val triggerTypes = Direction.values()
            triggerTypes.forEachIndexed { index, triggerType ->
                val isChecked = triggerType in selectedActions
                val backgroundColor =
                    if (isChecked) AppTheme.colors.selectedBackground else AppTheme.colors.unselectedBackground
                val contentColor =
                    if (isChecked) AppTheme.colors.selectedContent else AppTheme.colors.textPrimary
                GeofenceTriggerItem(
                    triggerType,
                    { onActionTypeChanged(triggerType) },
                    contentColor,
                    backgroundColor,
                    AppTheme.dimensions.paddingSmall,
                    AppTheme.dimensions.paddingMedium,
                )
                // Adds spacing only between items. With two constants, the item at index 0 gets a
                // spacer and the item at index 1 does not.
                if (index < triggerTypes.size - 1) {
                    Spacer(Modifier.height(AppTheme.dimensions.itemSpacing))
                }
            }
            // The button is enabled only when a marker exists, the name has a non-whitespace
            // character and at least one trigger is selected.
            GeofenceCreationWizardContinueButton(
                Modifier.padding(top = AppTheme.dimensions.paddingLarge),
                { reportActionSelection(selectedActions, onNavigateToActionSelection) },
                markerData != null && name.isNotBlank() && selectedActions.isNotEmpty(),
            )
        }
    }

}

/**
 * Returns null when the resource cannot be loaded as a drawable. The drawable must have a positive
 * intrinsic width and height, because createBitmap rejects zero or negative dimensions.
 */
fun vectorToBitmapDescriptor(
    context: Context,
    @DrawableRes vectorResId: Int,
): BitmapDescriptor? =
    with(context) {
        val vectorDrawable = ContextCompat.getDrawable(this, vectorResId) ?: return null
        // Setting the bounds to the intrinsic size makes the drawable fill the bitmap exactly when
        // it is drawn.
        vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
        // ARGB_8888 keeps the alpha channel, so transparent parts of the vector stay transparent
        // on the map.
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888,
        )
        vectorDrawable.draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }

/**
 * Chooses the route from the selection: any set containing ENTER gives the enter route. So {ENTER,
 * EXIT} leads to the enter route, {EXIT} leads to the exit route, and an empty set would also lead
 * to the exit route, though the button is disabled then.
 */
private fun reportActionSelection(
    selectedActions: Set<Direction>,
    onNavigateToActionSelection: (String) -> Unit,
) {
    val route = if (Direction.ENTER in selectedActions) "ACTION_SELECTION_ENTER" else "ACTION_SELECTION_EXIT"
    onNavigateToActionSelection(route)
}

// Default camera target used until a marker or a position is known.
private val defaultLatLng = LatLng(52.5232898, 13.342713)
/**
 * Uses the same zoom of 16 as the recentering effect, so the zoom level stays the same when the
 * camera moves to a marker or position.
 */
private val defaultCameraPosition = CameraPosition.fromLatLngZoom(defaultLatLng, 16f)
