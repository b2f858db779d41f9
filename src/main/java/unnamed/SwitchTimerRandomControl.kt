/*
 * Serializable data class wrapping a single sub-device id, compared and hashed by that id.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SwitchTimerRandomControl(val subDeviceId: String)
