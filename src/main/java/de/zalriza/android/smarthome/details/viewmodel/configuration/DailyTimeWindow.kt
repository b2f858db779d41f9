/*
 * Exposes a daily switch timer's on and off times through RangeBounds, hiding each time unless its
 * own enable flag is set.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.RangeBounds
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataDaily

class DailyTimeWindow(
    private val subDeviceId: String,
    timer: SwitchTimerData
) : RangeBounds {

    private val timerData = timer as SwitchTimerDataDaily

    /**
     * A null or false enabledTurnOn yields null even when timeTurnOn holds a value.
     */
    override val turnOnTimeMinutesSinceMidnight: Int? get() =
        if (timerData.enabledTurnOn == true) timerData.timeTurnOn else null

    override val turnOffTimeMinutesSinceMidnight: Int? get() =
        if (timerData.enabledTurnOff == true) timerData.timeTurnOff else null
}
