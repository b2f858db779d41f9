/*
 * Holds what the thermostat window-open screen shows; every field has a default, so an empty
 * instance is valid before any data arrives.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

/**
 * A null id or duration means the value is not known yet, and sensitivity falls back to the medium
 * position.
 */
data class ThermostatWindowOpenViewState(
    val boxId: Long? = null,
    val internalDuration: Int? = null,
    val internalSensitivity: ThermostatUnit.SliderPosition = defaultWindowOpenSensitivity(),
    val userMessageOffset: Int? = null,
    val availableSensors: List<ExternalWindowOpenSensorDataHolder> = emptyList(),
    val selectedSensorIds: List<String> = emptyList()
)

/** The window-open sensitivity before the box reported one: the middle position. */
fun defaultWindowOpenSensitivity() = ThermostatUnit.SliderPosition.MEDIUM
