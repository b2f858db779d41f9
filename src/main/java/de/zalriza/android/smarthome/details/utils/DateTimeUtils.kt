package de.zalriza.android.smarthome.details.utils

import android.text.format.DateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Converts a 0-based [dayIndex] within a year (365/366 days) to a [LocalDate] using
 * the leap-year reference (2024).
 */
fun dayIndexToDate(dayIndex: Int): LocalDate =
    LocalDate.ofYearDay(
        2024,
        dayIndex + 1,
    )

fun LocalDate.formatMediumDate(): String = format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

fun LocalDate.formatShortDateWithoutYear(): String =
    format(
        DateTimeFormatter
            .ofLocalizedDate(FormatStyle.SHORT)
            .withLocale(Locale.getDefault()),
    )
        // Remove trailing year pattern (e.g., "/25", ".25", "-25", or " 25")
        .replace(Regex("\\D*\\d{2,4}$"), "")

private fun formatMonthDay(localDate: LocalDate): String =
    localDate.format(
        DateTimeFormatter.ofPattern(
            DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMd"),
        ),
    )

/**
 * Formats a day index within the year as a localized date (e.g., "September 17").
 */
fun formatDayIndex(dayIndex: Int): String = formatMonthDay(dayIndexToDate(dayIndex))

/**
 * Splits a minute-of-week into a [DayOfWeek]
 * and time of day.
 */
fun splitWeekMinute(minuteOfWeek: Int): Pair<DayOfWeek, LocalTime> {
    // Monday starts at minute 0; 1500 gives Tuesday at 00:60 into day, i.e. 01:00.
    val dayOfWeek = DayOfWeek.of(minuteOfWeek / 1440 + 1)
    // mod keeps the remainder non-negative.
    val daySimplified = minuteOfWeek.mod(1440)

    return dayOfWeek to minuteOfDayToTime(daySimplified)
}

/**
 * Converts a [minute] of the year to the date of its day (referencing the leap year 2024).
 */
fun minuteToDate(minute: Int): LocalDate =
    LocalDate.ofYearDay(2024, minute / 1440 + 1)
