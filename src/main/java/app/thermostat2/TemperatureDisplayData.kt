/*
 * Bundles a temperature text with optional image and color resources for display.
 */
package app.thermostat2

import androidx.annotation.ColorRes

data class TemperatureDisplayData(
    val temperatureString: String?,
    val imageResource: Int?,
    @ColorRes val colorResource: Int?
)
