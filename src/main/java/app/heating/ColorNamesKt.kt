package app.heating

import android.content.Context
import app.automation.ColorTable
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import res.R

/**
 * Finds the best color name for a [ColorUnit].
 *
 * @param context The context
 * @param colorDefaults The color defaults
 * @return The best color name for a [ColorUnit] or the fallback text if the color is not available.
 */
fun ColorUnit.getColorName(context: Context, colorDefaults: List<ColorTable>?): String {
    val none = context.getString(R.string.color_unknown)
    val saturation = saturation
    val hue = hue
    if (colorDefaults != null && hue != null && saturation != null) {
        // Only an exact match of both hue and saturation counts; near colors fall back to the
        // unknown text.
        val color = colorDefaults.find { it.saturation == saturation && it.hue == hue }
        if (color != null) {
            val colorTemperatureIndex = color.colorTemperatureIndex
            // The codes array and the names array are read by the same index, so both must keep
            // the same order and length.
            val index = context.resources.getIntArray(R.array.color_temperature_codes)
                .indexOf(colorTemperatureIndex)
            // A color temperature index that is not among the codes gives the unknown text.
            if (index != -1) {
                return context.resources.getStringArray(R.array.color_names)[index]
            }
        }
    }
    return none
}

/**
 * Finds the best light name for a [ColorUnit] from the short names of the light values.
 *
 * @param context The context
 * @param colorTemperatures The color temperatures
 * @return The best short light name for a [ColorUnit].
 */
fun ColorUnit.getShortTemperatureName(context: Context, colorTemperatures: List<Int>?) =
    getTemperatureName(context, colorTemperatures, true)

/**
 * Finds the best light name for a [ColorUnit] from the long names of the light values.
 *
 * @param context The context
 * @param colorTemperatures The color temperatures
 * @return The best long light name for a [ColorUnit].
 */
fun ColorUnit.getLongTemperatureName(context: Context, colorTemperatures: List<Int>?) =
    getTemperatureName(context, colorTemperatures, false)

/**
 * Finds the best light name for a [ColorUnit].
 *
 * @param context The context
 * @param colorTemperatures The list of color temperatures the AIN can set
 * @param isShort [true] if the short name should be taken, [false] if the long name should be taken
 * @return The best light name for a [ColorUnit] or the fallback text if the light is not available.
 */
private fun ColorUnit.getTemperatureName(
    context: Context,
    colorTemperatures: List<Int>?,
    isShort: Boolean
): String {
    val names = if (isShort) R.array.color_temperature_names_short else R.array.color_temperature_names_long
    val none = context.getString(R.string.temperature_unknown)
    // Without a list of settable temperatures nothing can be matched, so the unknown text is
    // returned.
    if (colorTemperatures == null) {
        return none
    }
    val temperature = colorTemperature
    if (temperature != null) {
        // The position in the given list selects the name, so the list must follow the order of
        // the name arrays.
        val index = colorTemperatures.indexOf(temperature)
        if (index != -1) {
            return context.resources.getStringArray(names)[index]
        }
    }
    return none
}
