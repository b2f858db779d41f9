/*
 * Holds an immutable snapshot of the holiday screen: box id, temperature (default 16), schedules,
 * whether each step is allowed, and an optional string-resource message.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.annotation.StringRes
import app.automation.Schedule

data class TimerHolidayViewState(
    val boxId: Long? = null,
    val holidayTemperature: Float = 16f,
    val holidayPeriods: List<Schedule> = emptyList(),
    val canIncreaseHolidayTemperature: Boolean = false,
    val canDecreaseHolidayTemperature: Boolean = false,
    @StringRes
    val userMessage: Int? = null,
)
