/*
 * Adapts one sub-device's weekly entry to TimerWeeklyEntry: title reads subDeviceId, level reads
 * timeInMinutesYTD, mode reads temperaturePreset and enabled reads isOn.
 */
package app.automation2

import app.automation.TimerWeeklyEntry

data class TimerWeekly(
    val subDeviceId: String,
    val timeInMinutesYTD: Int,
    val temperaturePreset: TimerWeeklyEntry.ThermostatMode?,
    val isOn: Boolean?
) : TimerWeeklyEntry{
    companion object {}
    override val title: String
        get() = subDeviceId
    override val level: Int
        get() = timeInMinutesYTD
    override val mode: TimerWeeklyEntry.ThermostatMode?
        get() = temperaturePreset
    override val enabled: Boolean?
        get() = isOn
}
