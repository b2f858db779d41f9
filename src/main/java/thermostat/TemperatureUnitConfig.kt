package thermostat

/**
 * A thermostat unit config whose temperature may be null; its name is subDeviceId.
 */
data class TemperatureUnitConfig(override val id: String, val subDeviceId: String, val temperature: Int?) :
    ThermostatUnitType {
    override val name: String
        get() = subDeviceId

}
