/*
 * Time helpers on epoch milliseconds: shift a timestamp by minutes, format it as 24-hour HH:mm in
 * the default locale and time zone, and count whole minutes until a given instant.
 */
package de.zalriza.android.smarthome.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeUtils {

    fun addMinutes(minutes: Long, timestampMillis: Long = System.currentTimeMillis()): Long {
        return timestampMillis + TimeUnit.MINUTES.toMillis(minutes)
    }

    fun formatHourMinute(timeInMillis: Long): String {
        // A new formatter is built on each call, so no formatter state is shared between threads.
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        return formatter.format(Date(timeInMillis))
    }

    fun minutesUntil(timeInMillis: Long): Long {
        // The conversion truncates toward zero: 90 seconds ahead gives 1, and a time in the past
        // gives 0 or a negative count.
        return TimeUnit.MILLISECONDS.toMinutes(timeInMillis - System.currentTimeMillis())
    }
}
