/*
 * Pairs a sub-device id with a list of integer days, serialized as "EditScheduleTimes".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("EditScheduleTimes") data class EditScheduleTimes(
    val subDeviceId: String,
    val days: List<Int>
)
