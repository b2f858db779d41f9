/*
 * Formats an optional temperature through TenthDegreeFormatter, then appends the unit symbol after
 * a space and wraps the result in the value format string. A null temperature gives "--".
 */
package app.thermostat2

import android.content.Context
import app.thermostatres.TemperatureStrings
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit

object TemperatureFormatter {

    fun formatTemperature(context: Context, temperature: Int?): String {
        return if (temperature != null) {
            val temperatureString = TemperatureUnit.TenthDegreeFormatter.formatTemperature(temperature)
            val unitSymbol = context.getString(TemperatureStrings.unitSymbol)
            context.getString(TemperatureStrings.valueFormat, "$temperatureString $unitSymbol")
        } else {
            "--"
        }
    }
}
