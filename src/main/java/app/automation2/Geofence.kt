package app.automation2

import app.automation.DeviceUnit

/**
 * A stored geofence, one row of the Geofence table; the constructor follows the table's column order.
 * The app reads it as a [DeviceUnit]: unitNumber is the box id, accuracy the radius, isDimmable and
 * isColorCapable trigger on enter and on exit, isFavorite notifies the user.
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
) : DeviceUnit {
    override val unitNumber: Long get() = subId
    override val name: String? get() = label
    override val latitude: Double get() = lat
    override val longitude: Double get() = lng
    override val accuracy: Float get() = radius
    override val isDimmable: Boolean get() = brightnessOk
    override val isColorCapable: Boolean get() = colorOk
    override val isActive: Boolean get() = enabled
    override val isFavorite: Boolean get() = bookmarked
}
