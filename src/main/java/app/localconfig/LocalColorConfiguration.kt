/*
 * Declares stored color settings and two flags derived from them; a null support flag reads as
 * unsupported.
 */
package app.localconfig

import de.zalriza.android.smarthome.commondata.models.units.ColorUnit

interface LocalColorConfiguration {

    var hue: Int?

    var saturation: Int?

    var colorTemperature: Int?

    var mode: ColorUnit.ColorMode?

    var notifyUser: Boolean

    var isCustomColorConfigurationSupported: Boolean?

    var isDefaultColorActive: Boolean?

    var hueCustomValue: Int?

    var saturationCustomValue: Int?

    val isCustomColorConfigurationEnabled: Boolean
        get() = isCustomColorConfigurationSupported == true

    /**
     * Needs RGB mode, support true and default color explicitly false; a null isDefaultColorActive
     * yields false.
     */
    val isCustomColorActive: Boolean
        get() = mode == ColorUnit.ColorMode.RGB && isCustomColorConfigurationSupported == true && isDefaultColorActive == false
}
