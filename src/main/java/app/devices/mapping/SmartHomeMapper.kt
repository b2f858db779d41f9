/*
 * Converts the smart-home API's devices, groups and units into the app's own records: Device2,
 * Group2 and SubDevice, plus ButtonUnitBase overviews built from each unit's interfaces.
 * toDevicesAndUnits is the entry point for devices and units. It first runs splitSubDevices, which
 * turns a device whose units carry two or more on/off or two or more thermostat interfaces into
 * one device per unit and re-parents those units. Only then does it map both lists, so each unit's
 * parent id names a device that exists in the output. mapToGroups and mapToUnitFunctions are
 * called on their own and share no state. Private converters translate the API enums into the
 * app's enums.
 */
package app.devices.mapping

import app.automation.DeviceCategory
import app.automation.DeviceEntry
import app.automation.SmartHomeDevice2
import app.automation2.Device2
import app.automation2.Group2
import app.automation2.SubDevice
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.DeviceState
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.efa.api.models.smarthome.common.ActiveHsColorPreset
import de.zalriza.efa.api.models.smarthome.common.AlertInterface
import de.zalriza.efa.api.models.smarthome.common.AlertType
import de.zalriza.efa.api.models.smarthome.common.BlindInterface
import de.zalriza.efa.api.models.smarthome.common.ButtonInterface
import de.zalriza.efa.api.models.smarthome.common.ColorControlInterface
import de.zalriza.efa.api.models.smarthome.common.ColorMode
import de.zalriza.efa.api.models.smarthome.common.Device
import de.zalriza.efa.api.models.smarthome.common.Group
import de.zalriza.efa.api.models.smarthome.common.GroupCategory
import de.zalriza.efa.api.models.smarthome.common.HsColor
import de.zalriza.efa.api.models.smarthome.common.HumidityInterface
import de.zalriza.efa.api.models.smarthome.common.LevelInterface
import de.zalriza.efa.api.models.smarthome.common.MultiMeterInterface
import de.zalriza.efa.api.models.smarthome.common.OnOffInterface
import de.zalriza.efa.api.models.smarthome.common.ProductCategory
import de.zalriza.efa.api.models.smarthome.common.SmartMeterInterface
import de.zalriza.efa.api.models.smarthome.common.SmartMeterState
import de.zalriza.efa.api.models.smarthome.common.TemperatureInterface
import de.zalriza.efa.api.models.smarthome.common.ThermostatInterface
import de.zalriza.efa.api.models.smarthome.common.ThermostatState
import de.zalriza.efa.api.models.smarthome.common.Unit
import de.zalriza.efa.api.models.smarthome.common.UnitType
import logging.LoggerFacade
import thermostat.AlertUnitOverview
import thermostat.ButtonUnitBase
import thermostat.ButtonUnitOverview
import thermostat.ColorModeSupport
import thermostat.ColorUnitOverview
import thermostat.HumidityUnitOverview
import thermostat.LevelUnitOverview
import thermostat.MotorBlindUnitOverview
import thermostat.OnOffUnitOverview
import thermostat.PowerMeterUnitOverview
import thermostat.SmartMeterUnitOverview
import thermostat.SmartMeterUnitState
import thermostat.SwitchUnitOverview
import thermostat.TemperatureUnitOverview
import thermostat.ThermostatUnitOverview
import java.util.concurrent.TimeUnit

/**
 * The when has no else branch, so a new UnitType constant stops the build until it is mapped here.
 * Each constant maps to the DeviceType2 constant of the same meaning, and GLASS_BREAK_DETECTOR
 * goes to the constant spelled GLAS_BREAK_DETECTOR.
 */
