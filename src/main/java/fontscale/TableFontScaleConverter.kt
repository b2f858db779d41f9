/*
 * Maps font sizes between sp and dp through two parallel lookup tables and interpolates linearly
 * between their entries. Both directions share one interpolate routine, and the argument order
 * decides which table is searched and which is read. Equality, hashing and toString all go by
 * table contents rather than by array identity.
 */
package fontscale

import androidx.compose.ui.unit.fontscaling.MathUtils
import kotlin.math.abs
import kotlin.math.sign

class TableFontScaleConverter(fromSp: FloatArray, toDp: FloatArray) : FontScaleConverter {
    private val fromSpValues: FloatArray
    private val toDpValues: FloatArray

    init {
        // Only the lengths are checked, but binarySearch below also needs each searched table
        // sorted ascending, and keeping that order is up to the caller.
        if (fromSp.size != toDp.size || fromSp.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
        fromSpValues = fromSp
        toDpValues = toDp
    }

    override fun toSp(dp: Float): Float = Interpolator.interpolate(dp, toDpValues, fromSpValues)

    /**
     * With fromSp [8,10,12] and toDp [10,12,14], toDp(11) falls between 10 and 12 and gives 13,
     * while toDp(-11) gives -13.
     */
    override fun toDp(sp: Float): Float = Interpolator.interpolate(sp, fromSpValues, toDpValues)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is TableFontScaleConverter) {
            return false
        }
        return fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int = fromSpValues.contentHashCode() * 31 + toDpValues.contentHashCode()

    override fun toString(): String =
        "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, toDpValues=${toDpValues.contentToString()}}"

    companion object Interpolator {
        private fun interpolate(value: Float, xValues: FloatArray, yValues: FloatArray): Float {
            // The search runs on the magnitude and the sign is restored at the end, so negative
            // sizes mirror positive ones.
            val x = abs(value)
            val multiplier = sign(value)
            val index = xValues.binarySearch(x)
            val y = if (index >= 0) {
                yValues[index]
            } else {
                // This is the insertion point taken from binarySearch's negative result: 11 in
                // [8,10,12] gives index -3, so i is 2.
                val i = -index - 1
                // Past the last entry: scale linearly by the last ratio
                if (i >= xValues.size) {
                    val lastX = xValues.last()
                    val lastY = yValues.last()
                    // This returns the signed value directly, so no multiplier is applied; 20
                    // against a last pair of 12 and 14 gives about 23.33, and a zero last x gives
                    // 0.
                    return when (lastX) {
                        0f -> 0f
                        else -> value * (lastY / lastX)
                    }
                }
                val iPrev = i - 1
                val smallerX: Float
                val largerX: Float
                val smallerY: Float
                val largerY: Float
                when (i) {
                    // Below the first entry the interpolation starts from the origin, so toDp(4)
                    // with the example tables maps 0..8 onto 0..10 and gives 5.
                    0 -> {
                        smallerX = 0f
                        largerX = xValues.first()
                        smallerY = 0f
                        largerY = yValues.first()
                    }
                    else -> {
                        smallerX = xValues[iPrev]
                        largerX = xValues[i]
                        smallerY = yValues[iPrev]
                        largerY = yValues[i]
                    }
                }
                // Maps x from the x segment onto the y segment, clamped to that segment's ends.
                MathUtils.constrainedMap(smallerY, largerY, smallerX, largerX, x)
            }
            return y * multiplier
        }
    }
}
