/*
 * Keeps the mutable state of a switchable unit: whether it is on, whether standby is enabled, and
 * the standby power threshold and duration. The SwitchableUnit properties read these private
 * fields live, and the public setters write them, so a change made through a setter shows up in
 * the next read. All four mutable values take part in equals and hashCode, so an instance's
 * equality and hash change with every setter call.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

public class OnOffUnit(
    override val id: String,
    private val subDeviceId: String,
    private var isTurnedOn: Boolean,
    private var standbyEnabled: Boolean,
    private var standbyPowerThreshold: Int?,
    private var standbyDuration: Int?
) : SwitchableUnit, BaseUnit {

    public override val name: String
        get() = subDeviceId

    /**
     * The generic threshold reports the standby power threshold, not a switching level.
     */
    public override val standbyThreshold: Int?
        get() = standbyPowerThreshold

    // Reports whether standby is enabled, not the on/off state.
    public override val isStandbyEnabled: Boolean
        get() = standbyEnabled

    // Current on/off state of the unit.
    public override val isSwitchedOn: Boolean
        get() = isTurnedOn

    /**
     * The generic standby delay reports the standby duration.
     */
    public override val standbyDelay: Int?
        get() = standbyDuration

    // Switches the unit on or off.
    public override fun setSwitchedOn(isTurnedOn: Boolean) {
        this.isTurnedOn = isTurnedOn
    }

    /**
     * Null is accepted and stored as is, and standbyDelay then reports null.
     */
    public fun setStandbyDuration(standbyDuration: Int?) {
        this.standbyDuration = standbyDuration
    }

    public fun setStandbyEnabled(standbyEnabled: Boolean) {
        this.standbyEnabled = standbyEnabled
    }

    /**
     * No range check is made; any Int or null is stored as given and returned by standbyThreshold.
     */
    public fun setStandbyPowerThreshold(standbyPowerThreshold: Int?) {
        this.standbyPowerThreshold = standbyPowerThreshold
    }

    override fun equals(other: Any?): Boolean {
        if (this === (other)) return true
        // Instances of other classes, including an OnOffUnitConfig with identical values, never
        // compare equal.
        if (other !is OnOffUnit) return false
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
        // Boolean.hashCode gives 1231 for true and 1237 for false, so switching on or off always
        // changes this term.
        result = 31 * result + (isTurnedOn.hashCode())
        result = 31 * result + (standbyEnabled.hashCode())
        result = 31 * result + (standbyPowerThreshold ?: 0)
        result = 31 * result + (standbyDuration ?: 0)
        return result
    }

    override fun toString(): String = "OnOffUnit(" +
            "id=$id, " +
            "subDeviceId=$subDeviceId, " +
            "isTurnedOn=$isTurnedOn, " +
            "standbyEnabled=$standbyEnabled, " +
            "standbyPowerThreshold=$standbyPowerThreshold, " +
            "standbyDuration=$standbyDuration" +
            ")"

    public companion object
}
