/*
 * Carries one sub-device id, serialized under the fixed name "EditScheduleState".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("EditScheduleState") data class EditScheduleState(
    val subDeviceId: String
)
