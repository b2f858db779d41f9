package app.automation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import resources.Icons
import resources.Strings

/**
 * Interface denoting the common attributes of any *DeviceUnit representation which we want to deal with.
 */
interface DeviceUnit {
    /**
     * Retrieve the identifier of this entry.
     */
    val id: Long
    /**
     * Retrieve the ID of the attached device.
     */
    val unitNumber: Long
    /**
     * Retrieve the name of the device which this attaches to.
     */
    val name: String?
    /**
     * Retrieve whether the device is in the "on" state.
     */
    val isActive: Boolean

    /**
     * Retrieve whether this device supports dimming.
     */
    val isDimmable : Boolean

    /**
     * Retrieve whether this device is color capable.
     */
    val isColorCapable : Boolean

    /**
     * Retrieve whether this device is a favorite.
     */
    val isFavorite: Boolean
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
        if (isDimmable && isColorCapable) {
            // color capable
            Icons.ic_enter_exit
        } else if (isDimmable) {
            // dimmable
            Icons.ic_enter
        } else {
            // Anything that is not dimmable uses the exit icon, whatever its colour capability.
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
        if (isDimmable && isColorCapable) {
            // color capable
            Strings.unit_label_color
        } else if (isDimmable) {
            // dimmable
            Strings.unit_label_dimmable
        } else {
            // Colour capability alone, without dimming, still falls back to the plain label;
            // labelId uses the same rules as iconId.
            Strings.unit_label_plain
        }
}
