/*
 * Converts the raw smart home list, template, trigger, statistics and color models into the app's
 * general Unit, Device, Group, Template, Trigger, statistics and color-defaults models. The
 * functionBitmask drives most decisions: the hasFunctionBitN helpers test single bits, and small
 * predicates built on them pick device product categories, group categories and unit types.
 * Devices that carry etsiUnitInfo are units of another device, linked by etsiDeviceId, while
 * switch devices are split into one button Unit per button. buildInterfaces assembles each
 * optional interface from whichever sub-models are present, and statistics values are scaled by a
 * per-kind multiplier, with power scaled by 10 and the others by 1.
 */
package de.zalriza.efa.api.models.smarthome.converters

import de.zalriza.efa.api.models.smarthome.Blind
import de.zalriza.efa.api.models.smarthome.ColorControl
import de.zalriza.efa.api.models.smarthome.ScenarioKey
import de.zalriza.efa.api.models.smarthome.SmartHomeBase
import de.zalriza.efa.api.models.smarthome.SmartHomeDevice
import de.zalriza.efa.api.models.smarthome.SmartHomeGroup
import de.zalriza.efa.api.models.smarthome.SmartHomeList
import de.zalriza.efa.api.models.smarthome.SmartHomeTemplateList
import de.zalriza.efa.api.models.smarthome.SmartHomeTrigger
import de.zalriza.efa.api.models.smarthome.SmartHomeTriggerList
import de.zalriza.efa.api.models.smarthome.StatisticModule
import de.zalriza.efa.api.models.smarthome.common.ActiveHsColorPreset
import de.zalriza.efa.api.models.smarthome.common.AlertInterface
import de.zalriza.efa.api.models.smarthome.common.AlertType
import de.zalriza.efa.api.models.smarthome.common.ApplyType
import de.zalriza.efa.api.models.smarthome.common.BlindInterface
import de.zalriza.efa.api.models.smarthome.common.BlindState
import de.zalriza.efa.api.models.smarthome.common.ButtonInterface
import de.zalriza.efa.api.models.smarthome.common.ColorControlInterface
import de.zalriza.efa.api.models.smarthome.common.ColorDefaults
import de.zalriza.efa.api.models.smarthome.common.ColorMode
import de.zalriza.efa.api.models.smarthome.common.Device
import de.zalriza.efa.api.models.smarthome.common.DeviceStatistics
import de.zalriza.efa.api.models.smarthome.common.Group
import de.zalriza.efa.api.models.smarthome.common.GroupCategory
import de.zalriza.efa.api.models.smarthome.common.HsColor
import de.zalriza.efa.api.models.smarthome.common.HsColorPreset
import de.zalriza.efa.api.models.smarthome.common.HumidityInterface
import de.zalriza.efa.api.models.smarthome.common.Interfaces
import de.zalriza.efa.api.models.smarthome.common.LevelInterface
import de.zalriza.efa.api.models.smarthome.common.MultiMeterInterface
import de.zalriza.efa.api.models.smarthome.common.NextChangeData
import de.zalriza.efa.api.models.smarthome.common.OnOffInterface
import de.zalriza.efa.api.models.smarthome.common.ProductCategory
import de.zalriza.efa.api.models.smarthome.common.ScenarioData
import de.zalriza.efa.api.models.smarthome.common.ScenarioType
import de.zalriza.efa.api.models.smarthome.common.SpecialModeData
import de.zalriza.efa.api.models.smarthome.common.StatisticsPeriod
import de.zalriza.efa.api.models.smarthome.common.StatisticsState
import de.zalriza.efa.api.models.smarthome.common.TemperatureData
import de.zalriza.efa.api.models.smarthome.common.TemperatureInterface
import de.zalriza.efa.api.models.smarthome.common.TemperatureMode
import de.zalriza.efa.api.models.smarthome.common.Template
import de.zalriza.efa.api.models.smarthome.common.TemplateData
import de.zalriza.efa.api.models.smarthome.common.ThermostatInterface
import de.zalriza.efa.api.models.smarthome.common.ThermostatState
import de.zalriza.efa.api.models.smarthome.common.Trigger
import de.zalriza.efa.api.models.smarthome.common.Unit
import de.zalriza.efa.api.models.smarthome.common.UnitType
import java.util.LinkedList

/**
 * Matched against productName by exact string equality. A device in this list counts as a
 * widget-button device, and buildButtonInterface gives it no ButtonInterface.
 */
private val dect440Models = listOf("FRITZ!DECT 440", "FRITZ!Smart Control 440")

/**
 * A device whose productName is in this list counts as a switch device no matter what its bitmask
 * holds, so it is expanded into button units.
 */
private val dect400Models = listOf("FRITZ!DECT 400", "FRITZ!Smart Control 400")

/**
 * Builds the [Interfaces] of a [SmartHomeBase] from its available function blocks.
 * @receiver [SmartHomeBase] device or group
 * @return [Interfaces] instance based on the [SmartHomeBase] properties
 */
