package de.zalriza.android.smarthome.details.viewmodel.configuration

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

/**
 * Nullable fields stay null until values are known; both increase and decrease start disabled, and
 * sensorMode starts from SensorModeDefaults.
 */
data class ThermostatOffsetViewState(
        val boxId: Long? = null,
        val increaseEnabled: Boolean = false,
        val decreaseEnabled: Boolean = false,
        val roomTemperature: Float? = null,
        val currentOffset: Float? = null,
        val userMessageOffset: Int? = null,
        val availableSensors: List<Sensor> = emptyList(),
        val selectedSensorId: String? = null,
        val sensorMode: ThermostatUnit.CheckBoxPlacement = SensorModeDefaults.defaultUnit,
)
