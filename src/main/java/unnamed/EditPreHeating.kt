/*
 * Serializable value wrapping one sub-device id string, with no other fields.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class EditPreHeating(val subDeviceId: String)
