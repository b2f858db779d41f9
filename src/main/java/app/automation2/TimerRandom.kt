/*
 * Implements ThresholdValues for one sub-device, holding nullable date, time and minute-duration
 * bounds as constructed.
 */
package app.automation2

import app.automation.ThresholdValues

data class TimerRandom(
    val subDeviceId: String,
    override val startDate: Int?,
    override val endDate: Int?,
    override val startTime: Int?,
    override val endTime: Int?,
    override val minutesDuration: Int?
) : ThresholdValues {
    companion object
}
