/*
 * Pairs a nullable change time with a temperature change; neither has a default, so callers must
 * pass both.
 */
package de.zalriza.efa.api.models.smarthome.common

data class NextChangeData(
    val changeTime: Int?,
    val temperatureChange: TemperatureData?
)
