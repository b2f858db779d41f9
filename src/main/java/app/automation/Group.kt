/*
 * Models a device group whose kind is inferred from the classes of its units. getUnitsOfType
 * filters units by class and the is-flags are built on it. Those flags feed both description and
 * type, so every access to them rescans the unit list.
 */
package app.automation

import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import resources.DeviceDescriptionRes

interface Group : DeviceEntry2 {
    override val id: String
    override val label: String
    val position: Int?
    val isOn: Boolean
    val isReachable: Boolean
    val units: List<BaseUnit>

    val timestamp: Long

    /**
     * Hybrid is tested first, so a group with ColorUnit and SwitchableUnit gets the hybrid text.
     * With no matching unit, the result is the other-device text.
     */
    override val description: Int
        get() = when {
            isHybrid -> DeviceDescriptionRes.hybridDescription
            isThermostat -> DeviceDescriptionRes.thermostatDescription // thermostat
            isSwitch -> DeviceDescriptionRes.switchDescription // switch
            isBulb -> DeviceDescriptionRes.bulbDescription // bulb
            else -> DeviceDescriptionRes.otherDeviceDescription
        }

    /**
     * There is no hybrid case here and thermostat wins. A group with thermostat and color units is
     * THERMOSTAT. Color plus switchable units give BULB, because isSwitch excludes any ColorUnit.
     */
    val type: DeviceCategory
        get() = when {
            isThermostat -> DeviceCategory.THERMOSTAT
            isSwitch -> DeviceCategory.SWITCH
            isBulb -> DeviceCategory.BULB
            else -> DeviceCategory.UNKNOWN
        }

    private fun identity(unit: BaseUnit): BaseUnit = unit

    private fun matchesClass(clazz: Class<*>, unit: BaseUnit): Boolean =
        clazz.isAssignableFrom(unit.javaClass)

    /**
     * Uses isAssignableFrom, so asking for a base unit class also returns its subclasses, and an
     * empty units list gives an empty result. The cast to List<T> is unchecked, but every kept
     * element passed the class test.
     */
    fun <T : BaseUnit> getUnitsOfType(clazz: Class<T>): List<T> =
        units.asSequence()
            .filter { matchesClass(clazz, it) }
            .map(::identity)
            .toList() as List<T>

    val isThermostat: Boolean
        get() = getUnitsOfType(ThermostatUnit::class.java).isNotEmpty()

    /**
     * A switch needs no ColorUnit and at least one SwitchableUnit or ModeUnit. For example,
     * switchable plus color units count as a bulb, not a switch.
     */
    val isSwitch: Boolean
        get() = getUnitsOfType(ColorUnit::class.java).isEmpty() &&
            (getUnitsOfType(SwitchableUnit::class.java).isNotEmpty() ||
                    getUnitsOfType(ModeUnit::class.java).isNotEmpty())

    val isBulb: Boolean
        get() = getUnitsOfType(ColorUnit::class.java).isNotEmpty()

    fun setUnits(units: List<BaseUnit>)

    val isHybrid: Boolean
        get() = getUnitsOfType(ColorUnit::class.java).isNotEmpty() &&
                getUnitsOfType(SwitchableUnit::class.java).isNotEmpty()
}
