package thermostat

import de.zalriza.android.smarthome.commondata.models.units.BaseUnit
import de.zalriza.android.smarthome.commondata.models.units.LongValueUnit

/**
 * lastPressedTimestamp is a mutable var and may be null when no press is known.
 */
data class ButtonUnit(override val id: String, override val subDeviceId: String, override var lastPressedTimestamp: Long?) : BaseUnit, LongValueUnit {
    companion object {
        /**
         * Constant of eight, not read anywhere in the code shown.
         */
        const val SIZE = 8
    }
}
