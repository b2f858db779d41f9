package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.AlarmState
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataOnce

class OnceTimerSettings(
    private val subDeviceId: String,
    timer: SwitchTimerData
) : AlarmState {

    /**
     * Throws ClassCastException unless the timer is a SwitchTimerDataOnce; values pass through
     * unchanged, nulls included.
     */
    private val timerData = timer as SwitchTimerDataOnce

    override fun getTurningOn(): Boolean? = timerData.isTurningOn
    override fun getTimestamp(): Int? = timerData.timestamp
    override fun getToggleBack(): Boolean? = timerData.toggleBack
    override fun getToggleBackDurationMinutes(): Int? = timerData.toggleBackDurationMinutes
}
