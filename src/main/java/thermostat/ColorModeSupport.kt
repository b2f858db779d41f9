/*
 * Pairs a color unit's id with its color mode, which stays mutable.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode

data class ColorModeSupport(

    val colorUnitId: String,
    var mode: ColorMode

) {
    companion object
}
