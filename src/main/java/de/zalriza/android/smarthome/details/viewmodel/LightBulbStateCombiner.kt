/*
 * Flattens an optional hue-saturation pair and an updating flag into one triple, so a null pair
 * yields null hue and saturation.
 */
package de.zalriza.android.smarthome.details.viewmodel

private class LightBulbStateCombiner {
    suspend fun combine(
        pair: Pair<Int?, Int?>?,
        updating: Boolean?,
    ): Triple<Int?, Int?, Boolean?> {
        val hue = pair?.first
        val saturation = pair?.second

        return Triple(hue, saturation, updating)
    }
}
