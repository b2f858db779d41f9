package app.automation

import android.content.Context
import android.net.Uri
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
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.commonresources.DeviceType
import hk.DrawableIds
import hk.StringIds
import logging.LoggerFacade
import java.util.Locale
import kotlin.reflect.KClass

interface SmartHomeDevice2 : DeviceEntry2 {

    /*
    * Returns the major version number of the smart home device.
    */
    val majorVersion: Int?

    /**
     * Returns the minor version number of the smart home device.
     */
    val minorVersion: Int?

    /**
     * Replaces the groups of the smart home device.
     */
    var groups: List<DeviceEntry>

    /**
     * Returns the order in which the device should be sorted.
     *
     * @return an integer representing the sort order of the device.
     */
    val priority: Int

    /**
     * Determines whether the device's battery is low (Device2 returns its isBatteryLow).
     *
     * @return the battery-low flag, or `null` if it is unknown.
     */
    val connected: Boolean?

    /**
     * Retrieves the vendor information.
     *
     * @return the name or identifier of the vendor as a string.
     */
    val vendor: String?

    /**
     * Returns the name of the product associated with the smart home device.
     *
     * @return the product name as a string.
     */
    val productName: String?

    /**
     * Returns the unique name of the device.
     *
     * @return the name of the device as a String.
     */
    override val label: String

    /**
     * Returns the timestamp of the device.
     *
     * @return The timestamp as a Long.
     */
    fun getTimestamp(): Long

    /**
     * Retrieves the product code of the smart home device.
     *
     * The product code is matched against the known device models.
     *
     * @return A string representing the product code of the device.
     */
    val productCode: String

    /**
     * Indicates whether the smart home device is present.
     *
     * @return `true` if the device is present, `false` otherwise, or `null` if unknown.
     */
    val presence: Boolean?

    /**
     * Retrieves the identifier of the smart home device.
     *
     * @return The unique identifier of the smart home device.
     */
    override val id: String

    /**
     * Returns the device function associated with the smart home device.
     *
     * @return an enum value representing the function of the device.
     */
    fun getDeviceFunction(): DeviceCategory

    /**
     * Method to check if the current object is available.
     *
     * @return True if the object is available, false otherwise.
     */
    fun isReadOnly(): Boolean

    /**
     * Returns the groups that contain at least one unit of the given class.
     */
    fun <T : BaseUnit> getGroupsWithUnit(clazz: Class<T>): List<DeviceEntry> {
        // A group qualifies if at least one of its units is clazz or a subclass of it. Groups
        // without units are never returned.
        return groups.filter { group -> group.units.any { clazz.isAssignableFrom(it.javaClass) } }
    }

    /**
     * Determines whether the current device belongs to a group.
     *
     * @return `true` if any of the device's groups has a group id, `false` otherwise.
     */
    val isPartOfGroup2: Boolean get() {
        // A group whose id is null or empty does not count as group membership.
        return groups.any { !it.groupId.isNullOrEmpty() }
    }

    /**
     * Returns `true` if the device is none of the known device kinds.
     */
    val isOtherDevice: Boolean get() {
        return !isSwitch && !isThermostat && !isBulb && !isTemperatureSensor && !isBlind &&
            !isOpenCloseSensor && !isEnergyMeter
    }

    /**
     * Returns the icon resource ID for this device.
     *
     * Determines the appropriate icon based on device type:
     * - Thermostat: [DrawableIds.ic_function_thermostat]
     * - Bulb: [DrawableIds.ic_function_lamp]
     * - Switch: [DrawableIds.ic_function_socket]
     * - Blind: [DrawableIds.ic_function_blind]
     * - Button: [DrawableIds.ic_function_control]
     * - Open/close sensor: [DrawableIds.ic_function_sensor]
     * - Other: [DrawableIds.ic_function_other]
     *
     * @return The drawable resource ID for the icon.
     */
    val iconRes: Int get() {
        // The first matching check wins, so a device that fits several kinds gets the icon of the
        // earliest one. Energy meters and temperature sensors have no branch of their own and fall
        // through to the generic icon.
        return when {
            isThermostat -> DrawableIds.ic_function_thermostat
            isBulb -> DrawableIds.ic_function_lamp
            isSwitch -> DrawableIds.ic_function_socket
            isBlind -> DrawableIds.ic_function_blind
            isButton -> DrawableIds.ic_function_control
            isOpenCloseSensor -> DrawableIds.ic_function_sensor
            else -> DrawableIds.ic_function_other
        }
    }

    /**
     * Returns `true` if the device is part of a group and is not an FD500.
     */
    val isGroupCapable: Boolean get() {
        // FD500 devices are never group capable, even when they belong to a group.
        return isPartOfGroup2 && !FritzDeviceModel.FD500.matches(productCode)
    }

