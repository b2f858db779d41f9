package de.zalriza.android.smarthome.details.utils

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Formats a minute-of-day integer into a time string.
 * - For 24h format: values of 1440 and above give "24:00".
 * - For 12h format: values of 1440 and above give midnight.
 */
fun formatMinuteOfDay(
    minuteOfDay: Int,
    is24HourFormat: Boolean,
    localized: Boolean = true,
): String {
    if (is24HourFormat) {
        return when {
            // 1440 means end of day and is shown as 24:00 rather than wrapping to 00:00.
            minuteOfDay >= 1440 -> "24:00"
            else -> minuteOfDayToTime(minuteOfDay).run {
                if (localized) {
                    formatLocalizedTime()
                } else {
                    formatTime(true)
                }
            }
        }
    }

    return when {
        // Show midnight for 1440 and above by mapping to 00:00
        minuteOfDay >= 1440 -> LocalTime.ofSecondOfDay(0).run {
            if (localized) {
                formatLocalizedTime()
            } else {
                formatTime(false)
            }
        }

        else -> minuteOfDayToTime(minuteOfDay).run {
            if (localized) {
                formatLocalizedTime()
            } else {
                formatTime(false)
            }
        }
    }
}

/**
 * Uses the locale's short time style, which may include an AM/PM marker.
 */
fun LocalTime.formatLocalizedTime(): String = format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))

fun LocalTime.formatTime(is24HourFormat: Boolean): String =
    format(
        DateTimeFormatter.ofPattern(
            if (is24HourFormat) {
                "HH:mm"
            } else {
                "h:mm"
            },
            Locale.getDefault(),
        ),
    )

fun formatAmPm(minuteOfDay: Int): String =
    minuteOfDayToTime(minuteOfDay).format(
        DateTimeFormatter.ofPattern(
            "a",
            Locale.getDefault(),
        ),
    )

/**
 * Converts a minute-of-day integer to a [LocalTime].
 * - 0 -> 00:00
 * - 1439 -> 23:59
 * - 1440 -> 00:00
 * - 1441 -> 00:01
 * - 2879 -> 23:59
 * - -1 -> 23:59
 */
fun minuteOfDayToTime(minuteOfDay: Int): LocalTime {
    // Adding 1440 before the second modulo maps negative minutes into 0..1439.
    val normalizedMinute = (minuteOfDay % 1440 + 1440) % 1440
    return LocalTime.ofSecondOfDay(normalizedMinute * 60L)
}

/** A minute of the day as the time fields show it (24-hour, e.g. "08:30"), or "--:--" while it is loading. */
fun Int.toTimeString(isLoading: Boolean): String = if (isLoading) "--:--" else formatMinuteOfDay(this, is24HourFormat = true, localized = false)