fun SmartHomeBase.buildInterfaces(): Interfaces = Interfaces(
    levelInterface = buildLevelInterface(this),
    onOffInterface = buildOnOffInterface(this),
    multiMeterInterface = buildMultiMeterInterface(this),
    humidityInterface = buildHumidityInterface(this),
    temperatureInterface = buildTemperatureInterface(this),
    buttonInterface = buildButtonInterface(this),
    thermostatInterface = buildThermostatInterface(this),
    alertInterface = buildAlertInterface(this),
    blindInterface = buildBlindInterface(this),
    colorControlInterface = buildColorControlInterface(this)
)

/**
 * Null when the base has no levelControl; the percent value is copied unchanged.
 */
private fun buildLevelInterface(base: SmartHomeBase): LevelInterface? = base.levelControl?.let {
    LevelInterface(
        level = it.levelInPercent
    )
}

/**
 * Null without a powerMeter; power, voltage and energy are passed through without scaling.
 */
private fun buildMultiMeterInterface(base: SmartHomeBase): MultiMeterInterface? = base.powerMeter?.let {
    MultiMeterInterface(
        power = it.power,
        voltage = it.voltage,
        energy = it.energy
    )
}

/**
 * The full switch model takes precedence over simpleOnOff, and only it supplies the API lock flag.
 * A state of 1 means on, and any other value means off.
 */
private fun buildOnOffInterface(base: SmartHomeBase): OnOffInterface? = when {
    base.smartHomeSwitch != null -> {
        OnOffInterface(
            onOff = base.smartHomeSwitch.state == 1,
            isLockedDeviceApi = base.smartHomeSwitch.lock == 1
        )
    }
    // Reached only when there is no switch, so isLockedDeviceApi keeps the constructor default
    // here.
    base.simpleOnOff != null -> {
        OnOffInterface(
            onOff = base.simpleOnOff.state == 1
        )
    }
    else -> null
}

/**
 * The raw value is in tenths of a degree, so 215 becomes 21.5 °C.
 */
private fun buildTemperatureInterface(base: SmartHomeBase): TemperatureInterface? = base.temperature?.let {
    TemperatureInterface(
        celsius = it.celsius / 10.0f
    )
}

/**
 * Null unless an hkr model is present. The three temperatures go through toTemperatureData, so 253
 * and 254 become OFF and ON modes rather than degrees.
 */
private fun buildThermostatInterface(base: SmartHomeBase): ThermostatInterface? = base.hkr?.let { hkr ->
    val temperatureSetPoint: TemperatureData = hkr.temperatureTarget.toTemperatureData()
    val reducedTemperature: TemperatureData = hkr.temperatureEnergySave.toTemperatureData()
    val comfortTemperature: TemperatureData = hkr.temperatureComfort.toTemperatureData()
    // Only error codes 0 to 6 have a named state. Any other code, including a negative one, maps
    // to UNKNOWN.
    val thermostatState: ThermostatState = when (hkr.errorCode) {
        0 -> ThermostatState.NO_ERROR
        1 -> ThermostatState.NO_ADAPT
        2 -> ThermostatState.VALVE_SHORT
        3 -> ThermostatState.VALVE_MOTION
        4 -> ThermostatState.VALVE_INSTALL_RUN
        5 -> ThermostatState.VALVE_INSTALL
        6 -> ThermostatState.VALVE_ADAPT
        else -> ThermostatState.UNKNOWN
    }
    // nextChange is optional; when it is present, its temperature uses the same half-degree
    // encoding as the other hkr temperatures.
    val nextChange: NextChangeData? = if (hkr.nextChange != null) {
        NextChangeData(
            changeTime = hkr.nextChange.endPeriod,
            temperatureChange = hkr.nextChange.temperatureChange.toTemperatureData()
        )
    } else {
        null
    }
    // Boost and open-window are always built, even when inactive, so callers read the enabled flag
    // rather than testing for null.
    val boost = SpecialModeData(
        enabled = hkr.isBoostActive,
        endTime = hkr.boostActiveEndTime
    )
    val windowOpen = SpecialModeData(
        enabled = hkr.isOpenWindowDetected,
        endTime = hkr.openWindowActiveEndTime
    )

    ThermostatInterface(
        thermostatState = thermostatState,
        setPointTemperature = temperatureSetPoint,
        boost = boost,
        windowOpen = windowOpen,
        isAdaptiveHeatingRunning = hkr.adaptiveHeatingRunning,
        isHolidayActive = hkr.holidayConfigActive,
        isSummertimeActive = hkr.summerConfigActive,
        nextChange = nextChange,
        reducedTemperature = reducedTemperature,
        comfortTemperature = comfortTemperature,
        isLockedDeviceLocal = hkr.deviceLock == 1,
        isLockedDeviceApi = hkr.lock == 1,
        isAdaptiveHeatingEnabled = hkr.adaptiveHeatingEnabled
    )
}

/**
 * The raw values are in half degrees, so 42 becomes 21.0 °C. 254 and 253 are checked before the
 * numeric branch and carry no celsius, and null yields UNKNOWN.
 */
private fun Int?.toTemperatureData(): TemperatureData = when (this) {
    null -> TemperatureData(
        mode = TemperatureMode.UNKNOWN
    )
    254 -> TemperatureData(
        mode = TemperatureMode.ON
    )
    253 -> TemperatureData(
        mode = TemperatureMode.OFF
    )
    else -> TemperatureData(
        mode = TemperatureMode.TEMPERATURE,
        celsius = this.toFloat() / 2f
    )
}

