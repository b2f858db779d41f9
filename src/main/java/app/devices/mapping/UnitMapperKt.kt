/*
 * Turns the API's endpoint unit configuration into SubDeviceConfig entries, whose units list holds
 * one config per present interface. The unit id is handed down, so every produced config carries
 * it as both id and subDeviceId. Private converters translate the API's nested enums into
 * ThermostatUnit enums, and a null input always maps to null, so missing blocks stay missing.
 * toPreset maps the other way, from timer thermostat modes to the API's temperature presets.
 */
package app.devices.mapping

import app.automation.TimerWeeklyEntry
import app.automation2.SubDeviceConfig
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import de.zalriza.efa.api.models.smarthome.rest.ActionTemperaturePreset
import de.zalriza.efa.api.models.smarthome.rest.EndpointConfigurationUnit
import de.zalriza.efa.api.models.smarthome.rest.HelperHolidayPeriods
import de.zalriza.efa.api.models.smarthome.rest.HelperTemperature
import de.zalriza.efa.api.models.smarthome.rest.IFOnOffConfig
import de.zalriza.efa.api.models.smarthome.rest.IFTemperatureConfig
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatConfig
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatConfigAllOfTemperatureOffset
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatConfigAllOfWindowOpenMode
import de.zalriza.efa.api.models.smarthome.rest.IFUnitInterfacesConfig
import thermostat.OnOffUnitConfig
import thermostat.TemperatureUnitConfig
import thermostat.ThermostatUnitConfig
import thermostat.ThermostatUnitHolidayPeriod
import thermostat.ThermostatUnitType

/**
 * A null mode, coming from a missing temperatureOffset block or a missing field, gives null; the
 * two real modes map one to one.
 */
private fun IFThermostatConfigAllOfTemperatureOffset.SensorMode?.toOffsetSensorMode(): ThermostatUnit.CheckBoxPlacement? {
    return when (this) {
        null -> null
        IFThermostatConfigAllOfTemperatureOffset.SensorMode.INTERNAL -> ThermostatUnit.CheckBoxPlacement.INTERNAL
        IFThermostatConfigAllOfTemperatureOffset.SensorMode.EXTERNAL -> ThermostatUnit.CheckBoxPlacement.EXTERNAL
    }
}

/**
 * Covers every HelperTemperature mode including UNKNOWN; it is used for the holiday period mode.
 */
private fun HelperTemperature.Mode?.toTemperatureMode(): ThermostatUnit.ValveMode? {
    return when (this) {
        null -> null
        HelperTemperature.Mode.TEMPERATURE -> ThermostatUnit.ValveMode.TEMPERATURE
        HelperTemperature.Mode.ON -> ThermostatUnit.ValveMode.ON
        HelperTemperature.Mode.OFF -> ThermostatUnit.ValveMode.OFF
        HelperTemperature.Mode.UNKNOWN -> ThermostatUnit.ValveMode.UNKNOWN
    }
}

/**
 * Window-open sensitivity maps one to one, UNKNOWN included.
 */
private fun IFThermostatConfigAllOfWindowOpenMode.InternalSensitivity?.toSensitivity(): ThermostatUnit.SliderPosition? {
    return when (this) {
        null -> null
        IFThermostatConfigAllOfWindowOpenMode.InternalSensitivity.LOW -> ThermostatUnit.SliderPosition.LOW
        IFThermostatConfigAllOfWindowOpenMode.InternalSensitivity.MEDIUM -> ThermostatUnit.SliderPosition.MEDIUM
        IFThermostatConfigAllOfWindowOpenMode.InternalSensitivity.HIGH -> ThermostatUnit.SliderPosition.HIGH
        IFThermostatConfigAllOfWindowOpenMode.InternalSensitivity.UNKNOWN -> ThermostatUnit.SliderPosition.UNKNOWN
    }
}

/**
 * Only INTERNAL and EXTERNAL exist for the window-open sensor, and null passes through as null.
 */
private fun IFThermostatConfigAllOfWindowOpenMode.SensorMode?.toWindowSensorMode(): ThermostatUnit.SensorPlacement? {
    return when (this) {
        null -> null
        IFThermostatConfigAllOfWindowOpenMode.SensorMode.INTERNAL -> ThermostatUnit.SensorPlacement.INTERNAL
        IFThermostatConfigAllOfWindowOpenMode.SensorMode.EXTERNAL -> ThermostatUnit.SensorPlacement.EXTERNAL
    }
}

/**
 * The UID serves as the sub-device id and is also passed as the id to every interface config and
 * to the timer. A null timer gives a null timer field.
 */
fun EndpointConfigurationUnit.toUnit(): SubDeviceConfig {
    return SubDeviceConfig(
        id = UID,
        units = interfaces.toInterfaces(UID),
        timer = timer?.toTimerDto(UID),
    )
}

/**
 * Returns null when there are no holiday settings or no periods. Every period gets id 0 and thermostatUnitId
 * set to the given id; a missing deleteAfterEndActive counts as false.
 */
