package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.ThresholdValues
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataRandom

class RandomSettings(
    private val subDeviceId: String,
    timer: SwitchTimerData
) : ThresholdValues {

    /**
     * Throws ClassCastException unless the timer is a SwitchTimerDataRandom; all five values pass
     * through unchanged, nulls included.
     */
    private val timerData = timer as SwitchTimerDataRandom

    override fun getEndDate(): Int? = timerData.endDate
    override fun getDuration(): Int? = timerData.duration
    override fun getStartTime(): Int? = timerData.startTime
    override fun getEndTime(): Int? = timerData.endTime
    override fun getStartDate(): Int? = timerData.startDate
}
