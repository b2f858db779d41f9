/*
 * Raw temperatures are in tenths of a degree. For example, 215 becomes 21.5f, and the formatter
 * prints it with one decimal using the default locale.
 */
package de.zalriza.android.smarthome.commondata.models.units

import java.util.Locale

interface TemperatureUnit : Unit {
    companion object TenthDegreeFormatter {
        fun formatTemperature(temperature: Int): String = String.format(Locale.getDefault(), "%.1f", temperature / 10f)
    }
    val rawTemperature: Int?

    val temperature: Float?
        get() = if (rawTemperature != null) rawTemperature!!.toFloat() / 10 else null
}