private fun HelperHolidayPeriods?.toHolidayPeriods(id: String): List<ThermostatUnitHolidayPeriod>? {
    // A null receiver or a null periods list gives null, but an empty periods list gives an empty
    // list rather than null.
    return this?.periods?.map {
        ThermostatUnitHolidayPeriod(
            id = 0L,
            thermostatUnitId = id,
            startTimeInMinutesYTD = it.startTime,
            endTimeInMinutesYTD = it.endTime,
            deleteAfterEndActive = it.deleteAfterEndActive ?: false,
        )
    }
}

/**
 * Keeps order and size: one SubDeviceConfig per input unit, and an empty list gives an empty list.
 */
fun List<EndpointConfigurationUnit>.toUnits(): List<SubDeviceConfig> {
    return map { it.toUnit() }
}

/**
 * Each interface is added only if present, so the list holds zero to three entries in the fixed
 * order thermostat, temperature, on/off. For example, a unit with only a temperature interface
 * yields a single TemperatureUnitConfig.
 */
fun IFUnitInterfacesConfig.toInterfaces(id: String): List<ThermostatUnitType> {
    return buildList {
        thermostatInterface?.toThermostatConfig(id)?.let { add(it) }
        temperatureInterface?.toTemperatureConfig(id)?.let { add(it) }
        onOffInterface?.toOnOffConfig(id)?.let { add(it) }
    }
}

/**
 * id and subDeviceId both take the unit id. Missing active or a missing auto-off block counts as off,
 * while threshold and duration stay null.
 */
private fun IFOnOffConfig.toOnOffConfig(id: String): OnOffUnitConfig {
    return OnOffUnitConfig(
        id = id,
        subDeviceId = id,
        isTurnedOn = active ?: false,
        standbyEnabled = standbyAutoTurnOff?.enabled ?: false,
        standbyPowerThreshold = standbyAutoTurnOff?.powerThreshold,
        standbyDuration = standbyAutoTurnOff?.duration,
    )
}

/**
 * temperature is stored in tenths of a degree, truncated toward zero. So 21.5 gives 215, 21.56
 * also gives 215, and a null celsius stays null.
 */
private fun IFTemperatureConfig.toTemperatureConfig(id: String): TemperatureUnitConfig {
    return TemperatureUnitConfig(
        id = id,
        subDeviceId = id,
        temperature = this.celsius?.let { (it.toFloat() * 10).toInt() },
    )
}

/**
 * id and subDeviceId both take the unit id. Missing nested blocks give null fields, except
 * isRemoteInstallationSupported, which defaults to false.
 */
private fun IFThermostatConfig.toThermostatConfig(id: String): ThermostatUnitConfig {
    return ThermostatUnitConfig(
        id = id,
        subDeviceId = id,
        internalTemperatureOffset = getTemperatureOffset()?.internalOffset?.toFloat(),
        externalOffsetSensorId = getTemperatureOffset()?.externalSensorUid.takeUnless(String?::isNullOrBlank),
        offsetSensorMode = getTemperatureOffset()?.sensorMode.toOffsetSensorMode(),
        windowOpenSensorMode = getWindowOpenMode()?.sensorMode.toWindowSensorMode(),
        internalSensitivity = getWindowOpenMode()?.internalSensitivity.toSensitivity(),
        internalDurationMinutes = getWindowOpenMode()?.internalDuration,
        summerPeriod = getSummerPeriod()?.enabled,
        summerPeriodStartTimeInMinutesYTD = getSummerPeriod()?.startTime,
        summerPeriodEndTimeInMinutesYTD = getSummerPeriod()?.endTime,
        holidayPeriodMode = getHolidayPeriods()?.temperature?.mode.toTemperatureMode(),
        holidayPeriodTemperature = getHolidayPeriods()?.temperature?.toHelperTemperatureCode(),
        temperatureRangeLockMinimum = getTemperatureRangeLock()?.minimum?.toHelperTemperatureCode(),
        temperatureRangeLockMaximum = getTemperatureRangeLock()?.maximum?.toHelperTemperatureCode(),
        temperatureRangeLockEnabled = getTemperatureRangeLock()?.temperatureLockEnabled,
        adaptiveHeatingEnabled = getAdaptiveHeatingModeEnabled(),
        externalAvailableWindowOpenSensorIds = getWindowOpenMode()?.externalAvailableSensors,
        externalAvailableOffsetSensorIds = getTemperatureOffset()?.externalAvailableSensors,
        externalWindowOpenSensorIds = getWindowOpenMode()?.externalSensorUids,
        holidayPeriods = getHolidayPeriods().toHolidayPeriods(id),
        isRemoteInstallationSupported = getIsRemoteInstallationSupported() ?: false,
        temperatureSteps = getTemperatureSteps()?.mapNotNull { it.toHelperTemperatureCode() },
    )
}

/**
 * Maps timer thermostat modes to the API presets one to one, UNKNOWN included.
 */
fun TimerWeeklyEntry.ThermostatMode.toPreset(): ActionTemperaturePreset {
    return when (this) {
        TimerWeeklyEntry.ThermostatMode.COMFORT -> ActionTemperaturePreset.COMFORT
        TimerWeeklyEntry.ThermostatMode.REDUCED -> ActionTemperaturePreset.REDUCED
        TimerWeeklyEntry.ThermostatMode.UNKNOWN -> ActionTemperaturePreset.UNKNOWN
    }
}
