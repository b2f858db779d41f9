/*
 * Carries one sub-device id, serialized under the fixed name "SwitchTimerAstronomicControl".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("SwitchTimerAstronomicControl") data class SwitchTimerAstronomicControl(
    val subDeviceId: String
)
