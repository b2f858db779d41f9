package app.permission

import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/**
 * Determines a rounded radius value for display purposes.
 *
 * The result is 10^(n - 1) or 5 × 10^(n - 1), where n is the order
 * of magnitude of the radius; the factor 5 is used when doubling the
 * radius reaches the next order of magnitude.
 *
 * Example:
 * niceRadius(89) = 5
 * niceRadius(265) = 10
 * niceRadius(355) = 10
 * niceRadius(1511) = 100
 */
object NiceRadius {
    fun niceRadius(radius: Int): Int {
        // Negative input throws IllegalArgumentException, and zero returns 1 below.
        require(radius >= 0) { "Radius must not be negative" }

        // Make sure log10 does not get 0
        if (radius == 0) return 1

        // Round radius down to order of magnitude
        val radiusOrderOfMagnitude = floor(log10(radius.toDouble()))

        // Order of magnitude of double of radius
        val nextRadiusOrderOfMagnitude = floor(log10(radius.toDouble() * 2))

        // Differences between the two orders of magnitude
        //  (double radius has next higher order or same order as radius)
        val orderDifference = nextRadiusOrderOfMagnitude - radiusOrderOfMagnitude

        //  factor = 5 if double radius has next higher order
        //  factor = 1 if double radius has same order as radius
        val factor = 5.0.pow(orderDifference)

        // Result: factor × 10 ^ (order of magnitude of radius - 1)
        // will get integer from double
        return (factor * 10.0.pow(radiusOrderOfMagnitude - 1)).toInt()
    }
}
