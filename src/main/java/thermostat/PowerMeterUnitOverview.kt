/*
 * Holds optional power, voltage, energy, price and timestamp readings for one unit, and its name
 * returns the sub-device id.
 */
package thermostat

data class PowerMeterUnitOverview (
        override val id: String,
        private val subDeviceId: String,

        val power: Int? = null,
        val voltage: Int? = null,
        val energy: Int? = null,
        val price: Float? = null,
        val energyDataTime: Long? = null,

) : ButtonUnitBase
{

    override val name: String get() {
        return this.subDeviceId
    }
}