private fun UnitType.toDeviceCategory(): DeviceEntry.DeviceType2 {
    return when (this) {
        UnitType.GENERIC -> DeviceEntry.DeviceType2.GENERIC
        UnitType.AVM_WIDGET_BUTTON -> DeviceEntry.DeviceType2.AVM_WIDGET_BUTTON
        UnitType.AVM_BUTTON -> DeviceEntry.DeviceType2.AVM_BUTTON
        UnitType.AVM_PLUG_SOCKET -> DeviceEntry.DeviceType2.AVM_PLUG_SOCKET
        UnitType.AVM_THERMOSTAT -> DeviceEntry.DeviceType2.AVM_THERMOSTAT
        UnitType.AVM_METER -> DeviceEntry.DeviceType2.AVM_METER
        UnitType.AVM_METER_FEED_IN -> DeviceEntry.DeviceType2.AVM_METER_FEED_IN
        UnitType.BLIND_GROUP -> DeviceEntry.DeviceType2.BLIND_GROUP
        UnitType.SWITCHABLE_GROUP -> DeviceEntry.DeviceType2.SWITCHABLE_GROUP
        UnitType.THERMOSTAT_GROUP -> DeviceEntry.DeviceType2.THERMOSTAT_GROUP
        UnitType.OTHER_GROUP -> DeviceEntry.DeviceType2.OTHER_GROUP
        UnitType.SIMPLE_ON_OFF_SWITCHABLE -> DeviceEntry.DeviceType2.SIMPLE_ON_OFF_SWITCHABLE
        UnitType.SIMPLE_LEVEL_CONTROLLABLE -> DeviceEntry.DeviceType2.SIMPLE_LEVEL_CONTROLLABLE
        UnitType.SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE -> DeviceEntry.DeviceType2.SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE
        UnitType.AC_OUTLET -> DeviceEntry.DeviceType2.AC_OUTLET
        UnitType.AC_OUTLET_SIMPLE_POWER_METERING -> DeviceEntry.DeviceType2.AC_OUTLET_SIMPLE_POWER_METERING
        UnitType.SIMPLE_LIGHT -> DeviceEntry.DeviceType2.SIMPLE_LIGHT
        UnitType.DIMMABLE_LIGHT -> DeviceEntry.DeviceType2.DIMMABLE_LIGHT
        UnitType.DIMMER_SWITCH -> DeviceEntry.DeviceType2.DIMMER_SWITCH
        UnitType.SIMPLE_DOOR_LOCK -> DeviceEntry.DeviceType2.SIMPLE_DOOR_LOCK
        UnitType.SIMPLE_DOOR_BELL -> DeviceEntry.DeviceType2.SIMPLE_DOOR_BELL
        UnitType.SIMPLE_TEMPERATURE_SENSOR -> DeviceEntry.DeviceType2.SIMPLE_TEMPERATURE_SENSOR
        UnitType.SIMPLE_HUMIDITY_SENSOR -> DeviceEntry.DeviceType2.SIMPLE_HUMIDITY_SENSOR
        UnitType.SIMPLE_BUTTON -> DeviceEntry.DeviceType2.SIMPLE_BUTTON
        UnitType.COLOR_BULB -> DeviceEntry.DeviceType2.COLOR_BULB
        UnitType.DIMMABLE_COLOR_BULB -> DeviceEntry.DeviceType2.DIMMABLE_COLOR_BULB
        UnitType.BLIND -> DeviceEntry.DeviceType2.BLIND
        UnitType.LAMELLAR -> DeviceEntry.DeviceType2.LAMELLAR
        UnitType.SIMPLE_DETECTOR -> DeviceEntry.DeviceType2.SIMPLE_DETECTOR
        UnitType.DOOR_OPEN_CLOSE_DETECTOR -> DeviceEntry.DeviceType2.DOOR_OPEN_CLOSE_DETECTOR
        UnitType.WINDOW_OPEN_CLOSE_DETECTOR -> DeviceEntry.DeviceType2.WINDOW_OPEN_CLOSE_DETECTOR
        UnitType.MOTION_DETECTOR -> DeviceEntry.DeviceType2.MOTION_DETECTOR
        UnitType.SMOKE_DETECTOR -> DeviceEntry.DeviceType2.SMOKE_DETECTOR
        UnitType.GAS_DETECTOR -> DeviceEntry.DeviceType2.GAS_DETECTOR
        UnitType.FLOOD_DETECTOR -> DeviceEntry.DeviceType2.FLOOD_DETECTOR
        UnitType.GLASS_BREAK_DETECTOR -> DeviceEntry.DeviceType2.GLAS_BREAK_DETECTOR
        UnitType.VIBRATION_DETECTOR -> DeviceEntry.DeviceType2.VIBRATION_DETECTOR
        UnitType.SIREN -> DeviceEntry.DeviceType2.SIREN
        UnitType.USER_INTERFACE -> DeviceEntry.DeviceType2.USER_INTERFACE
        UnitType.GENERIC_APPLICATION_LOGIC -> DeviceEntry.DeviceType2.GENERIC_APPLICATION_LOGIC
    }
}

