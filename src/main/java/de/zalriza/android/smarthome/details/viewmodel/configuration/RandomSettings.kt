/*
 * Exposes a random switch timer's date range, daily time window and duration through
 * ThresholdValues, reading each from the wrapped data.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.ThresholdValues
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataRandom

class RandomSettings(
    private val subDeviceId: String,
    timer: SwitchTimerData
) : ThresholdValues {

    private val timerData = timer as SwitchTimerDataRandom

    override val endDate: Int? get() = timerData.endDate
    /**
     * The interface's minutesDuration is backed by the data's duration field.
     */
    override val minutesDuration: Int? get() = timerData.duration
    override val startTime: Int? get() = timerData.startTime
    override val endTime: Int? get() = timerData.endTime
    override val startDate: Int? get() = timerData.startDate
}
