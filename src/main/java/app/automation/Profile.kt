package app.automation

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

/**
 * A profile groups schedules with an optional thermostat unit, which is exposed under the name
 * direction.
 */
interface Profile {

    /**
     * Retrieve the thermostat unit of this profile.
     */
    val direction: ThermostatUnit?

    /**
     * Retrieve the attributes associated with this schedule.
     */
    val schedules: List<Schedule>
}
