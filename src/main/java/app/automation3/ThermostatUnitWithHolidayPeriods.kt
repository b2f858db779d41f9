/*
 * Presents a thermostat unit and its holiday periods as a Profile, with the unit as direction and
 * the periods as schedules.
 */
package app.automation3

import app.automation.Profile
import thermostat.ThermostatUnit
import thermostat.ThermostatUnitHolidayPeriod

data class ThermostatUnitWithHolidayPeriods(
    val thermostatUnit: ThermostatUnit,
    val holidayPeriods: List<ThermostatUnitHolidayPeriod>
): Profile{
    override val direction: ThermostatUnit get() = thermostatUnit
    override val schedules: List<ThermostatUnitHolidayPeriod> get() = holidayPeriods
}