/**
 * Each hasFunctionBitN helper tests the single bit whose value is N. For example, a mask of 320
 * (256 + 64) passes hasFunctionBit64 and hasFunctionBit256 and fails every other helper.
 */
private fun Int.hasFunctionBit16() = (this and 0b10000) != 0

private fun Int.hasFunctionBit32() = (this and 0b100000) != 0

private fun Int.hasFunctionBit512() = (this and 0b1000000000) != 0

private fun Int.hasFunctionBit128() = (this and 0b10000000) != 0

private fun Int.hasFunctionBit2() = (this and 0b10) != 0

private fun Int.hasFunctionBit256() = (this and 0b100000000) != 0

private fun Int.hasFunctionBit64() = (this and 0b1000000) != 0

private fun Int.hasFunctionBit262144() = (this and 0b1000000000000000000) != 0

private fun Int.hasFunctionBit8() = (this and 0b1000) != 0

private fun Int.hasFunctionBit131072() = (this and 0b100000000000000000) != 0

private fun Int.hasFunctionBit1048576() = (this and 0b100000000000000000000) != 0

private fun Int.hasFunctionBit65536() = (this and 0b10000000000000000) != 0

private fun Int.hasFunctionBit4() = (this and 0b100) != 0

private fun Int.hasFunctionBit32768() = (this and 0b1000000000000000) != 0

private fun Int.hasFunctionBit2097152() = (this and 0b1000000000000000000000) != 0

/**
 * Only exact (count, grid) pairs are recognised, for example 360 samples × 10 s for HOUR and 96 ×
 * 900 s for DAY. Any other pair, such as 48 × 1800, gives UNKNOWN.
 */
private fun StatisticModule.toStatisticsPeriod(): StatisticsPeriod = when (count to grid) {
    360 to 10 -> StatisticsPeriod.HOUR
    96 to 900 -> StatisticsPeriod.DAY
    7 to 86400 -> StatisticsPeriod.WEEK
    31 to 86400 -> StatisticsPeriod.MONTH
    12 to 2678400 -> StatisticsPeriod.YEAR
    24 to 2678400 -> StatisticsPeriod.TWO_YEARS
    else -> StatisticsPeriod.UNKNOWN
}

/**
 * Only standalone devices qualify, that is, those without etsiUnitInfo. buildUnits uses this test
 * as the last of its checks on the manufacturer branch.
 */
private fun SmartHomeDevice.isMeterDevice(): Boolean = etsiUnitInfo == null &&
    (functionBitmask.hasFunctionBit2() || functionBitmask.hasFunctionBit128())

/**
 * Blind wins over every other group category, because toGroups and groupsToUnits test this
 * predicate first.
 */
private fun SmartHomeGroup.isBlindGroup(): Boolean = functionBitmask.hasFunctionBit262144()

/**
 * A device from dect400Models always counts as a switch. Otherwise a widget-button device is
 * excluded first, so bit 32 or bit 8 alone is not enough for a device that is also in
 * dect440Models or has bit 2097152.
 */
private fun SmartHomeDevice.isSwitchDevice(): Boolean {
    if (dect400Models.contains(productName)) {
        return true
    }
    return !isWidgetButtonDevice() && etsiUnitInfo == null &&
        (functionBitmask.hasFunctionBit32() || functionBitmask.hasFunctionBit8())
}

/**
 * Devices from dect440Models qualify regardless of their mask. For other devices, bit 2097152
 * counts only when the device is not itself an etsi unit.
 */
private fun SmartHomeDevice.isWidgetButtonDevice(): Boolean {
    if (dect440Models.contains(productName)) {
        return true
    }
    return etsiUnitInfo == null && functionBitmask.hasFunctionBit2097152()
}

/**
 * Any one of the five bits is enough. This check runs after the blind check, so a group with both
 * bit 262144 and bit 512 is a blind group.
 */
private fun SmartHomeGroup.isSwitchableGroup(): Boolean = functionBitmask.hasFunctionBit512() ||
    functionBitmask.hasFunctionBit32768() ||
    functionBitmask.hasFunctionBit4() ||
    functionBitmask.hasFunctionBit65536() ||
    functionBitmask.hasFunctionBit131072()

/**
 * An exhaustive when over the source enum, so adding a new source constant causes a compile error
 * here until it is mapped.
 */
private fun Blind.EndPositionState.toBlindState(): BlindState = when (this) {
    Blind.EndPositionState.CONFIGURED -> BlindState.END_POSITION_CONFIGURED
    Blind.EndPositionState.NOT_CONFIGURED -> BlindState.END_POSITION_NOT_CONFIGURED
    Blind.EndPositionState.UNKNOWN -> BlindState.UNKNOWN
}

/**
 * Tested last among the named categories, so a group that also has a switchable bit is categorised
 * as switchable.
 */
private fun SmartHomeGroup.isThermostatGroup(): Boolean = functionBitmask.hasFunctionBit64()