/**
 * Maps each ProductCategory to the SmartHomeDevice2 category of the same name. With no else
 * branch, a new constant must be added here before the code compiles.
 */
private fun ProductCategory.toDeviceCategory(): SmartHomeDevice2.DeviceCategory {
    return when (this) {
        ProductCategory.BLIND -> SmartHomeDevice2.DeviceCategory.BLIND
        ProductCategory.CONTROL -> SmartHomeDevice2.DeviceCategory.CONTROL
        ProductCategory.LAMP -> SmartHomeDevice2.DeviceCategory.LAMP
        ProductCategory.OTHER -> SmartHomeDevice2.DeviceCategory.OTHER
        ProductCategory.SENSOR -> SmartHomeDevice2.DeviceCategory.SENSOR
        ProductCategory.SOCKET -> SmartHomeDevice2.DeviceCategory.SOCKET
        ProductCategory.THERMOSTAT -> SmartHomeDevice2.DeviceCategory.THERMOSTAT
    }
}

/**
 * Group categories map onto the shared DeviceCategory enum, not the SmartHomeDevice2 one used for
 * devices.
 */
private fun GroupCategory.toDeviceCategory(): DeviceCategory {
    return when (this) {
        GroupCategory.BLIND -> DeviceCategory.BLIND
        GroupCategory.OTHER -> DeviceCategory.OTHER
        GroupCategory.SWITCHABLE -> DeviceCategory.SWITCHABLE
        GroupCategory.THERMOSTAT -> DeviceCategory.THERMOSTAT
    }
}

/**
 * Maps one to one by name. mapToSmartMeterUnitStates calls this once per reported state.
 */
private fun SmartMeterState.toDeviceState(): DeviceState {
    return when (this) {
        SmartMeterState.REDUCED_RESOLUTION -> DeviceState.REDUCED_RESOLUTION
        SmartMeterState.NO_VALID_DATA -> DeviceState.NO_VALID_DATA
        SmartMeterState.NO_DATA -> DeviceState.NO_DATA
        SmartMeterState.TEMPORARY_NO_DATA -> DeviceState.TEMPORARY_NO_DATA
        SmartMeterState.NEW_METER_DETECTED -> DeviceState.NEW_METER_DETECTED
        SmartMeterState.SCATTERED_LIGHT -> DeviceState.SCATTERED_LIGHT
    }
}

/**
 * Renames thermostat states to adaptation errors, for example NO_ADAPT becomes ADAPTATION_FAILED
 * and VALVE_MOTION becomes VALVE_BLOCKED. UNKNOWN maps to UNKNOWN.
 */
