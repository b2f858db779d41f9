package de.zalriza.efa.api.models.smarthome.common

/**
 * This data class describes the data of a thermostat.
 *
 * @property thermostatState is a [ThermostatState]
 * @property setPointTemperature is a [TemperatureData] which describes the set point temperature
 * @property boost is a [SpecialModeData] which describes the state of the boost mode
 * @property windowOpen is a [SpecialModeData] which describes the state of the window open function
 * @property isAdaptiveHeatingRunning true if adaptive heating is running
 * @property isHolidayActive if holiday is currently active
 * @property isSummertimeActive true if summertime
 * @property nextChange is a [NextChangeData]
 * @property reducedTemperature is the "lower" temperature of the thermostat
 * @property comfortTemperature is the "upper" temperature of the thermostat
 * @property isLockedDeviceLocal true if the device is locked locally
 * @property isLockedDeviceApi true if the device is locked for the API
 * @property state is a [GenericState]
 * @property temperatureRangeLock is a [RangeLogData]
 * @property isAdaptiveHeatingEnabled true if adaptive heating is enabled
 */
data class ThermostatInterface(
    val thermostatState: ThermostatState? = null,
    val setPointTemperature: TemperatureData? = null,
    val boost: SpecialModeData? = null,
    val windowOpen: SpecialModeData? = null,
    val isAdaptiveHeatingRunning: Boolean? = null,
    val isHolidayActive: Boolean? = null,
    val isSummertimeActive: Boolean? = null,
    val nextChange: NextChangeData? = null,
    val reducedTemperature: TemperatureData? = null,
    val comfortTemperature: TemperatureData? = null,
    val isLockedDeviceLocal: Boolean? = null,
    val isLockedDeviceApi: Boolean? = null,
    val state: GenericState? = null,
    val temperatureRangeLock: RangeLogData? = null,
    val isAdaptiveHeatingEnabled: Boolean? = null,

)
