package app.automation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import resources.Icons
import resources.Strings

/**
 * Interface denoting the common attributes of any *GeofenceData representation which we want to deal with.
 */
interface GeofenceData {
    /**
     * Retrieve the identifier of this entry.
     */
    val id: Long
    /**
     * Retrieve the ID of the box this geofence belongs to.
     */
    val boxId: Long
    /**
     * Retrieve the name of the device which this attaches to.
     */
    val name: String?
    /**
     * Retrieve whether the device is in the "on" state.
     */
    val isActive: Boolean

    /**
     * Retrieve whether the geofence triggers on enter.
     */
    val triggerOnEnter : Boolean

    /**
     * Retrieve whether the geofence triggers on exit.
     */
    val triggerOnExit : Boolean

    /**
     * Retrieve whether the user is notified when the geofence triggers.
     */
    val notifyUser: Boolean
    /**
     * Retrieve the accuracy value for the marker denoting this entry.
     */
    val accuracy: Float



    /**
     * Retrieve the fully resolved ID for the state indicator for the given instance.
     * @return a resource identifier.
     */
    @get:StringRes
    val stateLabelId: Int get() =
        if (isActive) {
            // The label follows isActive only.
            Strings.state_active
        } else {
            Strings.state_inactive
        }

    /**
     * Retrieve the fully resolved ID for the icon for the given instance.
     * @return a resource identifier.
     */
    @get:DrawableRes
    val iconId: Int get() =
        if (triggerOnEnter && triggerOnExit) {
            // enter and exit
            Icons.ic_enter_exit
        } else if (triggerOnEnter) {
            // enter
            Icons.ic_enter
        } else {
            // Anything that does not trigger on enter uses the exit icon, whatever its exit flag.
            Icons.ic_exit
        }

    /**
     * Retrieve the latitude value for the marker denoting this entry.
     */
    val latitude: Double

    /**
     * Retrieve the longitude value for the marker denoting this entry.
     */
    val longitude: Double

    /**
     * Retrieve the resolved location for this record, consisting of the latitude, longitude and accuracy values.
     * @see latitude
     * @see longitude
     * @see accuracy
     *
     * @return a data instance.
     */
    val location: MarkerData get() = MarkerData(latitude, longitude, accuracy)

    /**
     * Retrieve the fully resolved ID for the label for the given instance.
     * @return a resource identifier.
     */
    @get:StringRes
    val labelId: Int get() =
        if (triggerOnEnter && triggerOnExit) {
            // enter and exit
            Strings.unit_label_color
        } else if (triggerOnEnter) {
            // enter
            Strings.unit_label_dimmable
        } else {
            // Exit alone, without enter, still falls back to the plain label;
            // labelId uses the same rules as iconId.
            Strings.unit_label_plain
        }
}
