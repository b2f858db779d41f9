/*
 * Pairs a unit id with one sub-device marked as selected.
 */
package thermostat

data class ThermostatUnitWindowOpenSelectedSubDeviceJoin(

    val unitId: String,
    val subDeviceId: String

) {
    companion object
}