    /**
     * Builds the link to the quick guide for the device model, or `null` if the model has none.
     */
    fun getQuickGuideUri(context: Context): Uri? {
        val model = FritzDeviceModel.findByModelName(productCode)
        // The first entry of the locale list is the user's primary locale, and only its language
        // is compared.
        val locale = context.resources.configuration.locales[0]
        // This when has no else branch, so every FritzDeviceModel value must be listed. A null model
        // and COMET_DECT both end in the early return of null.
        val hardware = when (model) {
            null, FritzDeviceModel.COMET_DECT -> null
            FritzDeviceModel.FD100 -> "FS100"
            FritzDeviceModel.FD200 -> "FS200"
            FritzDeviceModel.FD201 -> "FS201"
            FritzDeviceModel.FD210 -> "FS210"
            FritzDeviceModel.FSE250 -> "FS250"
            FritzDeviceModel.FD300 -> "FS300"
            FritzDeviceModel.FD301 -> "FS301"
            FritzDeviceModel.FD302 -> "FS302"
            FritzDeviceModel.FD303 -> "FS303"
            FritzDeviceModel.FD350 -> "FS350"
            FritzDeviceModel.FD400 -> "FS400"
            FritzDeviceModel.FD440 -> "FS440"
            FritzDeviceModel.FD500 -> "FS500"
        } ?: return null
        // These models only have a German guide
        val germanOnly = model in listOf(FritzDeviceModel.FSE250, FritzDeviceModel.FD300, FritzDeviceModel.FD301)
        // English is chosen only when the model has an English guide and the primary locale is not
        // German. For example, FD200 with a French locale gives "en", while FD300 gives "de" for
        // every locale.
        val isGermanLocale = locale.language == Locale.GERMAN.language
        return Uri.parse(
            "https://assets.example/qig?hardware=" + hardware + "&language=" +
                (if (!germanOnly && !isGermanLocale) "en" else "de")
        )
    }

    /**
     * Returns the device model matching the product code, or `null` if none matches.
     */
    val model: FritzDeviceModel? get() {
        return FritzDeviceModel.findByModelName(productCode)
    }

    /**
     * Checks whether any of the device's groups has the given group id.
     */
    fun getGroupsById(groupId: String): Boolean {
        // Returns false when the device has no groups. Groups with a null id never match.
        return groups.any { it.groupId == groupId }
    }

    /**
     * Returns `true` if the device has a temperature unit.
     */
    val hasTemperatureUnit: Boolean get() {
        return getUnitsOfType(TemperatureUnit::class.java).isNotEmpty()
    }

    /**
     * Checks whether the smart home device is currently turned on.
     *
     * @return `true` if the device is turned on, `false` if it is turned off, or `null` if it has no
     *         unit that tells.
     */
    val isOn: Boolean? get() {
        // A measuring unit takes precedence over a mode unit. For a mode unit, only state 1 counts
        // as on, and every other value counts as off.
        getUnitsOfType(SwitchableUnit::class.java).firstOrNull()?.let { return it.isSwitchedOn }
        getUnitsOfType(ModeUnit::class.java).firstOrNull()?.let { return it.state == 1 }
        return null
    }

    val isEnergyMeter: Boolean get() {
        // Either the FSE250 product code or a single AVM_METER group is enough. AVM_METER_FEED_IN
        // groups do not count.
        return FritzDeviceModel.FSE250.matches(productCode) || groups.any { it.isFirstPartyMeter() }
    }

    /**
     * Returns all units of the device that are instances of the given class.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseUnit> getUnitsOfType(clazz: Class<T>): List<T> {
        // isAssignableFrom also matches subclasses of clazz. The unchecked cast holds because the
        // filter has already checked each element.
        return allUnits.asSequence()
            .filter { clazz.isAssignableFrom(it.javaClass) }
            .map { it as T }
            .toList()
    }

    /**
     * Returns `true` for thermostats other than COMET_DECT and FD300.
     */
    val isModernThermostat: Boolean get() {
        // Both the product-code match and the unit-based match count as a thermostat. Only the two
        // listed models are excluded.
        return isThermostat && !FritzDeviceModel.COMET_DECT.matches(productCode) &&
            !FritzDeviceModel.FD300.matches(productCode)
    }

    /**
     * Retrieves the description of the smart home device.
     *
     * @return The string resource id of the description.
     */
    override val description: Int get() {
        // The first match wins here too, but switch is checked before bulb. A device that is both
        // gets the socket description, while getIconRes and getType treat it as a bulb.
        return when {
            isThermostat -> StringIds.description_thermostat
            isSwitch -> StringIds.description_socket
            isBulb -> StringIds.description_lamp
            isTemperatureSensor -> StringIds.description_temperature_sensor
            else -> StringIds.description_other
        }
    }

