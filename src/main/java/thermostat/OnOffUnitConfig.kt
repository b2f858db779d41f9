/*
 * Holds a fixed snapshot of the same on/off and standby values that OnOffUnit keeps mutable, typed
 * as a ThermostatUnitType. The private subDeviceId and standbyEnabled are reached through name and
 * isStandbyEnabled, and every constructor value enters equals, hashCode and toString.
 */
package thermostat

public class OnOffUnitConfig(
    public override val id: String,
    private val subDeviceId: String,
    public val isTurnedOn: Boolean,
    private val standbyEnabled: Boolean,
    public val standbyPowerThreshold: Int?,
    public val standbyDuration: Int?
) : ThermostatUnitType {

    public override val name: String
        get() = subDeviceId

    /**
     * Exposes the private standbyEnabled under an is-prefixed name; the value cannot change after
     * construction.
     */
    public val isStandbyEnabled: Boolean
        get() = standbyEnabled

    override fun equals(other: Any?): Boolean {
        if (this === (other)) return true
        if (other !is OnOffUnitConfig) return false
        if (id != other.id) return false
        if (subDeviceId != other.subDeviceId) return false
        if (isTurnedOn != other.isTurnedOn) return false
        if (standbyEnabled != other.standbyEnabled) return false
        if (standbyPowerThreshold != other.standbyPowerThreshold) return false
        if (standbyDuration != other.standbyDuration) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + (subDeviceId.hashCode())
        result = 31 * result + (isTurnedOn.hashCode())
        result = 31 * result + (standbyEnabled.hashCode())
        // A null threshold or duration adds 0, so a config with both null hashes like one with
        // both 0, yet equals separates them.
        result = 31 * result + (standbyPowerThreshold ?: 0)
        result = 31 * result + (standbyDuration ?: 0)
        return result
    }

    override fun toString(): String = "OnOffUnitConfig(" +
            "id=$id, " +
            "subDeviceId=$subDeviceId, " +
            "isTurnedOn=$isTurnedOn, " +
            "standbyEnabled=$standbyEnabled, " +
            "standbyPowerThreshold=$standbyPowerThreshold, " +
            "standbyDuration=$standbyDuration" +
            ")"
}
