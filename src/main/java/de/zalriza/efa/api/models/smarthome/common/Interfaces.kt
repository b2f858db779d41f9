/*
 * Groups the capability objects a device may carry. Each capability is nullable and defaults to
 * null, so a capability the data does not include reads as null, not as an empty object.
 */
package de.zalriza.efa.api.models.smarthome.common

data class Interfaces(
    val levelInterface: LevelInterface? = null,
    val onOffInterface: OnOffInterface? = null,
    val multiMeterInterface: MultiMeterInterface? = null,
    val humidityInterface: HumidityInterface? = null,
    val temperatureInterface: TemperatureInterface? = null,
    val buttonInterface: ButtonInterface? = null,
    val thermostatInterface: ThermostatInterface? = null,
    val alertInterface: AlertInterface? = null,
    val blindInterface: BlindInterface? = null,
    val colorControlInterface: ColorControlInterface? = null,
    val smartMeterInterface: SmartMeterInterface? = null
)
