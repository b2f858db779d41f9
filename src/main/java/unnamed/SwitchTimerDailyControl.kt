/*
 * Serializable data class wrapping one sub-device id string; its generated serializer writes just
 * that field.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SwitchTimerDailyControl(val subDeviceId: String)
