/*
 * Supplies a mutable color configuration that starts in RGB mode, with custom hue and saturation
 * matching the active ones; both tri-state flags begin null.
 */
package app.localconfig

import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import org.simpleframework.xml.Element

data class LocalConfigurationData(
    override var mode: ColorUnit.ColorMode? = ColorUnit.ColorMode.RGB,
    override var hue: Int? = 212,
    override var saturation: Int? = 169,
    override var colorTemperature: Int? = 4200,
    override var hueCustomValue: Int? = 212,
    override var saturationCustomValue: Int? = 169,
    override var isDefaultColorActive: Boolean? = null,
    override var isCustomColorConfigurationSupported: Boolean? = null,
    @Element(required = false) override var notifyUser: Boolean = true
) : LocalColorConfiguration
