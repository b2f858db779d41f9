/*
 * Geometry helpers on ScheduleRingConfig that convert between tap positions, ring angles and
 * minutes of the day. Angles are clamped to the ring's start and end angles and snapped to the
 * config's grid of minute points.
 */
package schedule

import androidx.compose.ui.geometry.Offset
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.roundToInt

/**
 * Snaps the tap angle, then clamps it so a one-hour span fits inside the ring. With the defaults,
 * a tap at 0° snaps to 3.5, is raised to 10.854 and gives the pair 3.5 to 18.208. The later clamps
 * guard the ends.
 */
fun <T> ScheduleRingConfig<T>.createNewTimeframe(tapPosition: Offset) = run {
    val newAngle = getAngleFromPosition(tapPosition)
    // snap the angle to the nearest point in the circle
    val startAngle = minOf(
        maxOf(snapToNearestAngle(newAngle), startAngle + (hourAngle / 2)),
        endAngle - (hourAngle / 2)
    )

    var tappedTimeRangeStart = startAngle - (hourAngle / 2)
    if (tappedTimeRangeStart < this.startAngle) tappedTimeRangeStart = this.startAngle

    var tappedTimeRangeEnd = startAngle + (hourAngle / 2)
    if (tappedTimeRangeEnd > this.endAngle) tappedTimeRangeEnd = this.endAngle

    tappedTimeRangeStart to tappedTimeRangeEnd
}

/**
 * atan2 on screen coordinates, where y grows downward, gives degrees clockwise from the positive x
 * axis; negative results are shifted into 0 to 360.
 */
fun <T> ScheduleRingConfig<T>.getAngleFromPosition(position: Offset): Double {
    val dx = position.x - this.center.x
    val dy = position.y - this.center.y
    val angleInRadians = atan2(dy, dx)
    val angleInDegrees = Math.toDegrees(angleInRadians.toDouble())
    return if (angleInDegrees < 0) angleInDegrees + 360 else angleInDegrees
}

/**
 * Maps minutes linearly over the sweep and then snaps. With the defaults, 720 minutes gives
 * 720/1440 × 353 + 3.5 = 180.
 */
fun <T> ScheduleRingConfig<T>.getAngleFromMinutes(timeMinutes: Int): Double {
    val angle = ((timeMinutes * 100.0) / 1440) * this.sweepAngle / 100 + this.startAngle
    return snapToNearestAngle(angle)
}

fun <T> ScheduleRingConfig<T>.getAngleRange(startTimeMinutes: Int, endTimeMinutes: Int) = run {
    Pair(getAngleFromMinutes(startTimeMinutes), getAngleFromMinutes(endTimeMinutes))
}

/**
 * Inverse of getAngleFromMinutes. It rounds before subtracting the offset, so 180° gives 734 − 14
 * = 720 with the defaults.
 */
fun <T> ScheduleRingConfig<T>.getMinutesFromAngle(angle: Float): Int {
    return (angle * 100 / this.sweepAngle * 1440 / 100).roundToInt() - this.startOffsetMinutes
}

fun Double.roundToDecimals(toDecimalPlaces: Int): Double {
    val factor = 10.0.pow(toDecimalPlaces)
    return round(this * factor) / factor
}

/**
 * Out-of-range angles return the nearer end angle. Otherwise minBy picks the closest grid angle,
 * and the first one wins on a tie.
 */
fun <T> ScheduleRingConfig<T>.snapToNearestAngle(newAngle: Double): Double {
    return when {
        newAngle <= this.startAngle -> this.startAngle
        newAngle >= this.endAngle -> this.endAngle
        else -> this.angles.minBy { abs(newAngle - it) }
    }
}
