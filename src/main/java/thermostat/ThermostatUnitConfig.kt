/*
 * Carries a thermostat unit's configuration as nullable fields, so any setting may be absent, and
 * reports the sub-device id as the unit name. Enum-typed settings come from the ThermostatUnit
 * model, while holiday periods are held as ThermostatUnitHolidayPeriod records.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

/**
 * As a data class, equals, hashCode and copy cover every constructor field, so changing any one
 * setting yields an unequal instance.
 */
data class ThermostatUnitConfig(
        override val id: String,
        val subDeviceId: String,
        val internalTemperatureOffset: Float?,
        val externalOffsetSensorId: String?,
        val offsetSensorMode: ThermostatUnit.CheckBoxPlacement?,
        val windowOpenSensorMode: ThermostatUnit.SensorPlacement?,
        val internalSensitivity: ThermostatUnit.SliderPosition?,
        val internalDurationMinutes: Int?,
        val summerPeriod: Boolean?,
        val summerPeriodStartTimeInMinutesYTD: Int?,
        val summerPeriodEndTimeInMinutesYTD: Int?,
        val holidayPeriodMode: ThermostatUnit.ValveMode?,
        val holidayPeriodTemperature: Int?,
        val temperatureRangeLockMinimum: Int?,
        val temperatureRangeLockMaximum: Int?,
        val temperatureRangeLockEnabled: Boolean?,
        val adaptiveHeatingEnabled: Boolean?,
        val externalAvailableOffsetSensorIds: List<String>?,
        val externalAvailableWindowOpenSensorIds: List<String>?,
        val externalWindowOpenSensorIds: List<String>?,
        val holidayPeriods: List<ThermostatUnitHolidayPeriod>?,
        val isRemoteInstallationSupported: Boolean?,
        val temperatureSteps: List<Int>?
) : ThermostatUnitType {
    override val name: String
        get() = subDeviceId
}
