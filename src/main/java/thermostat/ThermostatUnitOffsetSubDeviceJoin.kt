/*
 * Pairs a thermostat unit id with a sub-device id.
 */
package thermostat

data class ThermostatUnitOffsetSubDeviceJoin(
        val unitId: String,
        val subDeviceId: String
) {
    companion object
}
