/*
 * Serializable data class holding a single sub-device id, with equality and copy based only on
 * that id.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SwitchTimerCountdownSetup(val subDeviceId: String)
