package app.automation

import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.LongValueUnit
import de.zalriza.android.smarthome.commondata.models.units.MarkerUnit
import de.zalriza.android.smarthome.commondata.models.units.MeasuringUnit
import de.zalriza.android.smarthome.commondata.models.units.ModeUnit
import de.zalriza.android.smarthome.commondata.models.units.StateUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commondata.models.units.TemperatureUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commonresources.DeviceType
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel

/**
 * Interface denoting the common attributes of any *Device representation which we want to deal with.
 */
interface HomeDevice {
    /**
     * Retrieve whether this device represents an energy meter, like Fritz!Smart Energy.
     */
    val hasEnergyMeter: Boolean get() =
        FritzDeviceModel.FSE250.matches(device.productCode) ||
                components.any { component ->
                    component.device.isFirstPartyMeter()
                }

    /**
     * The underlying device of this entry.
     */
    val device: SmartHomeDevice2

    /**
     * The components belonging to this device.
     */
    val components: List<HomeData>
    /**
     * Order matters: the first matching check wins, so a device that is both a thermostat and a
     * switch is reported as a thermostat, and energy meters are only reported when no other role
     * matches.
     */
    val type: DeviceType get() =
        when {
            // Thermostat comes first because isTemperatureSensor excludes only devices with a
            // ThermostatUnit or a switch, not every thermostat model.
            isThermostat -> DeviceType.THERMOSTAT
            // Bulb precedes switch because isSwitch can also hold for bulbs; isBulb falls back to
            // any component being on, while isSwitch requires that none is on.
            isBulb -> DeviceType.BULB
            isSwitch -> DeviceType.SWITCH
            isTemperatureSensor -> DeviceType.TEMPERATURE_SENSOR
            isMotorBlind -> DeviceType.MOTOR_BLIND
            hasOpenCloseSensor -> DeviceType.OPEN_CLOSE_SENSOR
            isButton -> DeviceType.BUTTON
            // Checked last so that a switch or sensor with metering keeps its primary type.
            hasEnergyMeter -> DeviceType.ENERGY_METER
            else -> DeviceType.UNKNOWN
        }

    /**
     * Return whether the device is or contains a door/window contact.
     */
    val hasOpenCloseSensor: Boolean get() =
        FritzDeviceModel.FD350.matches(device.productCode) ||
                (components.any { component -> component.device.isOpenCloseSensorGroup() } &&
                        getUnitsOf(StateUnit::class.java).isNotEmpty())

    /**
     * Return whether the device is or contains a Thermostat.
     */
    val isThermostat: Boolean get() =
        FritzDeviceModel.FD303.matches(device.productCode) ||
                FritzDeviceModel.FD302.matches(device.productCode) ||
                FritzDeviceModel.FD301.matches(device.productCode) ||
                FritzDeviceModel.FD300.matches(device.productCode) ||
                FritzDeviceModel.COMET_DECT.matches(device.productCode) ||
                getUnitsOf(ThermostatUnit::class.java).isNotEmpty() &&
                getUnitsOf(TemperatureUnit::class.java).isNotEmpty()

    /**
     * Recomputed on every access by concatenating the component units in component order; with no
     * components this is an empty list.
     */
    val allUnits: List<BaseUnit> get() {
        val result = ArrayList<BaseUnit>()

        components.forEach { component ->
            result.addAll(component.getAllUnits())
        }

        return result
    }

    /**
     * Return whether the device is or contains a switch.
     *
     * @see isBulb
     */
    val isSwitch: Boolean get() =
        FritzDeviceModel.FD200.matches(device.productCode) ||
                FritzDeviceModel.FD210.matches(device.productCode) ||
                if (getUnitsOf(ModeUnit::class.java).isEmpty() ||
                    getUnitsOf(MeasuringUnit::class.java).isEmpty()) {
                    // A device lacking mode or measuring units is taken as a switch only if it has
                    // a switchable unit and no component is on, which keeps it apart from isBulb's
                    // on-state fallback.
                    if (getUnitsOf(SwitchableUnit::class.java).isNotEmpty()) {
                        components.none { component -> component.device.isLight() }
                    } else {
                        false
                    }
                } else {
                    // Having both a mode and a measuring unit is enough to be treated as a switch.
                    true
                }

    /**
     * Return whether the device is or contains a temperature sensor.
     */
    val isTemperatureSensor: Boolean get() =
        FritzDeviceModel.FD440.matches(device.productCode) ||
                FritzDeviceModel.FD100.matches(device.productCode) ||
                (getUnitsOf(TemperatureUnit::class.java).isNotEmpty() &&
                        getUnitsOf(ThermostatUnit::class.java).isEmpty() &&
                        !isSwitch)
    // we can have standalone thermostats and standalone switches.
    // we have to distinguish which one we have got here

    /**
     * Return whether the device is or contains a blind.
     */
    val isMotorBlind: Boolean get() =
        getUnitsOf(MarkerUnit::class.java).isNotEmpty()

    /**
     * Return whether the device is a button (with possibly multiple buttons).
     */
    val isButton: Boolean get() =
        FritzDeviceModel.FD400.matches(device.productCode) ||
                getUnitsOf(LongValueUnit::class.java).isNotEmpty()

    /**
     * Return whether the device is or contains a lightbulb.
     *
     * @see isSwitch
     */
    val isBulb: Boolean get() =
        FritzDeviceModel.FD500.matches(device.productCode) ||
                (getUnitsOf(ColorUnit::class.java).isNotEmpty() &&
                        getUnitsOf(SwitchableUnit::class.java).isNotEmpty() &&
                        getUnitsOf(CountUnit::class.java).isNotEmpty()) ||
                // resort to the switch state as last resort (for smarthome devices in general)
                components.any { component -> component.device.isLight() }

    /**
     * Return whether the device comes from the app's own vendor.
     */
    val isFirstPartyDevice: Boolean get() = device.vendor == "AVM"

    /**
     * Return all units of a certain class type.
     */
    fun <T: BaseUnit> getUnitsOf(clazz: Class<T>): List<T> = allUnits.filter { isInstanceOf(clazz, it) }.map { identity(it) as T }

    /**
     * Present only to type the unchecked cast in getUnitsOf; each call of getUnitsOf rebuilds
     * allUnits, so repeated checks repeat the walk over components.
     */
    private fun identity(it: BaseUnit) = it

    /**
     * Subclasses match too, so asking for a base unit class returns every unit derived from it.
     */
    private fun isInstanceOf(help: Class<*>, it: BaseUnit) = help.isAssignableFrom(it::class.java)
}
