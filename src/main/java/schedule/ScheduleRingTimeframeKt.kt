/*
 * Extension helpers for ring timeframes. They format the start or end minute in 12- or 24-hour
 * form through formatMinuteOfDay. They build the colour set from Context resources, where border
 * and handle share the same plain and selected colours. They also order a set by start minute.
 */
package schedule

import android.content.Context
import androidx.compose.ui.graphics.Color
import de.zalriza.android.smarthome.details.ColorResources
import de.zalriza.android.smarthome.details.utils.formatMinuteOfDay

fun <T> ScheduleRingTimeframe<T>.formatEndTime(is24HourFormat: Boolean): String {
  return formatMinuteOfDay(this.endTimeMinutes, is24HourFormat)
}

fun <T> ScheduleRingTimeframe<T>.formatStartTime(is24HourFormat: Boolean): String {
  return formatMinuteOfDay(this.startTimeMinutes, is24HourFormat)
}

fun Context.createRingColors() = ScheduleRingTimeframeColors(
  borderColor = Color(getColor(ColorResources.RING_COLOR)),
  borderColorSelected = Color(getColor(ColorResources.RING_COLOR_SELECTED)),
  handleColor = Color(getColor(ColorResources.RING_COLOR)),
  handleColorSelected = Color(getColor(ColorResources.RING_COLOR_SELECTED)),
)

/**
 * Returns a set that iterates in ascending start order, because toSet keeps insertion order. Equal
 * starts keep their previous relative order.
 */
fun <T> Set<ScheduleRingTimeframe<T>>.sortedByStartTime(): Set<ScheduleRingTimeframe<T>> {
  return this.sortedWith { o1, o2 -> o1.startTimeMinutes.compareTo(o2.startTimeMinutes) }.toSet()
}
