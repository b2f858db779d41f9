/*
 * Presents a map in a modal bottom sheet where the user can move a geofence marker and confirm the
 * new position. GoogleMapsBottomSheet owns the sheet state and a coroutine scope.
 * GoogleMapsBottomSheetContent keeps a local copy of the MarkerData, which the map component
 * updates, and hands that copy back only when Done is pressed. On Done the caller receives the
 * edited data first, then the sheet animates closed, and only after that is onDismissRequest
 * called.
 */
package de.zalriza.android.smarthome.geofencing.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.automation.MarkerData

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState

import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.commonviews.compose.sectionHeader
import de.zalriza.android.smarthome.geofencing.GeofenceStrings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import theme.AppTheme

/*
 * Draws the Google maps bottom sheet to allow the user editing and storing the MarkerData
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GoogleMapsBottomSheet(
    onDismissRequest: () -> Unit,
    onDoneRequest: (MarkerData) -> Unit,
    markerData: MarkerData
) {

    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at a
    // half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A scope is needed because hide() is a suspend function and the Done click handler is not a
    // coroutine.
    val scope: CoroutineScope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = AppTheme.colors.surface
    ) {
        GoogleMapsBottomSheetContent(markerData) {
            onDoneRequest(it)
            // Hide the sheet, then dismiss it once it is no longer visible
            scope
                .launch { sheetState.hide() }
                .invokeOnCompletion { e ->
                    if (!sheetState.isVisible) {
                        // invokeOnCompletion also runs if hide() is cancelled, so the visibility
                        // check keeps the dismiss callback from firing while the sheet is still
                        // shown.
                        onDismissRequest()
                    }
                }
        }
    }
}

@Composable
private fun GoogleMapsBottomSheetContent(
    markerData: MarkerData,
    onMarkerSelected: (MarkerData) -> Unit
) {
    // remember has no keys, so a different markerData argument after the first composition is
    // ignored; edits stay local until Done passes them out.
    var markerDataState by remember { mutableStateOf(markerData) }

    val position = CameraPosition.fromLatLngZoom(
        LatLng(markerDataState.latitude, markerDataState.longitude),
        16f
    )
    // The camera state is also remembered once, so the map starts at the first marker position at
    // zoom 16, and later marker moves do not recenter it.
    var cameraPositionState = rememberCameraPositionState { this.position = position }
    Column {
        sectionHeader(
            modifier = Modifier.padding(
                start = AppTheme.spacing.m,
                end = AppTheme.spacing.m,
                bottom = AppTheme.spacing.m
            ),
            text = stringResource(GeofenceStrings.mapSheetTitle)
        )
        drawGoogleMapsComponent(
            {
                markerDataState = it
            },
            cameraPositionState,
            markerData = markerDataState
        )
        AvmButton(
            modifier = Modifier.fillMaxWidth().padding(
                start = AppTheme.spacing.m,
                top = AppTheme.spacing.none,
                end = AppTheme.spacing.m,
                bottom = AppTheme.spacing.m
            ),
            buttonType = ButtonStyle.PRIMARY,
            text = stringResource(GeofenceStrings.doneButton),
            onClick = {
                onMarkerSelected(markerDataState)
            }
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.s))
    }
}
