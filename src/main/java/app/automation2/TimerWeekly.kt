package app.automation2

import app.automation.ThermostatState2

/**
 * The time field counts minutes; preset and on state may be absent.
 */
data class TimerWeekly(
    val subDeviceId: String,
    val timeInMinutesYTD: Int,
    val temperaturePreset: ThermostatState2.ThermostatMode?,
    val isOn: Boolean?
) : ThermostatState2{
    companion object {}
    override val title: String
        get() = subDeviceId
    override val level: Int
        get() = timeInMinutesYTD
    override val mode: ThermostatState2.ThermostatMode?
        get() = temperaturePreset
    override val enabled: Boolean?
        get() = isOn
}
