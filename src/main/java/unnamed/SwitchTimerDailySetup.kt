/*
 * Serializable data class holding one sub-device id, compared and hashed by that id alone.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SwitchTimerDailySetup(val subDeviceId: String)