    /**
     * Retrieves the type of the smart home device.
     *
     * @return A [DeviceType] representing the type of the device.
     */
    val type: DeviceType get() {
        // The first match wins. The energy meter is checked last, so an FSE250 that also satisfies
        // an earlier check is reported as that earlier type.
        return when {
            isThermostat -> DeviceType.THERMOSTAT
            isBulb -> DeviceType.BULB
            isSwitch -> DeviceType.SWITCH
            isTemperatureSensor -> DeviceType.TEMPERATURE_SENSOR
            isBlind -> DeviceType.MOTOR_BLIND
            isOpenCloseSensor -> DeviceType.OPEN_CLOSE_SENSOR
            isButton -> DeviceType.BUTTON
            isEnergyMeter -> DeviceType.ENERGY_METER
            else -> DeviceType.UNKNOWN
        }
    }

    val isOpenCloseSensor: Boolean get() {
        // Without an FD350 product code, the device needs both an open/close detector group and at
        // least one state unit.
        return FritzDeviceModel.FD350.matches(productCode) ||
            (groups.any { it.isOpenCloseSensorGroup() } && getUnitsOfType(StateUnit::class.java).isNotEmpty())
    }

    /**
     * Logs every given unit type that occurs more than once in the device.
     */
    fun checkForDuplicateUnits(unitTypesToCheck: List<KClass<out BaseUnit>>) {
        // Units are keyed by simple class name, so classes with the same simple name in different
        // packages are counted together. Classes without a simple name all share the null key.
        val unitsByType = allUnits.groupBy { it::class.simpleName }
        unitTypesToCheck.forEach { type ->
            val units = unitsByType[type.simpleName]
            if (units != null && units.size > 1) {
                LoggerFacade.logDebug("Device", label + " has multiple units of type " + units.first()::class.simpleName)
            }
        }
    }

    val isThermostat: Boolean get() {
        return FritzDeviceModel.FD303.matches(productCode) || FritzDeviceModel.FD302.matches(productCode) ||
            FritzDeviceModel.FD301.matches(productCode) || FritzDeviceModel.FD300.matches(productCode) ||
            FritzDeviceModel.COMET_DECT.matches(productCode) ||
            (getUnitsOfType(ThermostatUnit::class.java).isNotEmpty() &&
                getUnitsOfType(TemperatureUnit::class.java).isNotEmpty())
    }

    /**
     * Returns `true` if the device has a switchable unit.
     */
    val hasSwitchableUnit: Boolean get() {
        return getUnitsOfType(SwitchableUnit::class.java).isNotEmpty()
    }

    /**
     * Returns the units of all groups of the device.
     */
    val allUnits: List<BaseUnit> get() {
        // Units are collected from all groups in group order. A unit that appears in more than one
        // group is listed once per group.
        return groups.flatMap { it.units }
    }

    val isSwitch: Boolean get() {
        return FritzDeviceModel.FD200.matches(productCode) || FritzDeviceModel.FD210.matches(productCode) ||
            (getUnitsOfType(ModeUnit::class.java).isNotEmpty() && getUnitsOfType(MeasuringUnit::class.java).isNotEmpty()) ||
            (getUnitsOfType(SwitchableUnit::class.java).isNotEmpty() && groups.none { it.isLight() })
    }

    val isTemperatureSensor: Boolean get() {
        // The last alternative excludes switches, so a socket that also reports temperature is not
        // classed as a temperature sensor.
        return FritzDeviceModel.FD440.matches(productCode) || FritzDeviceModel.FD100.matches(productCode) ||
            (getUnitsOfType(TemperatureUnit::class.java).isNotEmpty() &&
                getUnitsOfType(ThermostatUnit::class.java).isEmpty() && !isSwitch)
    }

    val isBlind: Boolean get() {
        return getUnitsOfType(MarkerUnit::class.java).isNotEmpty()
    }

    val isButton: Boolean get() {
        // An FD400 product code or any long-value unit makes the device a button.
        return FritzDeviceModel.FD400.matches(productCode) || getUnitsOfType(LongValueUnit::class.java).isNotEmpty()
    }

    val isBulb: Boolean get() {
        return FritzDeviceModel.FD500.matches(productCode) ||
            (getUnitsOfType(ColorUnit::class.java).isNotEmpty() && getUnitsOfType(MeasuringUnit::class.java).isNotEmpty() &&
                getUnitsOfType(CountUnit::class.java).isNotEmpty()) ||
            groups.any { it.isLight() }
    }

    /**
     * Checks whether the vendor of the device is the app's own vendor.
     *
     * @return `true` if the vendor matches, `false` otherwise.
     */
    val isFirstPartyDevice: Boolean
        get() = vendor == "AVM"

    enum class DeviceCategory {
        BLIND,
        CONTROL,
        LAMP,
        OTHER,
        SENSOR,
        SOCKET,
        THERMOSTAT
    }
}
