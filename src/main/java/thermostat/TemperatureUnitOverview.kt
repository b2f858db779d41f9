package thermostat

/**
 * A temperature unit summary; temperature and offset default to null when omitted, and its name is
 * subDeviceId.
 */
data class TemperatureUnitOverview(override val id: String,
                                       val subDeviceId: String,
                                       val temperature: Int? = null,
                                       val offset: Int? = null): ButtonUnitBase {
    override val name: String
        get() = subDeviceId
}
