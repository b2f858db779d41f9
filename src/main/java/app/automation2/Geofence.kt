package app.automation2

import app.automation.GeofenceData

/**
 * A stored geofence, one row of the Geofence table; the constructor follows the table's column order.
 * The app reads it as a [GeofenceData]: subId is the box id, accuracy the radius, brightnessOk and
 * colorOk trigger on enter and on exit, bookmarked notifies the user.
 */
data class Geofence(
    override val id: Long,
    val subId: Long,
    val label: String?,
    val lat: Double,
    val lng: Double,
    val radius: Float,
    val brightnessOk: Boolean,
    val colorOk: Boolean,
    val enabled: Boolean,
    val bookmarked: Boolean
) : GeofenceData {
    override val boxId: Long get() = subId
    override val name: String? get() = label
    override val latitude: Double get() = lat
    override val longitude: Double get() = lng
    override val accuracy: Float get() = radius
    override val triggerOnEnter: Boolean get() = brightnessOk
    override val triggerOnExit: Boolean get() = colorOk
    override val isActive: Boolean get() = enabled
    override val notifyUser: Boolean get() = bookmarked
}
