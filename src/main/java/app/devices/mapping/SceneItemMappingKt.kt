/*
 * Builds one holiday period per schedule, in order; a null title becomes empty.
 */
package app.devices.mapping

import app.automation.Schedule
import thermostat.ThermostatUnitHolidayPeriod

fun List<Schedule>.toSceneItems(): List<ThermostatUnitHolidayPeriod> {
    return map { ThermostatUnitHolidayPeriod(it.id, it.title.orEmpty(), it.priority, it.sortOrder, it.isEnabled) }
}
