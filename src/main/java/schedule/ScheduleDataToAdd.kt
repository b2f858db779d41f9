/*
 * Pairs a color resource with a generic payload for a schedule entry.
 */
package schedule

import androidx.annotation.ColorRes

data class ScheduleDataToAdd<T>(
    @ColorRes val colorRes: Int,
    val data: T
)
