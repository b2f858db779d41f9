/*
 * Holds a read-only button unit summary whose name returns the sub-device id.
 */
package thermostat

data class ButtonUnitOverview(override val id: String, val subDeviceId: String, val lastPressedTimestamp: Long?) : ButtonUnitBase {
    override val name: String
        get() = subDeviceId
}
