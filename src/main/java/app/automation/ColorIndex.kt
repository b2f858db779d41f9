/*
 * Matches a hue and saturation pair against a list of color table entries, either as a yes or no
 * check or to fetch that entry's index pair.
 */
package app.automation

import logging.LoggerFacade

public fun List<ColorTable>.containsHueAndSaturation(hue: Int?, saturation: Int?): Boolean {
    // A null hue or saturation returns false without searching.
    if (hue != null) {
        if (saturation != null) {
            val firstOrNull = firstOrNull { it.hue == hue && it.saturation == saturation }
            return firstOrNull != null
        }
    }
    return false
}

public fun List<ColorTable>.findColorIndices(hue: Int, saturation: Int): Pair<Int, Int> {
    val first2 = firstOrNull { it.hue == hue && it.saturation == saturation }
    if (first2 != null) {
        return Pair(first2.hueIndex, first2.saturationIndex)
    }
    // Reached only when no entry matches; the first match wins when several match.
    LoggerFacade.logErrorWithTag(tag = "ColorDefault", message = "Can not resolve indices for hue $hue and sat $saturation, using defaults (1,1)")
    return Pair(1, 1)
}