/**
 * Maps the [de.zalriza.efa.api.models.smarthome.ColorDefaults] to the general [ColorDefaults].
 */
fun de.zalriza.efa.api.models.smarthome.ColorDefaults.toColorDefaults(): ColorDefaults {
    val colorTemperatures = colorTemperatureValues
    // Each colour in a container becomes its own preset, so presets are flattened across all
    // containers.
    val colorPresets = colorLists.toHsColorPresets()
    return ColorDefaults(
        colorTemperatures = colorTemperatures,
        hsColorPresets = colorPresets
    )
}

/**
 * Maps the [ColorMode] of the [ColorControl] model to the relevant [ColorMode].
 */
private fun ColorControl.ColorMode.toColorMode(): ColorMode = when (this) {
    // XY and UNKNOWN both collapse to UNKNOWN.
    ColorControl.ColorMode.COLOR_TEMPERATURE -> ColorMode.TEMPERATURE
    ColorControl.ColorMode.RGB -> ColorMode.HUE_SATURATION
    ColorControl.ColorMode.XY, ColorControl.ColorMode.UNKNOWN -> ColorMode.UNKNOWN
}

/**
 * Maps the [Set] of [ColorMode]s of the [ColorControl] model
 * to a [List] of the relevant [ColorMode]s.
 */
private fun Set<ColorControl.ColorMode>.toColorModes(): List<ColorMode> = map {
    // Order follows the set's iteration order. Because two source modes share a target, {XY,
    // UNKNOWN} becomes [UNKNOWN, UNKNOWN], so the list may hold duplicates.
    it.toColorMode()
}

/**
 * Maps the [de.zalriza.efa.api.models.smarthome.DeviceStatistics] to the relevant [DeviceStatistics].
 */
fun de.zalriza.efa.api.models.smarthome.DeviceStatistics.toDeviceStatistics(): DeviceStatistics = DeviceStatistics(
    temperature = temperature?.let { it.toStatisticModule(1) },
    voltage = voltage?.let { it.toStatisticModule(1) },
    power = power?.let { it.toStatisticModule(10) },
    energy = energy.map { it.toStatisticModule(1) },
    humidity = humidity?.let { it.toStatisticModule(1) }
)

/**
 * Maps the [ScenarioKey] to the relevant [ScenarioType].
 */
fun ScenarioKey?.toScenarioType(): ScenarioType? = when (this) {
    null -> null
    ScenarioKey.COMING -> ScenarioType.COMING
    ScenarioKey.LEAVING -> ScenarioType.LEAVING
    ScenarioKey.GENERIC -> ScenarioType.GENERIC
}

/**
 * Maps the [StatisticModule] to the relevant [de.zalriza.efa.api.models.smarthome.common.StatisticModule].
 *
 * @param statisticValueMultiplier value multiplier for the statistics values
 */
private fun StatisticModule.toStatisticModule(statisticValueMultiplier: Int = 1): de.zalriza.efa.api.models.smarthome.common.StatisticModule = de.zalriza.efa.api.models.smarthome.common.StatisticModule(
    values = this.values.map { it?.times(statisticValueMultiplier) },
    statisticsState = if (hasStats()) {
        // The state is VALID only when hasStats() is true and null otherwise. Period, interval and
        // count are still filled in either way, and null values keep their position after scaling.
        StatisticsState.VALID
    } else {
        null
    },
    period = toStatisticsPeriod(),
    interval = grid,
    count = count,
    dataTime = dataTime
)

/**
 * Maps the [SmartHomeTrigger] to the relevant [Trigger].
 *
 * @receiver [SmartHomeTrigger]
 */
fun SmartHomeTrigger.toTrigger(): Trigger = Trigger(
    uid = this@toTrigger.identifier,
    ain = this@toTrigger.identifier,
    name = this@toTrigger.name,
    isActive = this@toTrigger.isActive
)

/**
 * Takes the list entry from a SmartHome List request and creates [Unit] objects out of it.
 * @receiver [de.zalriza.efa.api.models.smarthome.SmartHomeList] containing groups and devices
 * @return list of [Unit] descriptions
 */
fun SmartHomeList.toUnits(): List<Unit> {
    // This reads the groups property, because the local val groups is declared only on the next
    // line. Device units come first in the result, then group units.
    val devices = devices?.buildUnits(groups) ?: emptyList()
    val groups = groups?.groupsToUnits() ?: emptyList()
    return devices + groups
}

/**
 * Maps the templates list from the list call
 */
