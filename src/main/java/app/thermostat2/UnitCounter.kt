package app.thermostat2

import app.automation.SmartHomeDevice2
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit

object UnitCounter {
    val instance: UnitCounter get() = this

    /**
     * Counts active and inactive units based on their state and filters out disconnected devices.
     *
     * @return Pair where the first value represents the number of active units
     *         and the second value represents the number of inactive units.
     */
    fun countActiveUnits(
        switchUnits: List<ModeUnit>,
        onOffUnits: List<SwitchableUnit>,
        disconnectedDevices: List<SmartHomeDevice2>
    ): Pair<Int, Int> {
        // Filter out disconnected switch units
        val filteredSwitchUnits = switchUnits.filter { unit ->
            disconnectedDevices.none { it.id == unit.id }
        }

        // Filter out disconnected on/off units
        val filteredOnOffUnits = onOffUnits.filter { unit ->
            disconnectedDevices.flatMap { it.groups }.none { it.id == unit.id }
        }

        // Filter out switch units that overlap with on/off units
        val uniqueSwitchUnits = filteredSwitchUnits.filter { unit ->
            filteredOnOffUnits.none { it.id == unit.id }
        }

        // Count active and inactive units
        val activeUnits = uniqueSwitchUnits.count { it.state == 1 } +
                filteredOnOffUnits.count { it.isSwitchedOn }

        // Everything not active is inactive; with 3 unique switch units and 2 on/off units, 4
        // active gives 1 inactive.
        val inactiveUnits = (uniqueSwitchUnits.size + filteredOnOffUnits.size) - activeUnits

        return Pair(activeUnits, inactiveUnits)
    }
}
