/*
 * Float min/max pair compared and hashed by both bounds.
 */
package chart

class AxisRange(val min: Float, val max: Float) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AxisRange) return false

        // compareTo orders floats totally, so NaN bounds match each other and 0.0 differs from
        // -0.0, consistent with hashCode.
        if (min.compareTo(other.min) != 0) return false
        if (max.compareTo(other.max) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = min.hashCode()
        result = 31 * result + max.hashCode()
        return result
    }

    override fun toString(): String {
        return "AxisRange(min=$min, max=$max)"
    }
}
