/*
 * Serializable data class holding one sub-device id string, with equality based only on that id.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SwitchTimerOverview(val subDeviceId: String)
