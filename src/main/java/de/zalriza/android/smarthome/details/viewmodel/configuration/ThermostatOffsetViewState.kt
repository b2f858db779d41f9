package de.zalriza.android.smarthome.details.viewmodel.configuration

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

/**
 * Nullable fields stay null until values are known; both increase and decrease start disabled, and
 * sensorMode starts from defaultSensorMode().
 */
data class ThermostatOffsetViewState(
        val boxId: Long? = null,
        val increaseEnabled: Boolean = false,
        val decreaseEnabled: Boolean = false,
        val roomTemperature: Float? = null,
        val currentOffset: Float? = null,
        val userMessageOffset: Int? = null,
        val availableSensors: List<ExternalSensorDataHolder> = emptyList(),
        val selectedSensorId: String? = null,
        val sensorMode: ThermostatUnit.CheckBoxPlacement = defaultSensorMode(),
)

/** The sensor mode before the box reported one: the thermostat's own sensor. */
fun defaultSensorMode() = ThermostatUnit.CheckBoxPlacement.INTERNAL
