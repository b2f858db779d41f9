package app.automation2

import app.automation.ThermostatState2

/**
 * The time field counts minutes; preset and on state may be absent.
 */
data class TimerWeekly(
    override val subDeviceId: String,
    override val timeInMinutesYTD: Int,
    override val temperaturePreset: ThermostatState2.ThermostatMode?,
    override val isOn: Boolean?
) : ThermostatState2{
    companion object
}
