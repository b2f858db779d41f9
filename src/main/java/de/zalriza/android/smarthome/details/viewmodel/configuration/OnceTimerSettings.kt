/*
 * Exposes a one-time switch timer through AlarmState, forwarding each field from the wrapped data
 * on every read.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.AlarmState
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataOnce

class OnceTimerSettings(
    private val subDeviceId: String,
    timer: SwitchTimerData
) : AlarmState {

    private val timerData = timer as SwitchTimerDataOnce

    override val turnOn: Boolean? get() = timerData.isTurningOn
    override val timestamp: Int? get() = timerData.timestamp
    override val toggleBack: Boolean? get() = timerData.toggleBack
    /**
     * toggleBackTime is backed by a duration in minutes, not by a point in time.
     */
    override val toggleBackTime: Int? get() = timerData.toggleBackDurationMinutes
}
