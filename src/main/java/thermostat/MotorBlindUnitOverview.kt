/*
 * Holds only an id and a sub-device id for the button-level view, both fixed at construction.
 */
package thermostat

public class MotorBlindUnitOverview(
    public override val id: String,
    private val subDeviceId: String
) : ButtonUnitBase {

    public override val name: String
        get() = subDeviceId

    override fun equals(other: Any?): Boolean {
        if (this === (other)) return true
        // A MotorBlindUnit with the same values is not equal to this, since equals requires this
        // exact class.
        if (other !is MotorBlindUnitOverview) return false
        if (id != other.id) return false
        if (subDeviceId != other.subDeviceId) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + (subDeviceId.hashCode())
        return result
    }

    override fun toString(): String = "MotorBlindUnitOverview(" +
            "id=$id, " +
            "subDeviceId=$subDeviceId" +
            ")"
}
