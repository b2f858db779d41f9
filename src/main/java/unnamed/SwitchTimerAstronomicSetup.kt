/*
 * Carries one sub-device id, serialized under the fixed name "SwitchTimerAstronomicSetup".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("SwitchTimerAstronomicSetup") data class SwitchTimerAstronomicSetup(
    val subDeviceId: String
)