private fun ThermostatState.toAdaptationError(): ThermostatUnit.AdaptationError {
    return when (this) {
        ThermostatState.NO_ERROR -> ThermostatUnit.AdaptationError.NO_ERROR
        ThermostatState.NO_ADAPT -> ThermostatUnit.AdaptationError.ADAPTATION_FAILED
        ThermostatState.VALVE_SHORT -> ThermostatUnit.AdaptationError.VALVE_TRAVEL_TOO_SHORT
        ThermostatState.VALVE_MOTION -> ThermostatUnit.AdaptationError.VALVE_BLOCKED
        ThermostatState.VALVE_INSTALL_RUN -> ThermostatUnit.AdaptationError.INSTALLATION_IN_PREPARATION
        ThermostatState.VALVE_INSTALL -> ThermostatUnit.AdaptationError.INSTALLATION_MODE
        ThermostatState.VALVE_ADAPT -> ThermostatUnit.AdaptationError.ADAPTATION_IN_PROGRESS
        ThermostatState.UNKNOWN -> ThermostatUnit.AdaptationError.UNKNOWN
    }
}

/**
 * Builds exactly one SubDevice per input unit, in input order. Only the parent ids depend on
 * isGroupUnit.
 */
fun List<Unit>.mapToUnits(): List<SubDevice> {
    return map { efaUnit ->

        // the parent of a unit is either a group or a device
        val parentDeviceId: String?
        val parentGroupId: String?
        if (efaUnit.isGroupUnit) {
            // For a group unit, parentUid holds the group's uid, so it fills the group slot and
            // the device slot stays null.
            parentDeviceId = null
            parentGroupId = efaUnit.parentUid
        } else {
            // For a device unit, parentUid is the device uid. After splitSubDevices this is the
            // unit's own uid.
            parentDeviceId = efaUnit.parentUid
            parentGroupId = null
        }
        // The unit's groupUid is passed in as well as the chosen parent group id, so a device unit
        // can still report group membership.
        SubDevice(
            efaUnit.uid,
            efaUnit.etsiId,
            parentDeviceId,
            parentGroupId,
            efaUnit.groupUid,
            efaUnit.name,
            0,
            efaUnit.unitType.toDeviceCategory(),
            efaUnit.isConnected
        )
    }
}

/**
 * Each group gets the same boxId. A null name becomes an empty string. The timestamp is read
 * separately for every group, so entries in one call can differ by a few milliseconds.
 */
fun List<Group>.mapToGroups(boxId: Long): List<Group2> =
    map {
        Group2(
            it.uid,
            boxId,
            it.name ?: "",
            null,
            it.isConnected,
            0,
            it.isSynchronized,
            System.currentTimeMillis(),
            it.etsiId,
            it.groupCategory.toDeviceCategory()
        )
    }


/**
 * Returns mapped devices first and mapped units second. Both come from the split lists, never from
 * the raw input.
 */
fun toDevicesAndUnits(
    boxId: Long,
    devices: List<Device>,
    units: List<Unit>
): Pair<List<Device2>, List<SubDevice>> {
    // Splitting must come before mapping, because it swaps some devices for per-unit devices and
    // rewrites those units' parentUid values.
    val splittedDevices = splitSubDevices(devices, units)

    val splitDevices = splittedDevices.first
    val splitUnits = splittedDevices.second


    // Devices derived from units carry the unit uid as their own uid, and that is what the
    // re-parented units point to.
    val outputDevices = splitDevices.mapToDevice2s(boxId)
    val outputUnits = splitUnits.mapToUnits()


    return outputDevices to outputUnits
}

/**
 * Produces the overviews of every interface present on every unit, flattened into one list. The
 * order is unit by unit, and within a unit: temperature, thermostat, alert, power meter, switch,
 * on/off, humidity, blind, level, button, colour, smart meter.
 */
