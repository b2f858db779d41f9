/*
 * Extension helpers that convert epoch milliseconds to local dates and times in the device's
 * current zone, and format them with DateTimeFormatter patterns.
 */
package app.resources

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun LocalDate.formatDate(pattern: String = "EEEE, dd. MMMM yyyy") =
	format(DateTimeFormatter.ofPattern(pattern))


/**
 * The same millis can give a different date on devices in different time zones.
 */
fun Long.toLocalDate2() =
	Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDate()

fun Long.toLocalTime2() =
	Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalTime()

/**
 * In the default pattern, 'Uhr' is quoted literal text and is printed as it is.
 */
fun LocalTime.formatTime(pattern: String = "HH:mm 'Uhr'") =
	format(DateTimeFormatter.ofPattern(pattern))
