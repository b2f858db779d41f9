package colors

import android.content.Context
import app.automation.ColorTable
import de.zalriza.android.smarthome.R
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit

/**
 * The name of a bulb's RGB colour: the colour table entry with the unit's hue and saturation
 * names it by its hue step; without such an entry the colour is unknown.
 */
fun getColorName(colorUnit: ColorUnit, context: Context, colorTables: List<ColorTable>?): String {
    val entry = colorTables?.firstOrNull { it.hue == colorUnit.hue && it.saturation == colorUnit.saturation }
    val names = context.resources.getStringArray(R.array.color_names)
    return entry?.let { names.getOrNull(it.hueIndex) } ?: context.getString(R.string.dashboard_color_unknown)
}

/**
 * The bulb's colour temperature in kelvin, when the box lists it among the bulb's temperatures.
 */
fun getShortTemperatureName(colorUnit: ColorUnit, context: Context, colorTemperatures: List<Int>?): String {
    val temperature = colorUnit.colorTemperature
    return if (temperature != null && colorTemperatures?.contains(temperature) != false) {
        context.getString(R.string.dashboard_color_temperature, temperature)
    } else {
        context.getString(R.string.dashboard_color_unknown)
    }
}
