/*
 * Serializable value holding only a sub-device id, the same shape as the weekly control value.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SwitchTimerWeeklySetup(val subDeviceId: String)