fun SmartHomeTemplateList.toTemplates(): List<Template> =
    templates?.map { template ->
        val templateData = if (template.applyMask.subTemplates != true) {
            // Template data is built only when subTemplates is not true (false or null). Its
            // member uids list device identifiers first, then trigger identifiers.
            TemplateData(
                memberUids = template.devices.map { it.identifier } +
                    (template.triggers?.map { it.identifier } ?: emptyList()),
                isAutoCreated = template.autocreate
            )
        } else {
            null
        }

        // Apply types are appended in the fixed order of the checks below. Each mask flag counts
        // only when it is exactly true, so null is treated as off.
        val applyTypes = LinkedList<ApplyType>()

        // Feature Holiday Mode
        if (template.applyMask.hkrHolidays == true) {
            applyTypes.add(ApplyType.THERMOSTAT_HOLIDAYS)
        }

        // Feature Summer Mode
        if (template.applyMask.hkrSummer == true) {
            applyTypes.add(ApplyType.THERMOSTAT_SUMMER)
        }

        // Feature Temperature
        if (template.applyMask.hkrTemperature == true) {
            applyTypes.add(ApplyType.THERMOSTAT_TEMPERATURE)
        }

        // Feature Timer
        if (template.applyMask.hkrTimeTable == true) {
            applyTypes.add(ApplyType.THERMOSTAT_TIME_TABLE)
        }

        // Feature Manual Output Mode
        if (template.applyMask.relayManual == true) {
            applyTypes.add(ApplyType.RELAY_MANUAL)
        }

        // Feature Automatic Output Mode
        if (template.applyMask.relayAutomatic == true) {
            applyTypes.add(ApplyType.RELAY_AUTOMATIC)
        }

        // Feature Subtemplates
        if (template.applyMask.subTemplates == true) {
            applyTypes.add(ApplyType.SUB_TEMPLATES)
        }

        // Feature Dialing
        if (template.applyMask.dialhelper == true) {
            applyTypes.add(ApplyType.DIAL_HELPER)
        }

        // Feature Level
        if (template.applyMask.level == true) {
            applyTypes.add(ApplyType.LEVEL)
        }

        // Feature Color
        if (template.applyMask.color == true) {
            applyTypes.add(ApplyType.COLOR)
        }

        // Feature Timer Control
        if (template.applyMask.timerControl == true) {
            applyTypes.add(ApplyType.TIMER_CONTROL)
        }

        // Feature Switch Master
        if (template.applyMask.switchMaster == true) {
            applyTypes.add(ApplyType.SWITCH_MASTER)
        }

        // Feature HTTP Request
        if (template.applyMask.httpRequest == true) {
            applyTypes.add(ApplyType.HTTP_REQUEST)
        }

        // Feature TAM control
        if (template.applyMask.tamControl == true) {
            applyTypes.add(ApplyType.TAM_CONTROL)
        }

        // Feature Guest Wifi Control
        if (template.applyMask.guestWifi == true) {
            applyTypes.add(ApplyType.GUEST_WIFI)
        }

        // Feature WiFi master Control
        if (template.applyMask.mainWifi == true) {
            applyTypes.add(ApplyType.MAIN_WIFI)
        }

        // Feature sun simulation
        if (template.applyMask.sunSimulation == true) {
            applyTypes.add(ApplyType.SUN_SIMULATION)
        }

        // Feature custom notifications
        if (template.applyMask.customNotification == true) {
            applyTypes.add(ApplyType.CUSTOM_NOTIFICATION)
        }

        // Exactly one of template and scenario is non-null, since both depend on the same
        // subTemplates flag in opposite ways. uid and ain both carry the identifier.
        Template(
            uid = template.identifier,
            ain = template.identifier,
            name = template.name,
            applyTypes = applyTypes,
            template = templateData,
            scenario = if (template.applyMask.subTemplates == true) {
                // A scenario lists the identifiers of its sub-templates in their source order, and
                // an empty list when there are none.
                ScenarioData(
                    icon = template.metadata?.icon,
                    templateUids = template.subTemplates?.map { it.identifier } ?: emptyList(),
                    type = template.metadata?.type.toScenarioType()
                )
            } else {
                null
            }
        )
    } ?: emptyList()

/**
 * A null receiver or a null triggers list both give an empty list.
 */
fun SmartHomeTriggerList?.toTriggers(): List<Trigger> = this?.triggers?.map { smarthomeTrigger ->
    smarthomeTrigger.toTrigger()
} ?: emptyList()

/**
 * Only devices without etsiUnitInfo become Devices, but build still receives the whole list so it
 * can find the units that point back to each device.
 */
fun List<SmartHomeDevice>?.toDevices(): List<Device> = this?.asSequence()
    ?.filter { device ->
        device.isStandalone()
    }?.map { device ->
        build(this, device)
    }?.toList() ?: emptyList()

/**
 * Categories are chosen in order blind, switchable, thermostat, so the first matching bit wins.
 */
fun List<SmartHomeGroup>?.toGroups(units: List<Unit>): List<Group> = this?.map { group ->
    val groupCategory = when {
        group.isBlindGroup() -> {
            GroupCategory.BLIND
        }
        group.isSwitchableGroup() -> {
            GroupCategory.SWITCHABLE
        }
        group.isThermostatGroup() -> {
            GroupCategory.THERMOSTAT
        }
        else -> {
            GroupCategory.OTHER
        }
    }

    // Members are a comma-separated id string; "3,7" yields the ain of the units whose etsiId is 3
    // and 7. Ids without a matching unit are dropped, and an entry that is not an integer makes
    // toInt throw.
    val memberUnitUids = group.groupInfo?.members?.split(",")?.mapNotNull { etsiId ->
        units.firstOrNull { it.etsiId == etsiId.toInt() }?.ain
    } ?: emptyList()

    // isConnected is true only when present equals 1. uid, ain and unitUid all reuse the group
    // identifier.
    Group(
        uid = group.identifier,
        ain = group.identifier,
        isConnected = group.present == 1,
        isSynchronized = group.isSynchronizedGroup,
        groupCategory = groupCategory,
        name = group.name,
        unitUid = group.identifier,
        memberUnitUids = memberUnitUids,
        etsiId = group.id
    )
} ?: emptyList()

