/*
 * Holds the sensor settings of a dashboard item as either a user edit or a success result. Both
 * variants have the same four fields, and every field except sensorMode is optional.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

sealed class DashboardItemData {
    /**
     * Every variant must set this; the other three fields default to null when not given.
     */
    abstract val sensorMode: ThermostatUnit.CheckBoxPlacement
    abstract val selectedSensorId: String?
    abstract val newOffset: Float?
    abstract val newRoomTemperature: Float?

    data class SetByUser(
        override val sensorMode: ThermostatUnit.CheckBoxPlacement,
        override val selectedSensorId: String? = null,
        override val newOffset: Float? = null,
        override val newRoomTemperature: Float? = null,
    ) : DashboardItemData()

    /**
     * Has the same shape as SetByUser, so only the variant type tells the two cases apart.
     */
    data class Success(
        override val sensorMode: ThermostatUnit.CheckBoxPlacement,
        override val selectedSensorId: String? = null,
        override val newOffset: Float? = null,
        override val newRoomTemperature: Float? = null,
    ) : DashboardItemData()
}