fun List<Unit>.mapToUnitFunctions(): List<ButtonUnitBase> {
    // Nullable so that each absent interface can be added as null and dropped in one pass at the
    // end.
    val unitFunctions = mutableListOf<ButtonUnitBase?>()
    for (efaUnit in this) {
        val unitUid = efaUnit.uid
        val temperatureInterface: TemperatureInterface? = efaUnit.interfaces.temperatureInterface
        // The safe call yields null when the unit has no such interface. The same pattern repeats
        // for every interface below.
        unitFunctions.add(temperatureInterface?.mapToTemperatureBaseUnitOverview(unitUid))
        val thermostatInterface: ThermostatInterface? = efaUnit.interfaces.thermostatInterface
        unitFunctions.add(thermostatInterface?.mapToThermostatBaseUnitOverview(unitUid))
        val alertInterface: AlertInterface? = efaUnit.interfaces.alertInterface
        unitFunctions.add(alertInterface?.mapToAlertBaseUnitOverview(unitUid))
        val multiMeterInterface: MultiMeterInterface? = efaUnit.interfaces.multiMeterInterface
        // Feed-in meters get a cost per kWh of 7.94, all other meters 40. The value is passed
        // through as the price unchanged.
        val costPerKwh = if (efaUnit.unitType == UnitType.AVM_METER_FEED_IN) {
            7.94f
        } else {
            40f
        }
        // costPerKwh is computed for every unit but only used when a multi-meter interface exists.
        unitFunctions.add(multiMeterInterface?.mapToPowerMeterBaseUnitOverview(unitUid, costPerKwh))
        val onOffInterface: OnOffInterface? = efaUnit.interfaces.onOffInterface
        // An on/off interface gives two entries, a SwitchUnitOverview and an OnOffUnitOverview,
        // both keyed by the same unit uid.
        unitFunctions.add(onOffInterface?.mapToSwitchBaseUnitOverview(unitUid))
        unitFunctions.add(onOffInterface?.mapToOnOffBaseUnitOverview(unitUid))
        val humidityInterface: HumidityInterface? = efaUnit.interfaces.humidityInterface
        unitFunctions.add(humidityInterface?.mapToHumidityBaseUnitOverview(unitUid))
        val blindInterface: BlindInterface? = efaUnit.interfaces.blindInterface
        unitFunctions.add(blindInterface?.mapToMotorBlindBaseUnitOverview(unitUid))
        val levelInterface: LevelInterface? = efaUnit.interfaces.levelInterface
        unitFunctions.add(levelInterface?.mapToLevelBaseUnitOverview(unitUid))
        val buttonInterface: ButtonInterface? = efaUnit.interfaces.buttonInterface
        unitFunctions.add(buttonInterface?.mapToButtonBaseUnitOverview(unitUid))
        val colorControlInterface: ColorControlInterface? = efaUnit.interfaces.colorControlInterface
        unitFunctions.add(colorControlInterface?.mapToColorBaseUnitOverview(unitUid))
        val smartMeterInterface: SmartMeterInterface? = efaUnit.interfaces.smartMeterInterface
        unitFunctions.add(smartMeterInterface?.mapToSmartMeterUnitOverview(unitUid))
    }

    // Keeps only the non-null overviews. A unit with no known interface contributes nothing.
    val butnonNull = mutableListOf<ButtonUnitBase>()
    unitFunctions.forEach {
        it?.let {
            butnonNull.add(it)
        }
    }
    return butnonNull.toList()
}

/**
 * All devices get the passed boxId and a timestamp read at mapping time. The remaining fields are
 * copied as they are, apart from the category conversion.
 */
private fun List<Device>.mapToDevice2s(boxId: Long): List<Device2> =
    map {
        Device2(
            it.uid,
            it.etsiId,
            boxId,
            it.name,
            it.productName,
            it.manufacturer,
            it.firmwareVersion,
            it.isConnected,
            0,
            System.currentTimeMillis(),
            it.batteryValue,
            it.isBatteryLow,
            it.productCategory.toDeviceCategory(),
            it.isBatteryPowered,
            it.isExternallyPowered
        )
    }

/**
 * Each state becomes one SmartMeterUnitState tied to the same unit uid, in input order.
 */
private fun List<SmartMeterState>.mapToSmartMeterUnitStates(unitUid: String): List<SmartMeterUnitState> =
    this.map {
        SmartMeterUnitState(
            unitUid,
            it.toDeviceState()
        )
    }

/**
 * The unit uid is passed for both leading constructor parameters. The other overview builders
 * below do the same.
 */
