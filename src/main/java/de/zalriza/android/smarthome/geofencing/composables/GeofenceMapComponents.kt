/*
 * Lets the user pick a circular zone on a Google map without holding any state of its own. Each
 * tap or slider move builds a new MarkerData and passes it to onMarkerDataChanged. The caller
 * feeds that value back as markerData, and GeofenceZoneOverlay then draws it as a marker with a
 * tinted circle.
 */
package de.zalriza.android.smarthome.geofencing.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.automation.MarkerData
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import theme.AppTheme

/**
 * Radius used when the first centre is tapped while markerData is still null; it lies inside
 * RADIUS_RANGE, so the slider that then appears starts in range.
 */
private const val DEFAULT_RADIUS = 200f
private val RADIUS_RANGE = 100f..1000f

/**
 * The map of the zone: a tap places the zone's centre, the slider below sets its radius; every
 * change is handed to onMarkerDataChanged.
 */
@Composable
fun drawGoogleMapsComponent(
    onMarkerDataChanged: (MarkerData) -> Unit,
    cameraPositionState: CameraPositionState,
    markerData: MarkerData?,
) {
    GoogleMap(
        modifier = Modifier.fillMaxWidth().height(240.dp),
        cameraPositionState = cameraPositionState,
        onMapClick = { latLng ->
            onMarkerDataChanged(MarkerData(latLng.latitude, latLng.longitude, markerData?.radius ?: DEFAULT_RADIUS))
        },
    ) {
        if (markerData != null) {
            GeofenceZoneOverlay(LatLng(markerData.latitude, markerData.longitude), markerData.radius)
        }
    }
    // The slider appears only once a centre exists, because each move is a copy of the current
    // MarkerData with a new radius.
    if (markerData != null) {
        Slider(
            value = markerData.radius,
            onValueChange = { onMarkerDataChanged(markerData.copy(radius = it)) },
            valueRange = RADIUS_RANGE,
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.dimensions.contentPadding),
        )
    }
}

/**
 * The zone on a map: its centre as a marker and its radius as a circle.
 */
@Composable
@GoogleMapComposable
fun GeofenceZoneOverlay(position: LatLng, radius: Float) {
    // Keyed on position, so a new centre creates a new MarkerState, while an equal position keeps
    // the remembered one across recompositions.
    Marker(state = remember(position) { MarkerState(position) })
    // The radius goes to the Circle in metres, the unit that library uses.
    Circle(
        center = position,
        radius = radius.toDouble(),
        strokeColor = AppTheme.colors.accent,
        fillColor = AppTheme.colors.accent.copy(alpha = 0.2f),
    )
}
