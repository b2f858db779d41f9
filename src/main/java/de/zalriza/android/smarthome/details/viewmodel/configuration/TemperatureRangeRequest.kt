/*
 * Adapts a minimum and maximum temperature and an enabled flag to the ValueRange interface. Both
 * temperatures are converted to codes once, at construction, and the minimum is reported as the
 * level and the maximum as the max level.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.ValueRange
import app.heating.toTemperatureCode

internal class TemperatureRangeRequest(
    minimumTemperature: Float,
    maximumTemperature: Float,
    private val enabled: Boolean,
) : ValueRange {
    private val minimum = minimumTemperature.toTemperatureCode()
    private val maximum = maximumTemperature.toTemperatureCode()

    override fun isEnabled(): Boolean? = enabled

    override fun getLevel(): Int? = minimum

    override fun getMaxLevel(): Int? = maximum
}
