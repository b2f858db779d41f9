/*
 * Settings for a circular 24-hour schedule picker. Constructor values fix the ring's sizes, its
 * minute step and the gap left at each end. The vars hold measured layout values that start at
 * zero. Angles in the class body are computed once from the constructor values, so copy recomputes
 * them but they are not part of equality.
 */
package schedule

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import theme.AppTheme

data class ScheduleRingConfig<T>(
    val baseColor: Color,
    val scheduleDataToAdd: ScheduleDataToAdd<T>,
    val maxEntries: Int = 4,
    val is24HourFormat: Boolean = true,
    val minuteIntervalPerHour: Int = 15,//15 min per hour,
    val startAndEndCircleDegreeOffset: Double = 3.5,

    val hourLineHeight: Dp = 12.dp, // height of hour lines
    val lineWidth: Dp = 1.dp, // width of hour lines
    val circleStrokeWidth: Dp = 48.dp, // circle thickness

    var circleStrokeWidthPx: Float = 0f,
    var ringThicknessPx: Float = 0f,
    var ringBorderThickness: Dp = 2.dp,
    var ringBorderThicknessPx: Float = 0f,
    var outerRadius: Dp = 0.dp,
    var outerRadiusPx: Float = 0f,
    var ringSize: Dp = 0.dp,
    var ringSizePx: Float = 0f,
    var innerRadius: Dp = 0.dp,
    var innerRadiusPx: Float = 0f,
    var ringPositionOffset: Float = 0f,
    var center: Offset = Offset(0f, 0f),
    var width: Float = 0f,

    ) {
    /**
     * With the default 3.5° offset, startAngle is 3.5, endAngle is 356.5 and sweepAngle is 353.
     */
    val startAngle: Double =
        startAndEndCircleDegreeOffset
    val endAngle: Double = 360.0 - startAndEndCircleDegreeOffset
    val sweepAngle: Double =
        endAngle - startAndEndCircleDegreeOffset  // circle's sweep angle, excluding the offsets at the start and end
    /**
     * 353 / 24 = 14.7083 rounds to 14.708 degrees per hour.
     */
    val hourAngle: Double =
        (sweepAngle / 24).roundToDecimals(3)// each hour in the clock is Y degrees
    /**
     * 60 / minuteIntervalPerHour is integer division. 15 gives 14.708 / 4 = 3.677, a value that
     * does not divide 60 truncates, and 0 throws ArithmeticException.
     */
    val minuteAngle: Double =
        hourAngle / (60 / minuteIntervalPerHour)// separation between minute points
    /**
     * Minutes equivalent to the start offset: 3.5 × 1440 / 353 ≈ 14.28, which rounds to 14.
     * getMinutesFromAngle subtracts this value.
     */
    val startOffsetMinutes: Int =
        (startAndEndCircleDegreeOffset * 100 / sweepAngle * 1440 / 100).roundToInt()
    /**
     * Built on first access and then cached for snapping.
     */
    val angles: List<Double> by lazy {
        computeAngles(this)
    }

    // computes all degree angles used by the wheel
    private fun computeAngles(config: ScheduleRingConfig<T>): List<Double> {
        val angleList = mutableListOf<Double>()
        // With the defaults, 353 / 3.677 truncates to 96, so 97 points run from 3.5 to about
        // 356.492.
        val angleQuantity = (config.sweepAngle / config.minuteAngle).toInt()
        for (i in 0..angleQuantity) {
            angleList.add(config.startAngle + config.minuteAngle * i)
        }
        return angleList
    }

    @Composable
    fun lineColor() = AppTheme.colors.border
    fun getLineHeightAt(index: Int): Dp {
        // With the default 15-minute step, every fourth point falls on an hour and gets the full
        // line height; the others get half.
        return if (index % 4 == 0) hourLineHeight else hourLineHeight / 2
    }
}
