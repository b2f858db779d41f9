/*
 * Exposes a countdown switch timer's turnOn and minutes through StatusFlags, reading both again
 * from the wrapped data on every access.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.StatusFlags
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataCountdown

class CountdownSettings(
    private val subDeviceId: String,
    timer: SwitchTimerData
) : StatusFlags {

    /**
     * Construction throws ClassCastException unless timer is a SwitchTimerDataCountdown.
     */
    private val timerData = timer as SwitchTimerDataCountdown

    override val turnOn: Boolean? get() = timerData.turnOn
    override val minutes: Int? get() = timerData.minutes
}
