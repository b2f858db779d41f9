/*
 * Encodes temperatures as integer codes in half-degree steps: ON becomes 254, OFF 253, and other
 * modes double the celsius value and drop any fraction, e.g. 21.3 °C gives 42; missing celsius
 * gives null.
 */
package app.devices.mapping

import de.zalriza.efa.api.models.smarthome.common.TemperatureData
import de.zalriza.efa.api.models.smarthome.common.TemperatureMode
import de.zalriza.efa.api.models.smarthome.rest.HelperTemperature
import java.math.BigDecimal

fun TemperatureData.toTemperatureCode(): Int? {
    return when (mode) {
        TemperatureMode.ON -> 254
        TemperatureMode.OFF -> 253
        else -> celsius?.let { it.times(2).toInt() }
    }
}

fun HelperTemperature.toHelperTemperatureCode(): Int? {
    return when (mode) {
        // UNKNOWN mode is encoded the same way as TEMPERATURE.
        HelperTemperature.Mode.TEMPERATURE, HelperTemperature.Mode.UNKNOWN -> celsius?.let { it * BigDecimal(2) }
            ?.toInt()
        HelperTemperature.Mode.ON -> 254
        HelperTemperature.Mode.OFF -> 253
    }
}
