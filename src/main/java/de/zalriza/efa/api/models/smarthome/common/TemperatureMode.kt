package de.zalriza.efa.api.models.smarthome.common

/**
 * This enum class is used in [TemperatureData]
 * It is used to set a thermostat to a temperature mode or switch it on or off.
 */
enum class TemperatureMode {
    /**
     * TEMPERATURE uses the celsius value in TemperatureData, while ON and OFF switch the
     * thermostat.
     */
    TEMPERATURE, ON, OFF, UNKNOWN
}