/**
 * Builds a [Device] representation from a [SmartHomeDevice] based on properties
 * such as function bit mask and child entities.
 * @param list all heterogeneous SmartHome device types from Homeautoswitch API
 * @param base the source [SmartHomeDevice] model to be transformed
 */
private fun build(
    list: List<SmartHomeDevice>,
    base: SmartHomeDevice
): Device {
    // device unit(s)
    val etsiDevices = list
        .filter { it.etsiUnitInfo != null && it.etsiUnitInfo.etsiDeviceId == base.id }
    // This is computed from the base device alone. The unit list below prefers etsi units over
    // buttons.
    val isSmartHomeSwitchDevice = base.isSwitchDevice()

    // A device with etsi units lists their identifiers. A switch device without units lists its
    // button identifiers. Any other device lists itself.
    val unitAins = when {
        etsiDevices.isNotEmpty() -> etsiDevices.map { it.identifier }
        isSmartHomeSwitchDevice -> base.buttons.map { it.identifier }
        else -> listOf(base.identifier)
    }

    // The unit masks are OR-ed together and replace the base mask. For example, units with masks 4
    // and 512 give 516, which is categorised as LAMP because the lamp check comes before the
    // socket check.
    val functionBitMask = if (etsiDevices.isNotEmpty()) {
        etsiDevices.fold(0) { acc, value -> acc.or(value.functionBitmask) }
    } else {
        base.functionBitmask
    }

    // The order of the branches sets precedence: blind, lamp, socket, control, thermostat, sensor,
    // then OTHER. A mask with both bit 64 and bit 8 is therefore CONTROL.
    val productCategory = when {
        functionBitMask.hasFunctionBit262144() -> {
            ProductCategory.BLIND
        }
        functionBitMask.hasFunctionBit4() ||
            functionBitMask.hasFunctionBit65536() ||
            functionBitMask.hasFunctionBit131072() -> {
            ProductCategory.LAMP
        }
        functionBitMask.hasFunctionBit512() ||
            functionBitMask.hasFunctionBit32768() -> {
            ProductCategory.SOCKET
        }
        // This branch also catches widget-button and switch devices by model list or by the base
        // mask, even when the folded unit mask shows none of these bits.
        functionBitMask.hasFunctionBit32() ||
            functionBitMask.hasFunctionBit8() ||
            base.isWidgetButtonDevice() ||
            base.isSwitchDevice() -> {
            ProductCategory.CONTROL
        }
        functionBitMask.hasFunctionBit64() -> {
            ProductCategory.THERMOSTAT
        }
        functionBitMask.hasFunctionBit2() ||
            functionBitMask.hasFunctionBit16() ||
            functionBitMask.hasFunctionBit1048576() ||
            functionBitMask.hasFunctionBit256() ||
            functionBitMask.hasFunctionBit128() -> {
            ProductCategory.SENSOR
        }
        else -> {
            ProductCategory.OTHER
        }
    }

    // A null name becomes an empty string. isConnected requires present to equal exactly 1.
    return Device(
        uid = base.identifier,
        ain = base.identifier,
        name = base.name ?: "",
        productName = base.productName,
        manufacturer = base.manufacturer,
        firmwareVersion = base.firmwareVersion,
        isConnected = base.present == 1,
        productCategory = productCategory,
        batteryValue = base.battery,
        isBatteryLow = base.batteryLow,
        unitUids = unitAins,
        etsiId = base.id
    )
}

/**
 * Standalone means the entry is not a unit of another device.
 */
private fun SmartHomeDevice.isStandalone(): Boolean = etsiUnitInfo == null

/**
 * Builds a list of [Unit] objects from a group of [SmartHomeDevice]s
 * and their associated [SmartHomeGroup]s.
 * It processes devices differently based on their characteristics,
 * such as whether they are part of a group or a switch device.
 *
 * @param groups list of [SmartHomeGroup] objects
 * @return a list of [Unit] objects representing the devices
 */
