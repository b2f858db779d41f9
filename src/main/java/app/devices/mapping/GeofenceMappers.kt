package app.devices.mapping

import app.automation.DeviceUnit
import app.automation2.Geofence
import com.google.android.gms.location.Geofence as LocationGeofence

// DeviceUnit → Geofence
fun DeviceUnit.toGeofenceRecord(): Geofence {
    // The geofence radius is taken from accuracy, the same value later passed to the geofence
    // request.
    return Geofence(
        id           = id,
        subId        = unitNumber,
        label        = name,
        lat          = latitude,
        lng          = longitude,
        radius       = accuracy,
        brightnessOk = isDimmable,
        colorOk      = isColorCapable,
        enabled      = isActive,
        bookmarked   = isFavorite
    )
}

// Compute transition match for a device and incoming event code
fun DeviceUnit.isTriggered(geofenceTransition: Int): Boolean {
    // Code 1 matches only an active, dimmable device.
    val brightnessMatch = isActive && isDimmable && geofenceTransition == 1
    // Code 2 matches a color-capable device whether or not it is active.
    val colorMatch      = isColorCapable && geofenceTransition == 2
    return brightnessMatch || colorMatch
}

// Resolve which geofence transition mode this device supports
private fun DeviceUnit.transitionType(): Int {
    return when {
        // Both capabilities give 3, the sum of codes 1 and 2, so the result can be read as a mask
        // of both transitions.
        isDimmable && isColorCapable -> 3
        // A device that is neither dimmable nor color-capable still falls through to 2.
        isDimmable                   -> 1
        else                         -> 2
    }
}

// Build the geofence registered for this DeviceUnit
fun DeviceUnit.toGeofenceRequest(): LocationGeofence {
    val builder = LocationGeofence.Builder()
    // The request id is the device id as a string, so each DeviceUnit can have only one geofence
    // request.
    builder.setRequestId(id.toString())
    // Builder arguments are latitude, longitude and accuracy, in that order, matching the geofence
    // record's lat, lng and radius.
    builder.setCircularRegion(latitude, longitude, accuracy)
    // Passes the transition code from transitionType, which is 1, 2 or 3.
    builder.setTransitionTypes(transitionType())
    builder.setExpirationDuration(-1L)
    builder.setLoiteringDelay(10_000)
    return builder.build()
}
