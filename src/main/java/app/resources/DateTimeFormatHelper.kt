/*
 * Builds locale-aware date and time strings for Android. The caller lists the parts to show, and
 * each part's formatted text is joined with single spaces. The time formats follow the device's
 * 24-hour setting, with a fixed hour pattern for French.
 */
package app.resources

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object DateTimeFormatHelper {
	@JvmStatic
	fun formatDateTime(context: Context, timestamp: Long, vararg formatOptions: DateFormatOption) : String {
		// With no options there is nothing to format, so an empty call throws
		// IllegalArgumentException.
		require(formatOptions.isNotEmpty())

		return formatOptions.foldIndexed(StringBuilder()) { index, sb, dateFormatOption ->
			sb.apply {
				when (dateFormatOption) {
					DateFormatOption.DATE ->
						append(DateFormat.getLongDateFormat(context).format(Date(timestamp)))

					DateFormatOption.TIME_SHORT ->
						append(getShortTimeFormat(context).format(Date(timestamp)))

					DateFormatOption.TIME_MEDIUM ->
						append(getMediumTimeFormat(context).format(Date(timestamp)))
				}

				// The space goes only between parts: (DATE, TIME_SHORT) gives "date time" with no
				// trailing space.
				if (index < formatOptions.size - 1) {
					append(" ")
				}
			}
		}.toString()
	}

	/**
	 * In 24-hour mode with mayUseWeek set, the best-fit pattern is wrapped by the date_time_suffix
	 * string resource. Otherwise the best-fit pattern is used as it is.
	 */
	private fun createDateFormat(context: Context, patternShort24: Int, patternShort12: Int, mayUseWeek: Boolean): java.text.DateFormat = Locale.getDefault().let { locale ->
		val is24HourFormat = DateFormat.is24HourFormat(context)

		// French times other than the medium format use the "h" separator style
		if (locale.language == "fr" && patternShort24 != R.string.date_time_medium_24) {
			SimpleDateFormat(
				if (is24HourFormat) "H'h'mm" else "h'h'mm",
				locale
			)
		} else {
			// getBestDateTimePattern reorders the resource's skeleton into the locale's own field
			// order and separators.
			val androidPattern = DateFormat.getBestDateTimePattern(locale, context.getString(if (is24HourFormat) patternShort24 else patternShort12))
			val customPattern = if (is24HourFormat && mayUseWeek) context.getString(R.string.date_time_suffix, androidPattern) else androidPattern
			SimpleDateFormat(customPattern, locale)
		}
	}

	@JvmStatic
	fun getMediumTimeFormat(context: Context) =
		createDateFormat(context, R.string.date_time_medium_24, R.string.date_time_medium_12, true)

	@JvmStatic
	fun getShortTimeFormat(context: Context) =
		createDateFormat(context, R.string.date_time_short_24, R.string.date_time_short_12, true)

	enum class DateFormatOption { DATE, TIME_SHORT, TIME_MEDIUM }
}