private fun AlertInterface.mapToAlertBaseUnitOverview(unitUid: String): AlertUnitOverview =
    AlertUnitOverview(
        unitUid,
        unitUid,
        state = when {
            // When alerts is null, the safe call gives null, and null != false is true, so the
            // state is 0. A list holding NONE, UNKNOWN or CLOSED also gives 0, because these are
            // checked first.
            alerts?.contains(AlertType.NONE) != false -> 0
            alerts?.contains(AlertType.UNKNOWN) != false -> 0
            alerts?.contains(AlertType.CLOSED) != false -> 0
            // Order decides the result: [OBSTACLE, TEMPERATURE] gives 1, [TEMPERATURE] alone gives
            // 2, and an empty list falls to else and gives 1.
            alerts?.contains(AlertType.OBSTACLE) != false -> 1
            alerts?.contains(AlertType.TEMPERATURE) != false -> 2
            else -> 1
        },
        // A box that knows no alert time reports 0: stored as -1, the app's "no timestamp".
        lastUpdateTimeStamp = lastAlertTime?.takeIf { it != 0 }?.toLong() ?: -1L
    )

/**
 * A missing lastEventTime stays null here, unlike the alert timestamp, which falls back to -1.
 */
private fun ButtonInterface.mapToButtonBaseUnitOverview(unitUid: String): ButtonUnitOverview =
    ButtonUnitOverview(
        unitUid,
        unitUid,
        lastEventTime?.toLong()
    )

/**
 * Palette values and live HS values are read from separate objects. Either can be null, and then
 * its two fields are null.
 */
private fun ColorControlInterface.mapToColorBaseUnitOverview(unitUid: String): ColorUnitOverview {
    val activeHsColorPreset: ActiveHsColorPreset? = activeHsColorPreset
    val hsColor: HsColor? = hsColor

    // isDefaultColorActive is true exactly when a palette hue is present. Palette saturation alone
    // does not count.
    return ColorUnitOverview(
        unitUid,
        unitUid,
        saturationCustomValue = activeHsColorPreset?.saturationFromPalette,
        hueCustomValue = activeHsColorPreset?.hueFromPalette,
        saturation = hsColor?.saturation,
        hue = hsColor?.hue,
        colorTemperature = colorTemperature,
        currentMode = currentColorMode.mapToColorMode(),
        isDefaultColorActive = activeHsColorPreset?.hueFromPalette != null,
        isCustomColorConfigurationSupported = isCustomColorSupported
    ).apply {
        // Set after construction through apply. A null list of supported modes yields an empty
        // list, and each mode is tagged with the unit uid.
        entries = supportedColorModes?.map { ColorModeSupport(unitUid, it.mapToColorMode()) }.orEmpty()
    }
}

/**
 * The receiver is nullable. Null and any mode other than the two named ones map to UNKNOWN.
 * HUE_SATURATION is shown as RGB.
 */
private fun ColorMode?.mapToColorMode(): ColorUnit.ColorMode = when (this) {
    ColorMode.HUE_SATURATION -> ColorUnit.ColorMode.RGB
    ColorMode.TEMPERATURE -> ColorUnit.ColorMode.COLOR_TEMPERATURE
    else -> ColorUnit.ColorMode.UNKNOWN
}

/**
 * relativeHumidity is passed through without scaling.
 */
private fun HumidityInterface.mapToHumidityBaseUnitOverview(unitUid: String): HumidityUnitOverview =
    HumidityUnitOverview(
        unitUid,
        unitUid,
        relativeHumidity = relativeHumidity
    )

/**
 * The level value is passed through unchanged.
 */
private fun LevelInterface.mapToLevelBaseUnitOverview(unitUid: String): LevelUnitOverview =
    LevelUnitOverview(
        unitUid,
        unitUid,
        level = this.level
    )

/**
 * Carries only the uid. No blind fields are read from the interface.
 */
