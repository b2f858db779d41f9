/*
 * Holds the display state of an energy meter item. Every field is nullable and defaults to null,
 * so a partly known state can be built with named arguments.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import de.zalriza.android.smarthome.commondata.models.units.DeviceState

data class EnergyItemUiState(
    val friendlyName: String? = null,
    val isDeviceConnected: Boolean? = null,
    val isBatteryLow: Boolean? = null,
    val meterName: String? = null,
    val meterReadingInWh: Int? = null,
    val currentPowerInMilliWatts: Int? = null,
    val smartMeterState: DeviceState? = null,
)
