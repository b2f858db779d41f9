/*
 * Implements LimitPair for one sub-device with nullable on and off times.
 */
package app.automation2

import app.automation.LimitPair

data class TimerRhythmic(
    val subDeviceId: String,
    override val onTime: Int?,
    override val offTime: Int?
) : LimitPair {
    companion object
}
