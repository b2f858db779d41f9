/*
 * Builds a text for a timestamp relative to now. formatDateAndTime sets up Calendars for now and
 * for the timestamp and formats the time in the user's 12/24-hour setting. formatDayLabel then
 * picks a day label with its string resource, and that resource is filled with the label and the
 * time. Today gets a label only if no time-only resource is given or includeTodayInText is set;
 * otherwise the time-only resource is used.
 */
package de.zalriza.android.smarthome.details.utils

import android.content.Context
import androidx.annotation.StringRes
import android.text.format.DateFormat as DateFormatProvider
import de.zalriza.android.smarthome.details.DetailsStrings
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale

object RelativeDateFormatter {

    private fun formatDayLabel(
        now: Calendar,
        then: Calendar,
        locale: Locale,
        dateAndTimeTextResId: Int,
        dayAndTimeTextResId: Int,
        context: Context,
        includeToday: Boolean,
    ): Pair<Int, String>? {
        // The difference is computed only within one calendar year. Any year change, including
        // tomorrow across New Year, counts as -1 and so falls through to the full date.
        val dayDiff = if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            then.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR)
        } else {
            -1
        }
        return when (dayDiff) {
            0 -> if (includeToday) dayAndTimeTextResId to context.getString(DetailsStrings.today) else null
            // Two to six days ahead use the weekday name, so a Friday three days away reads
            // "Friday". Past days in the same year give a negative difference and use the medium
            // date.
            1 -> dayAndTimeTextResId to context.getString(DetailsStrings.tomorrow)
            in 2..6 -> dayAndTimeTextResId to then.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale)
            else -> dateAndTimeTextResId to DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(then.time)
        }
    }

    fun formatDateAndTime(
        context: Context,
        @StringRes dateAndTimeTextResId: Int,
        @StringRes dayAndTimeTextResId: Int,
        @StringRes timeOnlyTextResId: Int?,
        timestampInMillis: Long,
        includeTodayInText: Boolean,
    ): String {
        val includeToday = timeOnlyTextResId == null || includeTodayInText
        val calNow = Calendar.getInstance(Locale.getDefault()).apply {
            timeInMillis = System.currentTimeMillis()
        }
        val calThen = Calendar.getInstance(Locale.getDefault()).apply {
            timeInMillis = timestampInMillis
        }
        val formattedTime = DateFormatProvider.getTimeFormat(context).format(calThen.time)
        val locale = Locale.getDefault()
        val (dateFormatResId, dayName) = formatDayLabel(
            calNow,
            calThen,
            locale,
            dateAndTimeTextResId,
            dayAndTimeTextResId,
            context,
            includeToday,
        ) ?: return if (timeOnlyTextResId != null) {
            context.getString(timeOnlyTextResId, formattedTime)
        } else {
            ""
        }
        return context.getString(dateFormatResId, dayName, formattedTime)
    }
}