private fun BlindInterface.mapToMotorBlindBaseUnitOverview(unitUid: String): MotorBlindUnitOverview =
    MotorBlindUnitOverview(
        unitUid,
        unitUid
    )

/**
 * Only an explicit true counts as on. False and null both give false.
 */
private fun OnOffInterface.mapToOnOffBaseUnitOverview(unitUid: String): OnOffUnitOverview =
    OnOffUnitOverview(
        unitUid,
        unitUid,
        isTurnedOn = onOff == true
    )

/**
 * The price is the value chosen by the caller, not read from the interface. Power, voltage and
 * energy are copied without conversion.
 */
private fun MultiMeterInterface.mapToPowerMeterBaseUnitOverview(
    unitUid: String,
    price: Float?
): PowerMeterUnitOverview =
    PowerMeterUnitOverview(
        unitUid,
        unitUid,
        power = power,
        voltage = voltage,
        energy = energy,
        price = price
    )

/**
 * A null state list yields an empty list rather than null.
 */
private fun SmartMeterInterface.mapToSmartMeterUnitOverview(unitUid: String): SmartMeterUnitOverview =
    SmartMeterUnitOverview(
        unitUid,
        unitUid
    ).apply {
        units = smartMeterStates?.mapToSmartMeterUnitStates(unitUid).orEmpty()
    }

/**
 * Encodes on/off as an integer: true gives 1, and false or null give 0. The lock flag is true only
 * for an explicit true.
 */
private fun OnOffInterface.mapToSwitchBaseUnitOverview(unitUid: String): SwitchUnitOverview =
    SwitchUnitOverview(
        unitUid,
        unitUid,
        state = if (onOff == true) 1 else 0,
        isLockedBySoftware = isLockedDeviceApi == true
    )

/**
 * Scales Celsius by ten and truncates toward zero: 21.5 gives 215, 21.57 gives 215, -0.55 gives
 * -5. A missing value stays null.
 */
private fun TemperatureInterface.mapToTemperatureBaseUnitOverview(unitUid: String): TemperatureUnitOverview =
    TemperatureUnitOverview(
        unitUid,
        unitUid,
        temperature = celsius?.let { (it * 10).toInt() }
    )

/**
 * Missing targets behave differently: a missing set point stays null, while missing comfort,
 * reduced and next-change temperatures become -1. Missing flags become false.
 */
private fun ThermostatInterface.mapToThermostatBaseUnitOverview(unitUid: String): ThermostatUnitOverview {
    // End times are read up front because the boost and window-open objects are themselves
    // optional.
    val windowOpenEndTime: Int? = windowOpen?.endTime
    val boostEndTime: Int? = boost?.endTime
    // nextChange time is only widened to Long. The boost and window-open end times are also
    // multiplied from seconds to milliseconds.
    return ThermostatUnitOverview(
        unitUid,
        unitUid,
        temperatureTarget = setPointTemperature?.toTemperatureCode(),
        temperatureComfort = comfortTemperature?.toTemperatureCode() ?: -1,
        temperatureEnergySaving = reducedTemperature?.toTemperatureCode() ?: -1,
        isLockedBySoftware = isLockedDeviceApi ?: false,
        isLockedByHardware = isLockedDeviceLocal ?: false,
        thermostatState = thermostatState?.toAdaptationError(),
        nextChange = nextChange?.changeTime?.toLong(),
        nextChangeTemperatureTarget = nextChange?.temperatureChange?.toTemperatureCode() ?: -1,
        isHolidayModeActive = isHolidayActive ?: false,
        isSummerModeActive = isSummertimeActive ?: false,
        isBoostModeActive = boost?.enabled ?: false,
        boostModeEndTimestamp = boostEndTime?.let { TimeUnit.SECONDS.toMillis(it.toLong()) },
        isAntiFreezeModeActive = windowOpen?.enabled ?: false,
        antiFreezeModeEndTimestamp = windowOpenEndTime?.let {
            // Only positive window-open end times are converted: 1800 gives 1,800,000. Zero or a
            // negative value passes through unchanged, whereas boost converts every value, with 0
            // staying 0.
            when {
                it > 0 -> TimeUnit.SECONDS.toMillis(it.toLong())
                else -> it.toLong()
            }
        },
        isAdaptiveHeatingEnabled = isAdaptiveHeatingEnabled,
        isAdaptiveHeatingRunning = isAdaptiveHeatingRunning
    )
}

