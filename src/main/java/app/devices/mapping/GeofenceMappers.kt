package app.devices.mapping

import app.automation.GeofenceData
import app.automation2.Geofence
import com.google.android.gms.location.Geofence as LocationGeofence

// GeofenceData → Geofence
fun GeofenceData.toGeofenceRecord(): Geofence {
    // The geofence radius is taken from accuracy, the same value later passed to the geofence
    // request.
    return Geofence(
        id           = id,
        subId        = boxId,
        label        = name,
        lat          = latitude,
        lng          = longitude,
        radius       = accuracy,
        brightnessOk = triggerOnEnter,
        colorOk      = triggerOnExit,
        enabled      = isActive,
        bookmarked   = notifyUser
    )
}

// Compute transition match for a device and incoming event code
fun GeofenceData.isTriggered(geofenceTransition: Int): Boolean {
    // Code 1 matches only an active geofence that triggers on enter.
    val enterMatch = isActive && triggerOnEnter && geofenceTransition == LocationGeofence.GEOFENCE_TRANSITION_ENTER
    // Code 2 matches a geofence that triggers on exit whether or not it is active.
    val exitMatch  = triggerOnExit && geofenceTransition == LocationGeofence.GEOFENCE_TRANSITION_EXIT
    return enterMatch || exitMatch
}

// Resolve which geofence transition mode this device supports
private fun GeofenceData.transitionType(): Int {
    return when {
        // Both capabilities give 3, the sum of codes 1 and 2, so the result can be read as a mask
        // of both transitions.
        triggerOnEnter && triggerOnExit -> 3
        // A geofence that triggers on neither still falls through to 2.
        triggerOnEnter               -> LocationGeofence.GEOFENCE_TRANSITION_ENTER
        else                         -> LocationGeofence.GEOFENCE_TRANSITION_EXIT
    }
}

// Build the geofence registered for this GeofenceData
fun GeofenceData.toGeofenceRequest(): LocationGeofence {
    val builder = LocationGeofence.Builder()
    // The request id is the device id as a string, so each GeofenceData can have only one geofence
    // request.
    builder.setRequestId(id.toString())
    // Builder arguments are latitude, longitude and accuracy, in that order, matching the geofence
    // record's lat, lng and radius.
    builder.setCircularRegion(latitude, longitude, accuracy)
    // Passes the transition code from transitionType, which is 1, 2 or 3.
    builder.setTransitionTypes(transitionType())
    builder.setExpirationDuration(LocationGeofence.NEVER_EXPIRE)
    builder.setLoiteringDelay(10_000)
    return builder.build()
}
