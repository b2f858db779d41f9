/*
 * Converts thermostat unit settings into REST config values: adaptation modes become installation
 * commands, slider positions become window sensitivities, and integer codes become helper
 * temperatures. Each public function delegates to a private `when` that covers every enum constant
 * without an else branch. Adding a constant to either enum therefore fails to compile until it is
 * mapped here.
 */
package de.zalriza.android.smarthome.repository

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.efa.api.models.smarthome.rest.HelperTemperature
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatConfig
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatConfigAllOfWindowOpenMode.InternalSensitivity
import java.math.BigDecimal

internal object ThermostatValueMapper {

    /**
     * These two codes choose OFF and ON; every other value is read as a temperature.
     */
    private const val HELPER_TEMPERATURE_MODE_CODE_OFF = 253
    private const val HELPER_TEMPERATURE_MODE_CODE_ON = 254
    /**
     * Raw values count half degrees, so they are divided by this.
     */
    private const val HELPER_TEMPERATURE_FACTOR = 2.0

    fun toRemoteCommand(mode: ThermostatUnit.AdaptationMode): IFThermostatConfig.TriggerRemoteInstallationCommands =
        mapTriggerCommand(mode)

    fun toHelperTemperature(value: Int): HelperTemperature =
        mapHelperTemperature(value)

    fun toWindowSensitivity(level: ThermostatUnit.SliderPosition): InternalSensitivity =
        mapWindowSensitivity(level)

    private fun mapTriggerCommand(mode: ThermostatUnit.AdaptationMode): IFThermostatConfig.TriggerRemoteInstallationCommands {
        return when (mode) {
            ThermostatUnit.AdaptationMode.MOUNTING_POSITION -> IFThermostatConfig.TriggerRemoteInstallationCommands.MOUNTING_POSITION
            ThermostatUnit.AdaptationMode.ADAPT -> IFThermostatConfig.TriggerRemoteInstallationCommands.ADAPT
        }
    }

    private fun mapHelperTemperature(value: Int): HelperTemperature {
        val mode = when (value) {
            HELPER_TEMPERATURE_MODE_CODE_OFF -> HelperTemperature.Mode.OFF
            HELPER_TEMPERATURE_MODE_CODE_ON -> HelperTemperature.Mode.ON
            else -> HelperTemperature.Mode.TEMPERATURE
        }
        // The value is always halved, even for the mode codes: 41 gives TEMPERATURE 20.5, and 253
        // gives OFF with 126.5.
        return HelperTemperature(mode, BigDecimal.valueOf(value.toDouble() / HELPER_TEMPERATURE_FACTOR))
    }

    private fun mapWindowSensitivity(level: ThermostatUnit.SliderPosition): InternalSensitivity {
        return when (level) {
            ThermostatUnit.SliderPosition.LOW -> InternalSensitivity.LOW
            ThermostatUnit.SliderPosition.MEDIUM -> InternalSensitivity.MEDIUM
            ThermostatUnit.SliderPosition.HIGH -> InternalSensitivity.HIGH
            ThermostatUnit.SliderPosition.UNKNOWN -> InternalSensitivity.UNKNOWN
        }
    }
}
