/*
 * An alert unit model with a mutable state; it exposes subDeviceId as its name and
 * lastUpdateTimeStamp as lastUpdate to satisfy the StateUnit and base Unit interfaces.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commondata.models.units.StateUnit

data class AlertUnit(override val id: String,
                         val subDeviceId: String,
                         override var state: Int,
                         val lastUpdateTimeStamp: Long): StateUnit, BaseUnit {
    companion object {}
    override val name: String
        get() = subDeviceId
    override val lastUpdate: Long
        get() = lastUpdateTimeStamp
}
