package de.zalriza.android.smarthome.geofencing.details

import app.automation.GeofenceData

/**
 * The state of the geofence details: [Loading], [GeofenceLoaded] or [GeofenceDeleted].
 */
sealed class GeofenceState {
    /**
     * The geofence is being loaded.
     */
    data object Loading : GeofenceState()

    /**
     * The geofence has been loaded together with its enter and exit actions.
     */
    data class GeofenceLoaded(
        val geofence: GeofenceData,
        val enterActions: List<ActionItemData>,
        val exitActions: List<ActionItemData>
    ) : GeofenceState()

    /**
     * The geofence has been deleted.
     */
    data object GeofenceDeleted : GeofenceState()
}
