/*
 * Implements AlarmState for one sub-device, storing each nullable override as given.
 */
package app.automation2

import app.automation.AlarmState

data class TimerOnce(
    val subDeviceId: String,
    override val turnOn: Boolean?,
    override val timestamp: Int?,
    override val toggleBack: Boolean?,
    override val toggleBackTime: Int?
) : AlarmState {
    companion object
}
