/*
 * Holds a fixed level reading, possibly null, for the button-level view, and compares by id,
 * sub-device id and level.
 */
package thermostat

public class LevelUnitOverview(
    public override val id: String,
    private val subDeviceId: String,
    public val level: Int?
) : ButtonUnitBase {

    /**
     * name returns the private subDeviceId.
     */
    public override val name: String
        get() = subDeviceId

    override fun equals(other: Any?): Boolean {
        if (this === (other)) return true
        if (other !is LevelUnitOverview) return false
        if (id != other.id) return false
        if (subDeviceId != other.subDeviceId) return false
        if (level != other.level) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + (subDeviceId.hashCode())
        // A null level hashes like 0; equals still treats null and 0 as different.
        result = 31 * result + (level ?: 0)
        return result
    }

    override fun toString(): String = "LevelUnitOverview(" +
            "id=$id, " +
            "subDeviceId=$subDeviceId, " +
            "level=$level" +
            ")"
}