fun List<SmartHomeDevice>.buildUnits(groups: List<SmartHomeGroup>): List<Unit> {
    // Entries with etsiUnitInfo are units of some parent device.
    val etsiDeviceUnits = this.filter { it.etsiUnitInfo != null }
    val switchDevices = this.filter { it.isSwitchDevice() }
    // Keeps every etsi unit, plus each device that no unit points back to, then removes switch
    // devices. A parent with units is thus represented only by its units, and a switch device only
    // by its buttons.
    val devices = this.filter {
        it in etsiDeviceUnits || etsiDeviceUnits.none { etsi -> etsi.etsiUnitInfo?.etsiDeviceId == it.id }
    }.filter { it !in switchDevices }

    // This maps group identifier to member ids. A group without groupInfo maps to null and never
    // matches below, and a member entry that is not an integer makes toInt throw.
    val groupIds = groups.associate { it.identifier to it.groupInfo?.members?.split(",")?.map { id -> id.toInt() } }

    // Each button of a switch device becomes an AVM_BUTTON unit under that device. The !! makes a
    // switch device with a null identifier throw.
    val buttonUnits = switchDevices.flatMap { base ->
        base.buttons.map { button ->
            Unit(
                uid = button.identifier,
                ain = button.identifier,
                name = button.name ?: "",
                isGroupUnit = false,
                parentUid = base.identifier!!,
                interfaces = Interfaces(
                    buttonInterface = ButtonInterface(
                        lastEventTime = button.lastPressedTimestamp?.toInt()
                    )
                ),
                unitType = UnitType.AVM_BUTTON,
                isConnected = base.present == 1,
                deviceUid = base.identifier,
                groupUid = null
            )
        }
    }

    // parentUid and deviceUid point to the parent device when etsiDeviceId matches an entry's id,
    // and to the unit's own identifier otherwise. groupUid is the first group whose members
    // contain the unit's id. Button units are appended after these units.
    return devices.map { base ->
        Unit(
            uid = base.identifier,
            ain = base.identifier,
            name = base.name ?: "",
            isGroupUnit = false,
            parentUid = (this.firstOrNull { it.id == base.etsiUnitInfo?.etsiDeviceId }?.identifier
                ?: base.identifier)!!,
            interfaces = base.buildInterfaces(),
            unitType = when {
                // Unit type codes not listed below become GENERIC.
                base.etsiUnitInfo != null -> when (base.etsiUnitInfo.unitType) {
                    256 -> UnitType.SIMPLE_ON_OFF_SWITCHABLE
                    262 -> UnitType.AC_OUTLET
                    263 -> UnitType.AC_OUTLET_SIMPLE_POWER_METERING
                    264 -> UnitType.SIMPLE_LIGHT
                    265 -> UnitType.DIMMABLE_LIGHT
                    266 -> UnitType.DIMMER_SWITCH
                    273 -> UnitType.SIMPLE_BUTTON
                    277 -> UnitType.COLOR_BULB
                    278 -> UnitType.DIMMABLE_COLOR_BULB
                    281 -> UnitType.BLIND
                    282 -> UnitType.LAMELLAR
                    512 -> UnitType.SIMPLE_DETECTOR
                    513 -> UnitType.DOOR_OPEN_CLOSE_DETECTOR
                    514 -> UnitType.WINDOW_OPEN_CLOSE_DETECTOR
                    515 -> UnitType.MOTION_DETECTOR
                    516 -> UnitType.SMOKE_DETECTOR
                    518 -> UnitType.FLOOD_DETECTOR
                    519 -> UnitType.GLASS_BREAK_DETECTOR
                    520 -> UnitType.VIBRATION_DETECTOR
                    640 -> UnitType.SIREN
                    else -> UnitType.GENERIC
                }
                // Non-unit devices get a specific type only when the manufacturer string matches
                // exactly. The inner checks run in order, so an hkr model outranks a switch model,
                // which outranks the widget and meter tests.
                base.manufacturer == "AVM" -> when {
                    base.hkr != null -> UnitType.AVM_THERMOSTAT
                    base.smartHomeSwitch != null -> UnitType.AVM_PLUG_SOCKET
                    base.isWidgetButtonDevice() -> UnitType.AVM_WIDGET_BUTTON
                    base.isMeterDevice() -> UnitType.AVM_METER
                    else -> UnitType.GENERIC
                }
                else -> UnitType.GENERIC
            },
            isConnected = base.present == 1,
            deviceUid = this.firstOrNull { it.id == base.etsiUnitInfo?.etsiDeviceId }?.identifier
                ?: base.identifier,
            groupUid = groupIds.entries.firstOrNull { it.value?.contains(base.id) == true }?.key,
            etsiId = base.id
        )
    } + buttonUnits
}

/**
 * Converts a list of [SmartHomeGroup]s to a list of [Unit]s.
 *
 * This function iterates through a list of groups and maps them to [Unit] objects,
 * categorizing them based on their characteristics like blinds, switches, or thermostats.
 */
fun List<SmartHomeGroup>.groupsToUnits(): List<Unit> = map { group ->
    val unitType = when {
        // The same category order as toGroups, so group unit types and group categories stay
        // consistent for the same mask.
        group.isBlindGroup() -> {
            UnitType.BLIND_GROUP
        }
        group.isSwitchableGroup() -> {
            UnitType.SWITCHABLE_GROUP
        }
        group.isThermostatGroup() -> {
            UnitType.THERMOSTAT_GROUP
        }
        else -> {
            UnitType.OTHER_GROUP
        }
    }

    // Group units are their own parent and have no deviceUid. Interfaces come from the same
    // builders that devices use, via buildInterfaces.
    Unit(
        uid = group.identifier,
        ain = group.identifier,
        name = group.name ?: "",
        isGroupUnit = true,
        parentUid = group.identifier,
        interfaces = group.buildInterfaces(),
        unitType = unitType,
        isConnected = group.present == 1,
        deviceUid = null
    )
}

/**
 * Null when the base has no alert model. Without etsiUnitInfo, the alert list is [UNKNOWN]
 * whatever the state is.
 */
