/*
 * Serializable value that carries only the id of the sub-device it concerns.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class EditNoHeatingPeriod(val subDeviceId: String)
