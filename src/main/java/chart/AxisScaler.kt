package chart

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/*
Computes a rounded axis range for a given data range.
 */
class AxisScaler (
    private val labelCount: Int,
    private val zoneMode: ZoneMode,
    private val enforceZeroInRange: Boolean,
    private val dataPaddingPercentage: Float = 0.04F
) {

    /**
     * ZoneMode to calculate the magnitude.
     */
    sealed class ZoneMode {
        /**
         * minLogarithm is the smallest power of ten used as the step; with -1 the step never drops
         * below 0.1.
         */
        data class Dynamic(val minLogarithm: Int = -1) : ZoneMode()

        /**
         * @property magnitude magnitude of ongoing zone
         * @property minZoneSize minimal range that one interval covers in the ongoing zone
         */
        data class Fixed(val magnitude: Float = 1F, val minZoneSize: Float = 1F) : ZoneMode()
    }

    /**
     * A labelCount of 1 makes this zero, and the % intervalCount and division steps below then
     * fail or produce NaN.
     */
    private val intervalCount = labelCount - 1
    /**
     * The 0.001 tolerance keeps float noise such as 3.0000002 from rounding up to 4.
     */
    private fun ceilWithTolerance(x: Float) = ceil(x - 0.001f).toInt()
    /**
     * The same tolerance keeps 2.9999998 from rounding down to 2.
     */
    private fun floorWithTolerance(x: Float) = floor(x + 0.001f).toInt()

    /**
     * INFO: IMPLEMENTATION DETAILS - How to snap the axis range to multiples:
     *
     * COMPLEXITY: Rounding of values.
     *
     * --- RESULTS:
     *
     * 1. Algorithm to find a correct axis range, that contains data.
     * 2. Algorithm to round to magnitude steps over one zone (for example by 1, 10, 100,...)
     * 3. Algorithm extending and positioning the axis range.
     *
     * --- Algorithm for 1.:
     *
     * The chart should have exactly [labelCount] labels. A range with [intervalCount] intervals between the labels is needed.
     *
     * 1. Calculate dataRangePadded to have an expansion and the chart desires to have some empty space on the top
     * 2. Calculate an initial range according the axis range by calculating the average and padding the range to
     * dataRangePadded
     * 3. Find the magnitude of the range (e.g. 10, 100, ...)
     * 4. Snap axis range to multiples of magnitude
     * 5. Extend edges to achieve exactly [intervalCount] intervals.
     *
     * */
    fun computeAxisRange(dataMinY: Float, dataMaxY: Float): AxisRange {

        val originalDataRange = AxisRange(dataMinY, dataMaxY)

        // 1. Step
        val average = (originalDataRange.max + originalDataRange.min) / 2

        // Pad the data range by [dataPaddingPercentage] on both sides
        val dataRangePadded = (originalDataRange.max - originalDataRange.min) / (1F - dataPaddingPercentage * 2F)
        val halfRange = dataRangePadded / 2F
        var minY = average - halfRange
        var maxY = average + halfRange

        // 2. Step
        if (enforceZeroInRange) {
            minY = min(0F, minY)
            maxY = max(maxY, 0F)
        }

        // Padding must not push a non-negative data range below zero, nor a non-positive one above
        // zero (next check).
        if (originalDataRange.min >= 0F && minY < 0F) {
            minY = 0F
        }
        if (originalDataRange.max <= 0F && maxY > 0F) {
            maxY = 0F
        }

        // 3. Step
        // Results in either
        // (a) multiples of [magnitudeForScale], if range size from one zone is enough
        // (b) multiple of [intervalCount] * [magnitudeForScale] if not
        val (magnitudeForScale, intervalCountExpanded) = when (zoneMode) {
            /**
             * This mode uses a fixed magnitude and a minimal size per interval.
             */
            is ZoneMode.Fixed -> {
                val magnitudeForScale = zoneMode.magnitude

                val requiredSize = zoneMode.minZoneSize
                // Be sure to have enough space in the zone
                val scaleDistanceInZone = ceilWithTolerance(requiredSize / magnitudeForScale)
                val intervalCountExpanded = intervalCount * scaleDistanceInZone

                magnitudeForScale to intervalCountExpanded
            }

            /**
             * This mode is dynamically adjusting the hop length and rounding range.
             * Values are dynamically rounded to the closest multiple of 10, 100, ...
             * Depending on the size the range is dynamically expanded.
             */
            is ZoneMode.Dynamic ->  {

                // Max/interval to get magnitude for range e.g. 1000
                val magnitudeForlLogarithm = floorWithTolerance(log10((maxY - minY) / intervalCount))
                // For example, 0..100 with 5 labels gives log10(25) = 1.39, floored to 1, so the
                // step is 10.
                val magnitudeForScale = 10.0.pow(max(magnitudeForlLogarithm, zoneMode.minLogarithm)).toFloat()

                // Ensure that magnitude doesn't lead to less hop than 1 unit per interval to avoid collapsing.
                val scaleDistanceInZone = ceilWithTolerance((maxY - minY) / intervalCount / magnitudeForScale).coerceAtLeast(1)
                val intervalCountExpanded = intervalCount * scaleDistanceInZone

                magnitudeForScale to intervalCountExpanded
            }
        }

        // 4. Step
        // Values that are on the edges but too close to the edge of the range may have multiple interpretations
        val floorMin = floorWithTolerance(minY / magnitudeForScale)

        val ceilMax = ceilWithTolerance(maxY / magnitudeForScale)
        val noIntervalDeltaMax = ceilMax - floorMin
        // Snapping alone may span fewer steps than intervalCountExpanded needs, so the larger
        // count is taken.
        val intervalDeltaMax = max(noIntervalDeltaMax, intervalCountExpanded)
        val intervalDeltaMaxModulus = intervalDeltaMax % intervalCount
        // This rounds the span up to the next multiple of intervalCount; for example, a span of 13
        // with 4 intervals becomes 16, a diff of 3.
        val toNextIntervalSize = (intervalCount - intervalDeltaMaxModulus) % intervalCount
        val intervalDeltaMaxUpdated = intervalDeltaMax + toNextIntervalSize
        val diffMax = intervalDeltaMaxUpdated - noIntervalDeltaMax
        // The extra steps are split with the larger half below; for example, a diff of 3 adds 2
        // below and 1 above.
        val diffMinFloor = floorWithTolerance(diffMax / 2F)
        val diffMaxCeil = (diffMax - diffMinFloor)
        var finalIntervalMinIndex = floorMin - diffMaxCeil
        var finalIntervalMaxIndex = ceilMax + diffMinFloor

        // 5. Step
        if (originalDataRange.min >= 0F && finalIntervalMinIndex < 0) {
            finalIntervalMinIndex = 0
            finalIntervalMaxIndex = finalIntervalMinIndex + intervalDeltaMaxUpdated
        } else if (originalDataRange.max <= 0F && finalIntervalMaxIndex > 0) {
            finalIntervalMinIndex = -intervalDeltaMaxUpdated
            finalIntervalMaxIndex = 0
        }

        // Return final values
        val finalMin = (finalIntervalMinIndex) * magnitudeForScale
        val finalMax = (finalIntervalMaxIndex) * magnitudeForScale

        return AxisRange(finalMin, finalMax)
    }

    companion object

}
