package blinds

import de.zalriza.android.smarthome.commonresources.DeviceType

/**
 * A blind that also carries a device type and a display name.
 */
interface NamedBlind: Blind2 {

    val type: DeviceType

    fun getName(): String

}
