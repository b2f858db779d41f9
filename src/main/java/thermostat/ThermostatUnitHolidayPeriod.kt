package thermostat

import app.automation.Schedule

/**
 * Times are minutes from the start of the year, and each period links to its unit by id.
 */
data class ThermostatUnitHolidayPeriod(override val id: Long, override val thermostatUnitId: String, override val startTimeInMinutesYTD: Int, override val endTimeInMinutesYTD: Int, override val deleteAfterEndActive: Boolean, ) : Schedule {
    companion object
}