/**
 * Splits devices that have more than one unit with an on/off interface or more than one unit with a thermostat
 * interface into one device per unit.
 * @return A pair containing the list of the devices (including the unchanged devices and the derived devices) and
 * the list of the units, re-parented to the derived devices where a device was split.
 */
private fun splitSubDevices(efaDevices: List<Device>, efaSubDevices: List<Unit>): Pair<List<Device>, List<Unit>> {
    // Collects the resulting devices in input order. A split device's derived devices take its
    // place in that order.
    val newSubDevicesList = mutableListOf<Device>()
    // A mutable copy, so re-parented units can replace their originals without changing the
    // caller's list.
    val newUnitsList = efaSubDevices.toMutableList()
    for (efaDevice in efaDevices) {
        // Matches units by parentUid against the original unit list, so each device scans every
        // unit.
        val unitsPerDevice = efaSubDevices.filter { efaUnit -> efaUnit.parentUid == efaDevice.uid }
        var thermoStatCounter = 0
        var onOffCounter = 0
        // A device with zero or one unit is never split and falls through to be kept as it is.
        if (unitsPerDevice.size > 1) {
            for (unit in unitsPerDevice) {
                if (unit.interfaces.onOffInterface != null) {
                    onOffCounter++
                }
                if (unit.interfaces.thermostatInterface != null) {
                    thermoStatCounter++
                }
            }
            // Example: device D with units U1 and U2 (on/off) and U3 (temperature) gives
            // onOffCounter 2. D is dropped and U1, U2 and U3 each become a device, including U3,
            // which has no on/off interface.
            if (thermoStatCounter >= 2 || onOffCounter >= 2) {
                LoggerFacade.instance.logText(
                    "Detected device with multiple functional sub-devices (${efaDevice.productName}). Remove actual device and use sub-devices as devices instead"
                )
                // The map lambda has side effects on newUnitsList as well as building each derived
                // device.
                newSubDevicesList.addAll(unitsPerDevice.map {
                    // The re-parented copy is appended at the end, so split units move behind all
                    // the others in the returned unit list.
                    newUnitsList.remove(it)
                    newUnitsList.add(
                        it.copy(
                            parentUid = it.uid
                        )
                    ) // re-parent the unit to the device derived from it
                    // The derived device takes the unit's uid, ain and name, lists only that unit,
                    // and inherits every other field from the device being split.
                    Device(
                        it.uid,
                        it.ain,
                        it.name,
                        efaDevice.productName,
                        efaDevice.manufacturer,
                        efaDevice.firmwareVersion,
                        efaDevice.isConnected,
                        efaDevice.productCategory,
                        efaDevice.batteryValue,
                        efaDevice.isBatteryLow,
                        listOf(it.uid),
                        efaDevice.batteryState,
                        efaDevice.icons,
                        efaDevice.isDeviceSubscribedLocally,
                        efaDevice.lastConnectionTime,
                        efaDevice.radioBaseSerial,
                        efaDevice.isUpdateAvailable,
                        efaDevice.pushMail,
                        efaDevice.etsiId
                    )
                })
                // Skips adding the original device, so its uid no longer appears in the device
                // list.
                continue
            }
        }
        // Reached for devices with at most one unit, or with fewer than two on/off and fewer than
        // two thermostat units.
        newSubDevicesList.add(efaDevice)
    }
    // Unit parent ids in the second list match the device uids in the first, including those of
    // the derived devices.
    return newSubDevicesList to newUnitsList
}
