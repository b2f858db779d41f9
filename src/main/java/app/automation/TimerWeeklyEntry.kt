/*
 * Weekly timer entry with a title, an enabled flag, a level and a nested thermostat mode.
 */
package app.automation

interface TimerWeeklyEntry {
    val title: String
    val enabled: Boolean?
    val level: Int
    val mode: ThermostatMode?

    enum class ThermostatMode {
        COMFORT,
        REDUCED,
        UNKNOWN
    }
}
