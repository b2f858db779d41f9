/*
 * Shows a geofence zone as a titled section with the radius in metres, a button that opens a maps
 * bottom sheet, and a small styled map preview. The camera is centred on the marker and zoomed
 * from the radius so that the circle fits the preview. The same marker position and radius feed
 * both the camera and the overlay drawn on the map.
 */
package de.zalriza.android.smarthome.geofencing.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.commonviews.compose.SectionDivider
import de.zalriza.android.smarthome.commonviews.compose.SectionHeader
import de.zalriza.android.smarthome.geofencing.GeofencingIds
import de.zalriza.android.smarthome.geofencing.GeofenceStrings
import kotlin.math.ln
import app.automation.MarkerData
import theme.AppTheme

@Composable
fun GeofenceZoneSection(
    markerData: MarkerData,
    onOpenMapsBottomSheet: () -> Unit
) {
    val latLng = LatLng(markerData.latitude, markerData.longitude)

    val radius = markerData.radius
    // Half the radius is added as a margin around the circle, so the framed span is 1.5 times the
    // radius.
    val padding = radius / 2
    val screenWidthDp = 136
    // Zoom is 16 minus the base-2 log of the span over 136, so each doubling of the radius lowers
    // the zoom by one level. Example: radius 100 gives span 150, 150/136 ≈ 1.103, log2 ≈ 0.141,
    // zoom ≈ 15.86. A radius of 0 makes the log negative infinity, so the zoom becomes positive
    // infinity.
    val zoom = 16 - ln((radius + padding) / screenWidthDp) / ln(2.0)
    val cameraPosition = CameraPosition.fromLatLngZoom(
        latLng,
        zoom.toFloat()
    )
    // The state is remembered across recompositions, but its position is set again on every
    // recomposition, so the camera follows changes to markerData.
    val cameraState = rememberCameraPositionState()
    cameraState.position = cameraPosition

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.sectionBackground)
    ) {
        SectionDivider()

        SectionHeader(
            text = stringResource(id = GeofenceStrings.zoneTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = AppTheme.dimensions.contentPadding,
                    start = AppTheme.dimensions.contentPadding,
                    end = AppTheme.dimensions.contentPadding
                )
        )
        // Both the inner row and the button align by baseline, so the radius text and the button
        // label share one text baseline.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .alignByBaseline(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = GeofenceStrings.radiusLabel),
                    modifier = Modifier.padding(
                        start = AppTheme.dimensions.contentPadding,
                        end = AppTheme.dimensions.itemSpacing
                    ),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body
                )
                // toInt truncates toward zero, so a radius of 99.9 shows as "99 m". Long values
                // are cut to one line with an ellipsis.
                Text(
                    text = "${radius.toInt()} m",
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.body
                )
            }
            AvmButton(
                modifier = Modifier.alignByBaseline(),
                buttonType = ButtonStyle.TERTIARY,
                text = stringResource(GeofenceStrings.openMaps),
                onClick = onOpenMapsBottomSheet
            )
        }
        // Every gesture and map control is turned off, so the map is a fixed, non-interactive
        // preview. Its style is loaded from a raw resource on each composition.
        GoogleMap(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimensions.contentPadding,
                    end = AppTheme.dimensions.contentPadding,
                    bottom = AppTheme.dimensions.contentPadding
                )
                .height(104.dp),
            cameraPositionState = cameraState,
            uiSettings = MapUiSettings(
                compassEnabled = false,
                indoorLevelPickerEnabled = false,
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                rotationGesturesEnabled = false,
                scrollGesturesEnabled = false,
                scrollGesturesEnabledDuringRotateOrZoom = false,
                tiltGesturesEnabled = false,
                zoomControlsEnabled = false,
                zoomGesturesEnabled = false
            ),
            properties = MapProperties(
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                    LocalContext.current,
                    GeofencingIds.resourceId
                )
            )
        ) {
            GeofenceZoneOverlay(
                position = LatLng(markerData.latitude, markerData.longitude),
                radius = markerData.radius
            )
        }
        SectionDivider()
    }
}
