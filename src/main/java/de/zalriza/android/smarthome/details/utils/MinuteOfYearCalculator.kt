package de.zalriza.android.smarthome.details.utils

import java.time.LocalDateTime

object MinuteOfYearCalculator {
    /**
     * Calculates the minute of the year (in leap year) for the given [month] and [dayOfMonth].
     */
    fun minuteOfYear(
        month: Int,
        dayOfMonth: Int,
    ): Int =
        LocalDateTime
            .of(2024, month, dayOfMonth, 0, 0)
            .dayOfYear
            .minus(1)
            .times(24 * 60)
}
