/*
 * Serializable data class carrying one sub-device id string; two instances are equal when their
 * ids match.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SwitchTimerCountdownControl(val subDeviceId: String)
