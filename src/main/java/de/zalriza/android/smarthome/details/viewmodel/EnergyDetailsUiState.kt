/*
 * Immutable energy meter snapshot holding two readings, a name, connection, battery and device
 * state, all defaulting to null so copy can fill them in piecemeal.
 */
package de.zalriza.android.smarthome.details.viewmodel

import de.zalriza.android.smarthome.commondata.models.units.DeviceState

data class EnergyDetailsUiState(
    val isDeviceConnected: Boolean? = null,
    val meterReading: PowerMeterReading? = null,
    val meterFeedInReading: PowerMeterReading? = null,
    val deviceName: String? = null,
    val isBatteryLow: Boolean? = null,
    val smartMeterState: DeviceState? = null
)
