/*
 * Holds just the on/off state of a unit for the button-level view, without any standby values, and
 * compares by id, sub-device id and that state.
 */
package thermostat

public class OnOffUnitOverview(
    public override val id: String,
    private val subDeviceId: String,
    public val isTurnedOn: Boolean
) : ButtonUnitBase {

    public override val name: String
        get() = subDeviceId

    override fun equals(other: Any?): Boolean {
        if (this === (other)) return true
        if (other !is OnOffUnitOverview) return false
        if (id != other.id) return false
        if (subDeviceId != other.subDeviceId) return false
        if (isTurnedOn != other.isTurnedOn) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + (subDeviceId.hashCode())
        // Two overviews that differ only in isTurnedOn always get different hashes, since true and
        // false add 1231 and 1237 to the same running result.
        result = 31 * result + (isTurnedOn.hashCode())
        return result
    }

    override fun toString(): String = "OnOffUnitOverview(" +
            "id=$id, " +
            "subDeviceId=$subDeviceId, " +
            "isTurnedOn=$isTurnedOn" +
            ")"
}
