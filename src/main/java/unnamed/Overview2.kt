/*
 * Carries one sub-device id, serialized as "Overview" rather than its class name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("Overview") data class Overview2(
    val subDeviceId: String
)
