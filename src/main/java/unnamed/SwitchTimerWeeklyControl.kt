/*
 * Serializable value whose single field is the sub-device id string.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SwitchTimerWeeklyControl(val subDeviceId: String)
