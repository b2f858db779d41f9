package de.zalriza.android.smarthome.details.utils

import de.zalriza.android.smarthome.utils.getStartOfDayMinutes
import java.time.LocalDateTime
import java.time.temporal.ChronoField

/**
 * Converts a [LocalDateTime] to a minute of the leap year (year 2024)
 * and add 60 minutes to it to perform adjustments for potential DST changes in local timezone.
 *
 * @return minute of the leap year as an integer in range of [0; 527.040)
 */
fun LocalDateTime.dstAdjustedMinuteOfYear(): Int {
    // Adding an hour before taking day and hour moves a time within the last hour of a day to the
    // next day.
    val candidate = this.plusHours(1).withYear(2024) // go 1 hour forward in order to potentially find DST changes.

    val minuteOfYear =
        (candidate.dayOfYear * 1440 - 1440) + (candidate.hour * 60)
    return minuteOfYear
}

fun LocalDateTime.minuteOfWeek(): Int {
    val week = this.dayOfWeek
    // Adds the minute within the day to the start minute of the weekday.
    return week.getStartOfDayMinutes() + this.get(ChronoField.MINUTE_OF_DAY)
}
