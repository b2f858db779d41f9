/*
 * Presents a holiday period record as a Schedule by mapping its own fields onto Schedule's title,
 * priority, sortOrder and isEnabled.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.Schedule


data class HolidayPeriod(
    override val id: Long,
    val thermostatUnitId: String,
    val startTimeInMinutesYTD: Int,
    val endTimeInMinutesYTD: Int,
    val deleteAfterEndActive: Boolean,
    val periodNumber: Int?,
) : Schedule {
    override val title: String? get() = thermostatUnitId
    /**
     * Because priority is the start minute, sorting these Schedules by priority orders them by
     * start time.
     */
    override val priority: Int get() = startTimeInMinutesYTD
    override val sortOrder: Int get() = endTimeInMinutesYTD
    override val isEnabled: Boolean get() = deleteAfterEndActive
}
