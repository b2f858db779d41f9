package de.zalriza.android.smarthome.details.viewmodel.configuration

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

/**
 * A change of the thermostat's sensor mode, offset or external sensor that the screen shows before
 * the box reports it: while it is sent (Pending) and for a moment after the box took it (Applied).
 * A null field leaves the value the box reports.
 */
sealed class PendingChange {
    abstract val sensorMode: ThermostatUnit.CheckBoxPlacement
    abstract val offset: Float?
    abstract val roomTemperature: Float?
    abstract val sensorId: String?

    data class Pending(
        override val sensorMode: ThermostatUnit.CheckBoxPlacement,
        override val offset: Float? = null,
        override val roomTemperature: Float? = null,
        override val sensorId: String? = null,
    ) : PendingChange()

    data class Applied(
        override val sensorMode: ThermostatUnit.CheckBoxPlacement,
        override val offset: Float? = null,
        override val roomTemperature: Float? = null,
        override val sensorId: String? = null,
    ) : PendingChange()
}
