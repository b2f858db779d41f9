/*
 * Snapshot of one thermostat unit: target, comfort and energy-saving temperatures, software and
 * hardware locks, adaptation state, next scheduled change, and holiday, summer, boost and
 * anti-freeze modes with end timestamps. It serves as a ButtonUnitBase whose name is subDeviceId.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

data class ThermostatUnitOverview(

    override val id: String,
    var subDeviceId: String,

    var temperatureTarget: Int?,
    var temperatureComfort: Int,
    var temperatureEnergySaving: Int,

    var isLockedBySoftware: Boolean,
    var isLockedByHardware: Boolean,
    var thermostatState: ThermostatUnit.AdaptationError?,
    var nextChange: Long?,
    var nextChangeTemperatureTarget: Int,

    var isHolidayModeActive: Boolean,
    var isSummerModeActive: Boolean,
    var isBoostModeActive: Boolean,
    var boostModeEndTimestamp: Long?,

    var isAntiFreezeModeActive: Boolean,
    var antiFreezeModeEndTimestamp: Long?,

    var isAdaptiveHeatingEnabled: Boolean?,
    var isAdaptiveHeatingRunning: Boolean?,

) : ButtonUnitBase {

    override val name: String get() = subDeviceId

}
