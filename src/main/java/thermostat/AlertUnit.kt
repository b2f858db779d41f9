package thermostat

import de.zalriza.android.smarthome.commondata.models.units.SmartHomeUnit
import de.zalriza.android.smarthome.commondata.models.units.StateUnit

/**
 * State is mutable while the other fields are fixed; lastUpdateTimeStamp records when that state
 * was last reported.
 */
data class AlertUnit(override val id: String,
                         override val subDeviceId: String,
                         override var state: Int,
                         override val lastUpdateTimeStamp: Long): StateUnit, SmartHomeUnit {
    companion object
}