private fun buildAlertInterface(base: SmartHomeBase): AlertInterface? = base.alert?.let {
    val alerts = base.etsiUnitInfo?.let { etsiUnitInfo ->
        if (it.state == 0) {
            // State 0 means no alert. Unit types 513 and 514 report CLOSED instead of NONE.
            if (etsiUnitInfo.unitType == 513 || etsiUnitInfo.unitType == 514) {
                listOf(AlertType.CLOSED)
            } else {
                listOf(AlertType.NONE)
            }
        } else {
            // Any nonzero state maps to one alert type per unit type, and unlisted types report
            // the generic ALERT.
            when (etsiUnitInfo.unitType) {
                515 -> {
                    listOf(AlertType.MOTION)
                }
                516 -> {
                    listOf(AlertType.SMOKE)
                }
                518 -> {
                    listOf(AlertType.FLOOD)
                }
                513, 514 -> {
                    listOf(AlertType.OPEN)
                }
                519 -> {
                    listOf(AlertType.GLASS_BREAK)
                }
                520 -> {
                    listOf(AlertType.VIBRATION)
                }
                // For unit type 281 the state is read as flags: bit 1 adds OBSTACLE and bit 2 adds
                // TEMPERATURE. State 3 gives both, and state 4 gives an empty list.
                281 -> {
                    // Blind
                    mutableListOf<AlertType>().apply {
                        if (it.state and 1 == 1) {
                            add(AlertType.OBSTACLE)
                        }
                        if (it.state and 2 == 2) {
                            add(AlertType.TEMPERATURE)
                        }
                    }
                }
                else -> {
                    listOf(AlertType.ALERT)
                }
            }
        }
    } ?: listOf(AlertType.UNKNOWN)

    AlertInterface(
        lastAlertTime = it.lastAlertChgTimestamp?.toInt(),
        alerts = alerts
    )
}

/**
 * A unit of type 281 gets a BlindInterface even without a blind model. In that case blindState is
 * null.
 */
private fun buildBlindInterface(base: SmartHomeBase): BlindInterface? = if (base.blind != null || base.etsiUnitInfo?.unitType == 281) {
    BlindInterface(
        blindState = base.blind?.endPositionState?.toBlindState()
    )
} else {
    null
}

/**
 * Devices in dect440Models never get a ButtonInterface, because their buttons become separate
 * units. For other devices, only the first button's timestamp is used.
 */
private fun buildButtonInterface(base: SmartHomeBase): ButtonInterface? = if (base.productName in dect440Models) {
    // Filter out widget buttons => no interface for base device
    null
} else if (!base.buttons.isNullOrEmpty()) {
    ButtonInterface(
        lastEventTime = base.buttons.first().lastPressedTimestamp?.toInt()
    )
} else {
    null
}

/**
 * Null without colorControl. The active palette preset and the custom HsColor are mutually
 * exclusive, chosen by isDefaultColorActive.
 */
private fun buildColorControlInterface(base: SmartHomeBase): ColorControlInterface? = base.colorControl?.let {
    val isDefaultColorActive = it.isDefaultColorActive
    val colorPresetFromPalette = if (isDefaultColorActive == true) {
        ActiveHsColorPreset(
            hueFromPalette = it.hueDefaultColorValue,
            saturationFromPalette = it.saturationDefaultColorValue
        )
    } else {
        null
    }
    // A null isDefaultColorActive is treated like false, so the custom hue and saturation are
    // reported.
    val customHsColor = if (isDefaultColorActive == false || isDefaultColorActive == null) {
        HsColor(
            hue = it.hueCustomValue,
            saturation = it.saturationCustomValue
        )
    } else {
        null
    }
    // For a group with a known isDefaultColorActive, custom colour support is forced to true.
    // Otherwise the model's own flag is used.
    ColorControlInterface(
        currentColorMode = it.currentMode.toColorMode(),
        supportedColorModes = it.supportedModes.toColorModes(),
        hsColor = customHsColor,
        colorTemperature = it.temperature,
        activeHsColorPreset = colorPresetFromPalette,
        isCustomColorSupported = if (base.isGroup && isDefaultColorActive != null) {
            true
        } else {
            it.isCustomColorConfigurationSupported
        }
    )
}

/**
 * Every colour in a container shares the container's colorIdentifier and hueIndex, while the
 * saturationIndex comes from each colour.
 */
private fun List<de.zalriza.efa.api.models.smarthome.ColorDefaults.ColorContainer>.toHsColorPresets(): List<HsColorPreset> = flatMap { container ->
    container.colors.map { hsColor ->
        HsColorPreset(
            null,
            nameId = container.colorIdentifier,
            hue = hsColor.hue,
            saturation = hsColor.saturation,
            hueIndex = container.hueIndex.toInt(),
            saturationIndex = hsColor.saturationIndex.toInt()
        )
    }
}

/**
 * Null without a humidity model. The relative humidity is copied without scaling.
 */
private fun buildHumidityInterface(base: SmartHomeBase): HumidityInterface? = base.humidity?.let {
    HumidityInterface(relativeHumidity = it.relativeHumidity)
}
