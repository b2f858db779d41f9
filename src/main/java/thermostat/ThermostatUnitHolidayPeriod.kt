/*
 * Adapts a holiday period to the Schedule interface by mapping its own fields onto the schedule
 * properties.
 */
package thermostat

import app.automation.Schedule

data class ThermostatUnitHolidayPeriod(override val id: Long, val thermostatUnitId: String, val startTimeInMinutesYTD: Int, val endTimeInMinutesYTD: Int, val deleteAfterEndActive: Boolean, ) : Schedule {
    companion object {}
    override val title: String?
        get() = thermostatUnitId
    override val priority: Int
        get() = startTimeInMinutesYTD
    override val sortOrder: Int
        get() = endTimeInMinutesYTD
    override val isEnabled: Boolean
        get() = deleteAfterEndActive
}
