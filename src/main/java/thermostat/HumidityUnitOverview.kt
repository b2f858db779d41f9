/*
 * Carries a fixed relative humidity reading, possibly null, for the button-level view, with
 * value-based equality over id, sub-device id and reading.
 */
package thermostat

public class HumidityUnitOverview(
    public override val id: String,
    private val subDeviceId: String,
    public val relativeHumidity: Int?
) : ButtonUnitBase {

    /**
     * name is derived from the private subDeviceId rather than stored.
     */
    public override val name: String
        get() = subDeviceId

    override fun equals(other: Any?): Boolean {
        if (this === (other)) return true
        if (other !is HumidityUnitOverview) return false
        if (id != other.id) return false
        if (subDeviceId != other.subDeviceId) return false
        if (relativeHumidity != other.relativeHumidity) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + (subDeviceId.hashCode())
        // A null reading and a reading of 0 add the same term here; only equals distinguishes
        // them.
        result = 31 * result + (relativeHumidity ?: 0)
        return result
    }

    override fun toString(): String = "HumidityUnitOverview(" +
            "id=$id, " +
            "subDeviceId=$subDeviceId, " +
            "relativeHumidity=$relativeHumidity" +
            ")"
}
