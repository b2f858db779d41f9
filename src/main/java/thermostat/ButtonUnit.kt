/*
 * Models a button unit whose name is its sub-device id and whose press time can be reassigned.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commondata.models.units.LongValueUnit

data class ButtonUnit(override val id: String, val subDeviceId: String, var lastPressedTimestamp: Long?) : BaseUnit, LongValueUnit {
    override val name: String
        get() = subDeviceId
    /**
     * Reads the var on each access, so reassigning lastPressedTimestamp shows here.
     */
    override val lastPressedAt: Long?
        get() = lastPressedTimestamp
    companion object {
        const val SIZE = 8
    }
}
