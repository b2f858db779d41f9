/*
 * Pairs a smart meter unit id with its DeviceState for StateProvider; the generated equality
 * covers both fields.
 */
package thermostat

import de.zalriza.android.smarthome.commondata.models.units.DeviceState
import de.zalriza.android.smarthome.commondata.models.units.StateProvider

data class SmartMeterUnitState(val smartMeterUnitId: String, override val state: DeviceState): StateProvider {
    companion object {  }
}
