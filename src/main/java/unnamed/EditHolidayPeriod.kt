/*
 * Serializable value holding a sub-device id plus an optional period id and period number.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class EditHolidayPeriod(val subDeviceId: String, val periodId: Long?, val periodNumber: Int?)
