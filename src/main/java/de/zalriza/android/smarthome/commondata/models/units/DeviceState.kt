package de.zalriza.android.smarthome.commondata.models.units

/**
 * State of a smart meter unit as the box reports it; stored in the database under the constant's name.
 */
enum class DeviceState {
    NO_DATA,
    TEMPORARY_NO_DATA,
    REDUCED_RESOLUTION,
    NEW_METER_DETECTED,
    SCATTERED_LIGHT,
    NO_VALID_DATA;

    /** The power chart has nothing to show while the meter reports no current data. */
    val showErrorInPowerChart: Boolean
        get() = this != REDUCED_RESOLUTION

    /** The energy chart has nothing to show while the meter has no valid data at all. */
    val showErrorInEnergyChart: Boolean
        get() = this == NO_DATA || this == NO_VALID_DATA

    companion object {
        @JvmStatic
        fun getPriority(): List<DeviceState> = entries
    }
}
