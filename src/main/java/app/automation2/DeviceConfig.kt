/*
 * Pairs a device id with its list of sub-device configurations and gives them value equality. Two
 * instances match when their ids are equal and their lists hold equal elements in the same order.
 */
package app.automation2

class DeviceConfig(private val id : String, private val subDevices : List<SubDeviceConfig>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceConfig) return false

        if (id != other.id) return false
        if (subDevices != other.subDevices) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + subDevices.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceConfig(id=$id, subDevices=$subDevices)"
    }

    fun getSubDevices() = subDevices
}
