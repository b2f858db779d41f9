/*
 * Converts the REST overview payload into the app's common smart home model, one extension
 * function per source type, each building the matching common object. The flow starts in
 * toOverview: units are converted first, and their list is then handed to toGroups so that groups
 * can borrow a connection flag. Devices, templates and triggers are converted on their own. Unit
 * interfaces fan out through toInterfaces into per-interface converters, which in turn call the
 * small enum mappers. Statistics take a separate path: toDeviceStatistics builds one module per
 * measured quantity, and energy gets a fixed set of periods padded with placeholders.
 */
package de.zalriza.efa.api.models.smarthome.converters

import de.zalriza.efa.api.models.smarthome.common.ActiveHsColorPreset
import de.zalriza.efa.api.models.smarthome.common.AlertInterface
import de.zalriza.efa.api.models.smarthome.common.AlertType
import de.zalriza.efa.api.models.smarthome.common.ApplyType
import de.zalriza.efa.api.models.smarthome.common.BatteryState
import de.zalriza.efa.api.models.smarthome.common.BlindAction
import de.zalriza.efa.api.models.smarthome.common.BlindInterface
import de.zalriza.efa.api.models.smarthome.common.BlindState
import de.zalriza.efa.api.models.smarthome.common.ButtonInterface
import de.zalriza.efa.api.models.smarthome.common.ColorControlInterface
import de.zalriza.efa.api.models.smarthome.common.ColorDefaults
import de.zalriza.efa.api.models.smarthome.common.ColorMode
import de.zalriza.efa.api.models.smarthome.common.Device
import de.zalriza.efa.api.models.smarthome.common.DeviceStatistics
import de.zalriza.efa.api.models.smarthome.common.GenericState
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
import de.zalriza.efa.api.models.smarthome.common.OutletState
import de.zalriza.efa.api.models.smarthome.common.Overview
import de.zalriza.efa.api.models.smarthome.common.ProductCategory
import de.zalriza.efa.api.models.smarthome.common.RangeLogData
import de.zalriza.efa.api.models.smarthome.common.ScenarioData
import de.zalriza.efa.api.models.smarthome.common.ScenarioType
import de.zalriza.efa.api.models.smarthome.common.SmartMeterInterface
import de.zalriza.efa.api.models.smarthome.common.SmartMeterState
import de.zalriza.efa.api.models.smarthome.common.SpecialModeData
import de.zalriza.efa.api.models.smarthome.common.StatisticModule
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
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverview
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewGetTemplate
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewGetTemplateAllOfScenario
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewGetTemplateAllOfTemplate
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewGroup
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewMultipleDevices
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewMultipleUnits
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewSingleUnit
import de.zalriza.efa.api.models.smarthome.rest.EndpointOverviewTrigger
import de.zalriza.efa.api.models.smarthome.rest.HelperActiveHsColorPreset
import de.zalriza.efa.api.models.smarthome.rest.HelperBlindAction
import de.zalriza.efa.api.models.smarthome.rest.HelperHsColor
import de.zalriza.efa.api.models.smarthome.rest.HelperHsColorPaletteItem
import de.zalriza.efa.api.models.smarthome.rest.HelperNextChange
import de.zalriza.efa.api.models.smarthome.rest.HelperOverviewGlobals
import de.zalriza.efa.api.models.smarthome.rest.HelperSpecialModeThermostat
import de.zalriza.efa.api.models.smarthome.rest.HelperStatisticsPeriod
import de.zalriza.efa.api.models.smarthome.rest.HelperStatisticsUnit
import de.zalriza.efa.api.models.smarthome.rest.HelperStatisticsUnitEnergiesInner
import de.zalriza.efa.api.models.smarthome.rest.HelperStatisticsUnitHumiditiesInner
import de.zalriza.efa.api.models.smarthome.rest.HelperStatisticsUnitPowersInner
import de.zalriza.efa.api.models.smarthome.rest.HelperStatisticsUnitTemperaturesInner
import de.zalriza.efa.api.models.smarthome.rest.HelperStatisticsUnitVoltagesInner
import de.zalriza.efa.api.models.smarthome.rest.HelperTemperature
import de.zalriza.efa.api.models.smarthome.rest.HelperTemperatureChange
import de.zalriza.efa.api.models.smarthome.rest.IFAlertOverview
import de.zalriza.efa.api.models.smarthome.rest.IFBlindOverview
import de.zalriza.efa.api.models.smarthome.rest.IFButtonOverview
import de.zalriza.efa.api.models.smarthome.rest.IFColorControlOverview
import de.zalriza.efa.api.models.smarthome.rest.IFHumidity
import de.zalriza.efa.api.models.smarthome.rest.IFLevelControl
import de.zalriza.efa.api.models.smarthome.rest.IFMultimeter
import de.zalriza.efa.api.models.smarthome.rest.IFOnOffOverview
import de.zalriza.efa.api.models.smarthome.rest.IFSmartmeter
import de.zalriza.efa.api.models.smarthome.rest.IFTemperatureOverview
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatOverview
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatOverviewAllOfComfortTemperature
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatOverviewAllOfReducedTemperature
import de.zalriza.efa.api.models.smarthome.rest.IFThermostatOverviewAllOfTemperatureRangeLock
import de.zalriza.efa.api.models.smarthome.rest.IFUnitInterfaces
import de.zalriza.efa.api.models.smarthome.rest.StateBlindState
import de.zalriza.efa.api.models.smarthome.rest.StateGenericState
import de.zalriza.efa.api.models.smarthome.rest.StateOutletState
import de.zalriza.efa.api.models.smarthome.rest.StateThermostatState
import de.zalriza.efa.api.models.smarthome.rest.TypeAlertTypeDefinitions
import de.zalriza.efa.api.models.smarthome.rest.TypeApplyTypeDefinitions
import de.zalriza.efa.api.models.smarthome.rest.TypeScenarioType
import de.zalriza.efa.api.models.smarthome.rest.TypeUnitType

import java.math.BigDecimal

/**
 * Fixes which energy periods appear and in what order: setOf keeps insertion order, so
 * toEnergyStatisticModules always returns exactly four modules, ordered DAY, WEEK, MONTH,
 * TWO_YEARS. Energy entries for HOUR or UNKNOWN are never picked up.
 */
private val displayedPeriods = setOf(
	HelperStatisticsPeriod.DAY,
	HelperStatisticsPeriod.WEEK,
	HelperStatisticsPeriod.MONTH,
	HelperStatisticsPeriod.TWO_YEARS
)

/**
 * Only the first icon is kept, and an empty icon list gives a null icon.
 */
internal fun EndpointOverviewGetTemplateAllOfScenario.toScenarioData() = ScenarioData(
	icon = icons.firstOrNull(),
	templateUids = templateUids,
	type = type.toScenarioType()
)

/**
 * A scenario with no type, meaning a null receiver, is treated as GENERIC rather than failing.
 */
internal fun TypeScenarioType?.toScenarioType() = when (this) {
	TypeScenarioType.COMING -> ScenarioType.COMING
	TypeScenarioType.LEAVING -> ScenarioType.LEAVING
	null -> ScenarioType.GENERIC
}

/**
 * A missing smartmeterState list stays null instead of becoming empty, so callers can tell "not
 * reported" apart from "no states".
 */
private fun IFSmartmeter.toSmartMeterInterface() = SmartMeterInterface(
	state = state.toGenericState(),
	smartMeterStates = smartmeterState?.toSmartMeterStates()
)

private fun IFSmartmeter.SmartmeterState.toSmartMeterState() = when (this) {
	IFSmartmeter.SmartmeterState.REDUCED_RESOLUTION -> SmartMeterState.REDUCED_RESOLUTION
	IFSmartmeter.SmartmeterState.NO_VALID_DATA -> SmartMeterState.NO_VALID_DATA
	IFSmartmeter.SmartmeterState.NO_DATA -> SmartMeterState.NO_DATA
	IFSmartmeter.SmartmeterState.TEMPORARY_NO_DATA -> SmartMeterState.TEMPORARY_NO_DATA
	IFSmartmeter.SmartmeterState.NEW_METER_DETECTED -> SmartMeterState.NEW_METER_DETECTED
	IFSmartmeter.SmartmeterState.SCATTERED_LIGHT -> SmartMeterState.SCATTERED_LIGHT
}

/**
 * The same converter serves both the boost and the window-open fields of the thermostat, copying
 * enabled and endTime unchanged.
 */
internal fun HelperSpecialModeThermostat.toSpecialModeData() = SpecialModeData(
	enabled = enabled,
	endTime = endTime
)

/**
 * Used only for periods that come from the payload; placeholder energy modules also derive their
 * interval and count from samples and intervalSeconds below.
 */
private fun HelperStatisticsPeriod.toStatisticsPeriod() = when (this) {
	HelperStatisticsPeriod.HOUR -> StatisticsPeriod.HOUR
	HelperStatisticsPeriod.DAY -> StatisticsPeriod.DAY
	HelperStatisticsPeriod.WEEK -> StatisticsPeriod.WEEK
	HelperStatisticsPeriod.MONTH -> StatisticsPeriod.MONTH
	HelperStatisticsPeriod.TWO_YEARS -> StatisticsPeriod.TWO_YEARS
	HelperStatisticsPeriod.UNKNOWN -> StatisticsPeriod.UNKNOWN
}

/**
 * Each statistics inner type declares its own nested StatisticsState enum, so the same four-value
 * mapping is repeated once per quantity onto the single common StatisticsState.
 */
private fun HelperStatisticsUnitEnergiesInner.StatisticsState.toEnergyStatisticsState() =
	when (this) {
		HelperStatisticsUnitEnergiesInner.StatisticsState.VALID -> StatisticsState.VALID
		HelperStatisticsUnitEnergiesInner.StatisticsState.OUTDATED -> StatisticsState.OUTDATED
		HelperStatisticsUnitEnergiesInner.StatisticsState.NOT_CONNECTED -> StatisticsState.NOT_CONNECTED
		HelperStatisticsUnitEnergiesInner.StatisticsState.UNKNOWN -> StatisticsState.UNKNOWN
	}

private fun HelperStatisticsUnitHumiditiesInner.StatisticsState.toHumidityStatisticsState() =
	when (this) {
		HelperStatisticsUnitHumiditiesInner.StatisticsState.VALID -> StatisticsState.VALID
		HelperStatisticsUnitHumiditiesInner.StatisticsState.OUTDATED -> StatisticsState.OUTDATED
		HelperStatisticsUnitHumiditiesInner.StatisticsState.NOT_CONNECTED -> StatisticsState.NOT_CONNECTED
		HelperStatisticsUnitHumiditiesInner.StatisticsState.UNKNOWN -> StatisticsState.UNKNOWN
	}

private fun HelperStatisticsUnitPowersInner.StatisticsState.toPowerStatisticsState() =
	when (this) {
		HelperStatisticsUnitPowersInner.StatisticsState.VALID -> StatisticsState.VALID
		HelperStatisticsUnitPowersInner.StatisticsState.OUTDATED -> StatisticsState.OUTDATED
		HelperStatisticsUnitPowersInner.StatisticsState.NOT_CONNECTED -> StatisticsState.NOT_CONNECTED
		HelperStatisticsUnitPowersInner.StatisticsState.UNKNOWN -> StatisticsState.UNKNOWN
	}

private fun HelperStatisticsUnitTemperaturesInner.StatisticsState.toTemperatureStatisticsState() =
	when (this) {
		HelperStatisticsUnitTemperaturesInner.StatisticsState.VALID -> StatisticsState.VALID
		HelperStatisticsUnitTemperaturesInner.StatisticsState.OUTDATED -> StatisticsState.OUTDATED
		HelperStatisticsUnitTemperaturesInner.StatisticsState.NOT_CONNECTED -> StatisticsState.NOT_CONNECTED
		HelperStatisticsUnitTemperaturesInner.StatisticsState.UNKNOWN -> StatisticsState.UNKNOWN
	}

private fun HelperStatisticsUnitVoltagesInner.StatisticsState.toVoltageStatisticsState() =
	when (this) {
		HelperStatisticsUnitVoltagesInner.StatisticsState.VALID -> StatisticsState.VALID
		HelperStatisticsUnitVoltagesInner.StatisticsState.OUTDATED -> StatisticsState.OUTDATED
		HelperStatisticsUnitVoltagesInner.StatisticsState.NOT_CONNECTED -> StatisticsState.NOT_CONNECTED
		HelperStatisticsUnitVoltagesInner.StatisticsState.UNKNOWN -> StatisticsState.UNKNOWN
	}

/**
 * The four TemperatureData builders share one shape and differ only in their source type and mode
 * mapper. In each, celsius is turned into a Float, and a missing celsius stays null.
 */
internal fun HelperTemperature.toTemperatureData() = TemperatureData(
	mode = mode.toTemperatureMode(),
	celsius = celsius?.toFloat()
)

internal fun HelperTemperatureChange.toTemperatureChangeData() = TemperatureData(
	mode = mode.toTemperatureChangeMode(),
	celsius = celsius?.toFloat()
)

internal fun IFThermostatOverviewAllOfComfortTemperature.toComfortTemperatureData() =
	TemperatureData(
		mode = mode.toComfortTemperatureMode(),
		celsius = celsius?.toFloat()
	)

internal fun IFThermostatOverviewAllOfReducedTemperature.toReducedTemperatureData() =
	TemperatureData(
		mode = mode.toReducedTemperatureMode(),
		celsius = celsius?.toFloat()
	)

/**
 * Unlike the humidity, level and multimeter converters, this one reads state without a null check.
 */
private fun IFTemperatureOverview.toTemperatureInterface() = TemperatureInterface(
	state = state.toGenericState(),
	celsius = celsius?.toFloat()
)

/**
 * These four mode mappers are one-to-one. Because when is used as an expression over an enum
 * without else, adding a constant to any source enum stops compilation until a branch is added.
 */
internal fun HelperTemperature.Mode.toTemperatureMode() = when (this) {
	HelperTemperature.Mode.TEMPERATURE -> TemperatureMode.TEMPERATURE
	HelperTemperature.Mode.ON -> TemperatureMode.ON
	HelperTemperature.Mode.OFF -> TemperatureMode.OFF
	HelperTemperature.Mode.UNKNOWN -> TemperatureMode.UNKNOWN
}

internal fun HelperTemperatureChange.Mode.toTemperatureChangeMode() = when (this) {
	HelperTemperatureChange.Mode.TEMPERATURE -> TemperatureMode.TEMPERATURE
	HelperTemperatureChange.Mode.ON -> TemperatureMode.ON
	HelperTemperatureChange.Mode.OFF -> TemperatureMode.OFF
	HelperTemperatureChange.Mode.UNKNOWN -> TemperatureMode.UNKNOWN
}

internal fun IFThermostatOverviewAllOfComfortTemperature.Mode.toComfortTemperatureMode() =
	when (this) {
		IFThermostatOverviewAllOfComfortTemperature.Mode.TEMPERATURE -> TemperatureMode.TEMPERATURE
		IFThermostatOverviewAllOfComfortTemperature.Mode.ON -> TemperatureMode.ON
		IFThermostatOverviewAllOfComfortTemperature.Mode.OFF -> TemperatureMode.OFF
		IFThermostatOverviewAllOfComfortTemperature.Mode.UNKNOWN -> TemperatureMode.UNKNOWN
	}

internal fun IFThermostatOverviewAllOfReducedTemperature.Mode.toReducedTemperatureMode() =
	when (this) {
		IFThermostatOverviewAllOfReducedTemperature.Mode.TEMPERATURE -> TemperatureMode.TEMPERATURE
		IFThermostatOverviewAllOfReducedTemperature.Mode.ON -> TemperatureMode.ON
		IFThermostatOverviewAllOfReducedTemperature.Mode.OFF -> TemperatureMode.OFF
		IFThermostatOverviewAllOfReducedTemperature.Mode.UNKNOWN -> TemperatureMode.UNKNOWN
	}

/**
 * memberUnitUids is stored under the shorter name memberUids.
 */
internal fun EndpointOverviewGetTemplateAllOfTemplate.toTemplateData() = TemplateData(
	memberUids = memberUnitUids,
	isAutoCreated = isAutoCreated
)

/**
 * Returns null for a null receiver. Every optional sub-object stays null when absent, and the
 * source field isAdaptiveRunning feeds isAdaptiveHeatingRunning, windowOpenMode feeds windowOpen,
 * and temperatureRangeLock feeds temperatureRangeLock through toRangeLogData.
 */
private fun IFThermostatOverview?.toThermostatInterface(): ThermostatInterface? {
	if (this == null) {
		return null
	}

	return ThermostatInterface(
		thermostatState = thermostatState?.toThermostatState(),
		setPointTemperature = setPointTemperature?.toTemperatureData(),
		boost = boost?.toSpecialModeData(),
		windowOpen = windowOpenMode?.toSpecialModeData(),
		isAdaptiveHeatingRunning = isAdaptiveRunning,
		isHolidayActive = isHolidayActive,
		isSummertimeActive = isSummertimeActive,
		nextChange = nextChange?.toNextChangeData(),
		reducedTemperature = reducedTemperature?.toReducedTemperatureData(),
		comfortTemperature = comfortTemperature?.toComfortTemperatureData(),
		isLockedDeviceLocal = isLockedDeviceLocal,
		isLockedDeviceApi = isLockedDeviceApi,
		state = state.toGenericState(),
		temperatureRangeLock = temperatureRangeLock?.toRangeLogData()
	)
}

/**
 * One-to-one mapping of the valve and adaptation states; there is no fallback branch, so an
 * unmapped source constant cannot compile.
 */
internal fun StateThermostatState.toThermostatState() = when (this) {
	StateThermostatState.NO_ERROR -> ThermostatState.NO_ERROR
	StateThermostatState.NO_ADAPT -> ThermostatState.NO_ADAPT
	StateThermostatState.VALVE_SHORT -> ThermostatState.VALVE_SHORT
	StateThermostatState.VALVE_MOTION -> ThermostatState.VALVE_MOTION
	StateThermostatState.VALVE_INSTALL_RUN -> ThermostatState.VALVE_INSTALL_RUN
	StateThermostatState.VALVE_INSTALL -> ThermostatState.VALVE_INSTALL
	StateThermostatState.VALVE_ADAPT -> ThermostatState.VALVE_ADAPT
}

/**
 * The source flag enabled becomes isActive.
 */
internal fun EndpointOverviewTrigger.toTrigger() = Trigger(
	uid = UID,
	ain = ain,
	name = name,
	isActive = enabled,
)

/**
 * Mostly one-to-one, but both GLAS_BREAK_DETECTOR and GLASS_BREAK_DETECTOR collapse to
 * GLASS_BREAK_DETECTOR, so the common enum has one constant fewer for this case.
 */
internal fun TypeUnitType.toUnitType() = when (this) {
	TypeUnitType.GENERIC -> UnitType.GENERIC
	TypeUnitType.AVM_WIDGET_BUTTON -> UnitType.AVM_WIDGET_BUTTON
	TypeUnitType.AVM_BUTTON -> UnitType.AVM_BUTTON
	TypeUnitType.AVM_PLUG_SOCKET -> UnitType.AVM_PLUG_SOCKET
	TypeUnitType.AVM_THERMOSTAT -> UnitType.AVM_THERMOSTAT
	TypeUnitType.AVM_METER -> UnitType.AVM_METER
	TypeUnitType.AVM_METER_FEED_IN -> UnitType.AVM_METER_FEED_IN
	TypeUnitType.BLIND_GROUP -> UnitType.BLIND_GROUP
	TypeUnitType.SWITCHABLE_GROUP -> UnitType.SWITCHABLE_GROUP
	TypeUnitType.THERMOSTAT_GROUP -> UnitType.THERMOSTAT_GROUP
	TypeUnitType.OTHER_GROUP -> UnitType.OTHER_GROUP
	TypeUnitType.SIMPLE_ON_OFF_SWITCHABLE -> UnitType.SIMPLE_ON_OFF_SWITCHABLE
	TypeUnitType.SIMPLE_LEVEL_CONTROLLABLE -> UnitType.SIMPLE_LEVEL_CONTROLLABLE
	TypeUnitType.SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE -> UnitType.SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE
	TypeUnitType.AC_OUTLET -> UnitType.AC_OUTLET
	TypeUnitType.AC_OUTLET_SIMPLE_POWER_METERING -> UnitType.AC_OUTLET_SIMPLE_POWER_METERING
	TypeUnitType.SIMPLE_LIGHT -> UnitType.SIMPLE_LIGHT
	TypeUnitType.DIMMABLE_LIGHT -> UnitType.DIMMABLE_LIGHT
	TypeUnitType.DIMMER_SWITCH -> UnitType.DIMMER_SWITCH
	TypeUnitType.SIMPLE_DOOR_LOCK -> UnitType.SIMPLE_DOOR_LOCK
	TypeUnitType.SIMPLE_DOOR_BELL -> UnitType.SIMPLE_DOOR_BELL
	TypeUnitType.SIMPLE_TEMPERATURE_SENSOR -> UnitType.SIMPLE_TEMPERATURE_SENSOR
	TypeUnitType.SIMPLE_HUMIDITY_SENSOR -> UnitType.SIMPLE_HUMIDITY_SENSOR
	TypeUnitType.SIMPLE_BUTTON -> UnitType.SIMPLE_BUTTON
	TypeUnitType.COLOR_BULB -> UnitType.COLOR_BULB
	TypeUnitType.DIMMABLE_COLOR_BULB -> UnitType.DIMMABLE_COLOR_BULB
	TypeUnitType.BLIND -> UnitType.BLIND
	TypeUnitType.LAMELLAR -> UnitType.LAMELLAR
	TypeUnitType.SIMPLE_DETECTOR -> UnitType.SIMPLE_DETECTOR
	TypeUnitType.DOOR_OPEN_CLOSE_DETECTOR -> UnitType.DOOR_OPEN_CLOSE_DETECTOR
	TypeUnitType.WINDOW_OPEN_CLOSE_DETECTOR -> UnitType.WINDOW_OPEN_CLOSE_DETECTOR
	TypeUnitType.MOTION_DETECTOR -> UnitType.MOTION_DETECTOR
	TypeUnitType.SMOKE_DETECTOR -> UnitType.SMOKE_DETECTOR
	TypeUnitType.GAS_DETECTOR -> UnitType.GAS_DETECTOR
	TypeUnitType.FLOOD_DETECTOR -> UnitType.FLOOD_DETECTOR
	TypeUnitType.GLAS_BREAK_DETECTOR -> UnitType.GLASS_BREAK_DETECTOR
	TypeUnitType.GLASS_BREAK_DETECTOR -> UnitType.GLASS_BREAK_DETECTOR
	TypeUnitType.VIBRATION_DETECTOR -> UnitType.VIBRATION_DETECTOR
	TypeUnitType.SIREN -> UnitType.SIREN
	TypeUnitType.USER_INTERFACE -> UnitType.USER_INTERFACE
	TypeUnitType.GENERIC_APPLICATION_LOGIC -> UnitType.GENERIC_APPLICATION_LOGIC
}

/**
 * Derives a palette position from presetId alone, so ids are assumed to be numbered consecutively
 * from 1. Example: presetId 14 gives position (13 % 12) + 1 = 2 in group 13 / 12 + 1 = 2, and
 * presetId 12 gives position 12 in group 1. Because Kotlin's remainder keeps the dividend's sign,
 * presetId 0 gives position 0 in group 1.
 */
private fun List<HelperHsColorPaletteItem>.toHsColorPresets() = map {
	// The !! operators here and on the next three fields throw NullPointerException for any
	// palette item missing presetId, nameId, hue or saturation, which aborts the whole map.
	val presetId = it.presetId!!
	HsColorPreset(
		presetId,
		it.nameId!!,
		it.hueFromPalette!!,
		it.saturationFromPalette!!,
		// 1-based position within a group of 12 presets and 1-based index of that group
		(presetId - 1) % 12 + 1,
		(presetId - 1) / 12 + 1
	)
}

/**
 * Copies the four preset fields unchanged, with no position or group derived, unlike
 * toHsColorPresets.
 */
internal fun HelperActiveHsColorPreset.toActiveHsColorPreset() = ActiveHsColorPreset(
	hueFromPalette = hueFromPalette,
	saturationFromPalette = saturationFromPalette,
	nameId = nameId,
	presetId = presetId,
)

/**
 * With no statistics at all, the result has null temperature, voltage, power and humidity modules
 * and an empty energy list, instead of the four placeholder energy modules that a present but
 * empty statistics object would yield.
 */
fun EndpointOverviewSingleUnit.toDeviceStatistics(): DeviceStatistics =
	statistics?.toStatistics() ?: DeviceStatistics(null, null, null, emptyList(), null)

/**
 * Returns null for a null receiver; a null alerts list stays null through toAlertTypes.
 */
private fun IFAlertOverview?.toAlertInterface(): AlertInterface? {
	if (this == null) {
		return null
	}

	return AlertInterface(
		lastAlertTime = lastAlertTime,
		alerts = alerts?.toAlertTypes(),
		state = state.toGenericState()
	)
}

/**
 * singleOrNull yields a module only when exactly one humidity entry exists; zero or several
 * entries give null. count is the number of values received, and a missing interval becomes -1.
 */
private fun List<HelperStatisticsUnitHumiditiesInner>.toHumidityStatisticModule(): StatisticModule? =
	singleOrNull()?.run {
		StatisticModule(
			values = propertyValues.orEmpty(),
			statisticsState = statisticsState.toHumidityStatisticsState(),
			period = period?.toStatisticsPeriod(),
			interval = interval ?: -1,
			count = propertyValues.orEmpty().size
		)
	}

/**
 * Both UNKOWN and UNKNOWN map to AlertType.UNKNOWN, and GLAS_BREAK and GLASS_BREAK both map to
 * GLASS_BREAK, so two source spellings reach the same common value.
 */
internal fun TypeAlertTypeDefinitions.toAlertType() = when (this) {
	TypeAlertTypeDefinitions.UNKOWN -> AlertType.UNKNOWN
	TypeAlertTypeDefinitions.UNKNOWN -> AlertType.UNKNOWN
	TypeAlertTypeDefinitions.ALERT -> AlertType.ALERT
	TypeAlertTypeDefinitions.OPEN -> AlertType.OPEN
	TypeAlertTypeDefinitions.CLOSED -> AlertType.CLOSED
	TypeAlertTypeDefinitions.TEMPERATURE -> AlertType.TEMPERATURE
	TypeAlertTypeDefinitions.OBSTACLE -> AlertType.OBSTACLE
	TypeAlertTypeDefinitions.MOTION -> AlertType.MOTION
	TypeAlertTypeDefinitions.SMOKE -> AlertType.SMOKE
	TypeAlertTypeDefinitions.GAS -> AlertType.GAS
	TypeAlertTypeDefinitions.FLOOD -> AlertType.FLOOD
	TypeAlertTypeDefinitions.GLAS_BREAK -> AlertType.GLASS_BREAK
	TypeAlertTypeDefinitions.GLASS_BREAK -> AlertType.GLASS_BREAK
	TypeAlertTypeDefinitions.VIBRATION -> AlertType.VIBRATION
	TypeAlertTypeDefinitions.NONE -> AlertType.NONE
}

/**
 * A null list gives null, not an empty list.
 */
private fun List<TypeAlertTypeDefinitions>?.toAlertTypes() = this?.map { it.toAlertType() }

/**
 * Only two states exist, so the mapping is one-to-one.
 */
private fun EndpointOverviewMultipleDevices.BatteryState.toBatteryState() = when (this) {
	EndpointOverviewMultipleDevices.BatteryState.KNOWN -> BatteryState.KNOWN
	EndpointOverviewMultipleDevices.BatteryState.UNKNOWN -> BatteryState.UNKNOWN
}

/**
 * Element-wise mapping; the result feeds both supportedColorModes and the isCustomColorSupported
 * check.
 */
private fun List<IFColorControlOverview.SupportedColorModes>.toSupportedColorModes() = map {
	it.toSupportedColorMode()
}

/**
 * Returns null for a null receiver; blindState and blindAction stay null when they are absent.
 */
private fun IFBlindOverview?.toBlindInterface(): BlindInterface? {
	if (this == null) {
		return null
	}

	return BlindInterface(
		state = state.toGenericState(),
		blindState = blindState?.toBlindState(),
		blindAction = blindAction?.toBlindAction()
	)
}

internal fun HelperBlindAction.toBlindAction() = when (this) {
	HelperBlindAction.MOVE_DOWN -> BlindAction.MOVE_DOWN
	HelperBlindAction.MOVE_UP -> BlindAction.MOVE_UP
	HelperBlindAction.STOP -> BlindAction.STOP
}

/**
 * Each device is copied field by field. Only productCategory and batteryState go through enum
 * mappers, and unitUids and icons are passed on as received.
 */
internal fun List<EndpointOverviewMultipleDevices>.toDevices() = map {
	Device(
		uid = it.UID,
		ain = it.ain,
		name = it.name,
		productName = it.productName,
		manufacturer = it.manufacturer,
		firmwareVersion = it.firmwareVersion,
		isConnected = it.isConnected,
		productCategory = it.productCategory.toProductCategory(),
		batteryValue = it.batteryValue,
		isBatteryLow = it.isBatteryLow,
		unitUids = it.unitUids,
		batteryState = it.batteryState.toBatteryState(),
		icons = it.icons,
		isDeviceSubscribedLocally = it.isDeviceSubscribedLocally,
		lastConnectionTime = it.lastConnectionTime,
		radioBaseSerial = it.radioBaseSerial,
		isUpdateAvailable = it.isUpdateAvailable,
		pushMail = it.pushMail,
		isBatteryPowered = it.isBatteryPowered,
		isExternallyPowered = it.isExternallyPowered
	)
}

internal fun List<EndpointOverviewGroup>.toGroups(units: List<Unit>) = map {
	// When the group has no connection flag, the first unit whose parentUid equals the group uid
	// supplies it, and false is used if that unit's flag is null. If no unit has that parent,
	// false is used as well.
	val isConnected = it.isConnected ?: units.firstOrNull { unit ->
		unit.parentUid == it.UID
	}?.isConnected ?: false
	// The category is converted once and reused both for the group field and for the synchronized
	// flag below.
	val groupCategory = it.groupCategory.toGroupCategory()
	// Only thermostat groups are marked synchronized; every other category gets isSynchronized =
	// false whatever the payload says.
	val isGroupThermostat = groupCategory == GroupCategory.THERMOSTAT
	Group(
		uid = it.UID,
		ain = it.ain,
		isConnected = isConnected,
		isSynchronized = isGroupThermostat,
		groupCategory = groupCategory,
		name = it.name,
		unitUid = it.unitUid,
		memberUnitUids = it.memberUnitUids,
		icons = it.icons
	)
}

internal fun StateBlindState.toBlindState() = when (this) {
	StateBlindState.END_POSITION_NOT_CONFIGURED -> BlindState.END_POSITION_NOT_CONFIGURED
	StateBlindState.END_POSITION_CONFIGURED -> BlindState.END_POSITION_CONFIGURED
	StateBlindState.UNKNOWN -> BlindState.UNKNOWN
}

/**
 * Sample counts that placeholder energy modules report as count when a displayed period is
 * missing. Together with the intervals below: DAY gives 96 × 900 = 86,400 seconds, and MONTH gives
 * 31 × 86,400 = 2,678,400 seconds.
 */
const val SAMPLES_PER_PERIOD_DAY = 96
const val SAMPLES_PER_PERIOD_WEEK = 7
const val SAMPLES_PER_PERIOD_MONTH = 31
const val SAMPLES_PER_PERIOD_2_YEARS = 24

/**
 * Spacing in seconds between samples per period: 900 for DAY, 21,600 for WEEK, 86,400 for MONTH,
 * 2,678,400 for TWO_YEARS.
 */
const val INTERVAL_SECONDS_DAY = 15 * 60
const val INTERVAL_SECONDS_WEEK = 6 * 60 * 60
const val INTERVAL_SECONDS_MONTH = 24 * 60 * 60
const val INTERVAL_SECONDS_2_YEARS = 31 * 24 * 60 * 60

/**
 * Element-wise mapping used only when the smartmeter state list is present.
 */
private fun List<IFSmartmeter.SmartmeterState>.toSmartMeterStates() = map {
	it.toSmartMeterState()
}

/**
 * Returns null for a null receiver; otherwise it keeps the last event time and the mapped state.
 */
private fun IFButtonOverview?.toButtonInterface(): ButtonInterface? {
	if (this == null) {
		return null
	}

	return ButtonInterface(
		lastEventTime = lastEventTime,
		state = state.toGenericState(),
	)
}

/**
 * Always produces one module per displayed period, in displayedPeriods order, searching the
 * received list for each period. If several entries share a period, the first one wins; an empty
 * input still yields four placeholder modules.
 */
private fun List<HelperStatisticsUnitEnergiesInner>.toEnergyStatisticModules(): List<StatisticModule> =
	displayedPeriods.map { period ->
		val energyStatistic =
			firstOrNull { statistic ->
				statistic.period == period
			}
		// A found entry is converted like the single-entry quantities: values as received, count
		// from the values list, and -1 when the interval is missing.
		if (energyStatistic != null) {
			StatisticModule(
				values = energyStatistic.propertyValues.orEmpty(),
				statisticsState = energyStatistic.statisticsState.toEnergyStatisticsState(),
				period = energyStatistic.period?.toStatisticsPeriod(),
				interval = energyStatistic.interval ?: -1,
				count = energyStatistic.propertyValues.orEmpty().size
			)
		} else {
			// A missing period becomes an OUTDATED module with no values but with the expected
			// count and interval. For example, a missing WEEK yields count 7, interval 21,600 and
			// an empty values list.
			StatisticModule(
				values = emptyList(),
				statisticsState = StatisticsState.OUTDATED,
				period = period.toStatisticsPeriod(),
				interval = period.intervalSeconds(),
				count = period.samples()
			)
		}
	}

/**
 * Returns null for a null receiver. Supported modes are converted once up front so the same list
 * serves both the field and the custom-color check.
 */
private fun IFColorControlOverview?.toColorControlInterface(): ColorControlInterface? {
	if (this == null) {
		return null
	}
	val supportedColorModes = supportedColorModes?.toSupportedColorModes()

	// isCustomColorSupported is true only when the converted list contains HUE_SATURATION, and
	// null when no supported modes were reported.
	return ColorControlInterface(
		state = state.toGenericState(),
		currentColorMode = currentColorMode?.toCurrentColorMode(),
		supportedColorModes = supportedColorModes,
		hsColor = hsColor?.toHsColor(),
		colorTemperature = colorTemperature,
		activeHsColorPreset = activeHsColorPreset?.toActiveHsColorPreset(),
		isCustomColorSupported = supportedColorModes?.contains(ColorMode.HUE_SATURATION)
	)
}

/**
 * Expected sample count per period, used only by the energy placeholders. HOUR gives 360 samples
 * and, with the 10 second interval below, spans 3,600 seconds; UNKNOWN gives -1.
 */
private fun HelperStatisticsPeriod.samples(): Int = when (this) {
	HelperStatisticsPeriod.HOUR -> 360
	HelperStatisticsPeriod.DAY -> SAMPLES_PER_PERIOD_DAY
	HelperStatisticsPeriod.WEEK -> SAMPLES_PER_PERIOD_WEEK
	HelperStatisticsPeriod.MONTH -> SAMPLES_PER_PERIOD_MONTH
	HelperStatisticsPeriod.TWO_YEARS -> SAMPLES_PER_PERIOD_2_YEARS
	HelperStatisticsPeriod.UNKNOWN -> -1
}

/**
 * Missing palettes become empty lists. A present hsColorPalette goes through toHsColorPresets,
 * which throws if any item lacks a required field.
 */
fun HelperOverviewGlobals.toColorDefaults(): ColorDefaults {
	val colorTemperatures = this.avmPresets.colorTemperaturePaletteList ?: emptyList()
	val hsColors = this.avmPresets.hsColorPalette?.toHsColorPresets() ?: emptyList()

	return ColorDefaults(
		colorTemperatures = colorTemperatures,
		hsColorPresets = hsColors
	)
}

/**
 * Sample spacing per period, paired with samples(); UNKNOWN yields -1, matching the default
 * interval used for received modules.
 */
private fun HelperStatisticsPeriod.intervalSeconds(): Int = when (this) {
	HelperStatisticsPeriod.HOUR -> 10
	HelperStatisticsPeriod.DAY -> INTERVAL_SECONDS_DAY
	HelperStatisticsPeriod.WEEK -> INTERVAL_SECONDS_WEEK
	HelperStatisticsPeriod.MONTH -> INTERVAL_SECONDS_MONTH
	HelperStatisticsPeriod.TWO_YEARS -> INTERVAL_SECONDS_2_YEARS
	HelperStatisticsPeriod.UNKNOWN -> -1
}

/**
 * Kept separate from toSupportedColorMode because the two source enums are distinct nested types
 * with the same three constants.
 */
private fun IFColorControlOverview.CurrentColorMode.toCurrentColorMode() = when (this) {
	IFColorControlOverview.CurrentColorMode.HUE_SATURATION -> ColorMode.HUE_SATURATION
	IFColorControlOverview.CurrentColorMode.TEMPERATURE -> ColorMode.TEMPERATURE
	IFColorControlOverview.CurrentColorMode.UNKNOWN -> ColorMode.UNKNOWN
}

/**
 * Each template's apply types are mapped inline; optional template and scenario parts stay null
 * when they are absent.
 */
internal fun List<EndpointOverviewGetTemplate>.toTemplates() = map {
	Template(
		uid = it.UID,
		ain = it.ain,
		name = it.name,
		applyTypes = it.applyType.map { applyType ->
			when (applyType) {
				// Several target names differ from the source names (THERMOSTAT_ON_OFF becomes
				// THERMOSTAT_SUMMER, THERMOSTAT_HOLIDAY becomes THERMOSTAT_HOLIDAYS,
				// THERMOSTAT_TIMETABLE becomes THERMOSTAT_TIME_TABLE), so rely on this table
				// rather than matching by name.
				TypeApplyTypeDefinitions.THERMOSTAT_ON_OFF -> ApplyType.THERMOSTAT_SUMMER
				TypeApplyTypeDefinitions.THERMOSTAT_TEMPERATURE -> ApplyType.THERMOSTAT_TEMPERATURE
				TypeApplyTypeDefinitions.THERMOSTAT_HOLIDAY -> ApplyType.THERMOSTAT_HOLIDAYS
				TypeApplyTypeDefinitions.THERMOSTAT_TIMETABLE -> ApplyType.THERMOSTAT_TIME_TABLE
				TypeApplyTypeDefinitions.RELAY_MANUAL -> ApplyType.RELAY_MANUAL
				TypeApplyTypeDefinitions.RELAY_AUTOMATIC -> ApplyType.RELAY_AUTOMATIC
				TypeApplyTypeDefinitions.LEVEL -> ApplyType.LEVEL
				TypeApplyTypeDefinitions.COLOR -> ApplyType.COLOR
				TypeApplyTypeDefinitions.DIAL_HELPER -> ApplyType.DIAL_HELPER
				TypeApplyTypeDefinitions.SUN_SIMULATION -> ApplyType.SUN_SIMULATION
				TypeApplyTypeDefinitions.SUB_TEMPLATES -> ApplyType.SUB_TEMPLATES
				TypeApplyTypeDefinitions.MAIN_WIFI -> ApplyType.MAIN_WIFI
				TypeApplyTypeDefinitions.GUEST_WIFI -> ApplyType.GUEST_WIFI
				TypeApplyTypeDefinitions.TAM_CONTROL -> ApplyType.TAM_CONTROL
				TypeApplyTypeDefinitions.HTTP_REQUEST -> ApplyType.HTTP_REQUEST
				TypeApplyTypeDefinitions.TIMER_CONTROL -> ApplyType.TIMER_CONTROL
				TypeApplyTypeDefinitions.SWITCH_MASTER -> ApplyType.SWITCH_MASTER
				TypeApplyTypeDefinitions.CUSTOM_NOTIFICATION -> ApplyType.CUSTOM_NOTIFICATION
			}
		},
		template = it.template?.toTemplateData(),
		scenario = it.scenario?.toScenarioData()
	)
}

/**
 * Same three-value mapping as toCurrentColorMode, kept separate for its own nested source enum.
 */
private fun IFColorControlOverview.SupportedColorModes.toSupportedColorMode() = when (this) {
	IFColorControlOverview.SupportedColorModes.HUE_SATURATION -> ColorMode.HUE_SATURATION
	IFColorControlOverview.SupportedColorModes.TEMPERATURE -> ColorMode.TEMPERATURE
	IFColorControlOverview.SupportedColorModes.UNKNOWN -> ColorMode.UNKNOWN
}

/**
 * Order is preserved, with one trigger per source entry.
 */
internal fun List<EndpointOverviewTrigger>.toTriggers() = map {
	it.toTrigger()
}

/**
 * The arguments are positional and must follow DeviceStatistics' constructor order: temperature,
 * voltage, power, energies, humidity. A missing energies list becomes empty, while the other
 * missing quantities become null.
 */
private fun HelperStatisticsUnit.toStatistics() = DeviceStatistics(
	temperatures?.toTemperatureStatisticModule(),
	voltages?.toVoltageStatisticModule(),
	powers?.toPowerStatisticModule(),
	energies?.toEnergyStatisticModules().orEmpty(),
	humidities?.toHumidityStatisticModule()
)

/**
 * Interfaces are converted through toInterfaces, and parentUid is kept because toGroups relies on
 * it to match units to groups.
 */
private fun EndpointOverviewMultipleUnits.toUnit(): Unit = Unit(
	uid = UID,
	ain = ain,
	name = name,
	interfaces = interfaces.toInterfaces(),
	icons = icons,
	isGroupUnit = isGroupUnit,
	parentUid = parentUid,
	unitType = unitType.toUnitType(),
	isConnected = isConnected,
	deviceUid = deviceUid,
	groupUid = groupUid?.takeIf { group -> group.isNotBlank() },
)

/**
 * Order is preserved; toOverview passes this list on to toGroups.
 */
internal fun List<EndpointOverviewMultipleUnits>.toUnits() = map {
	it.toUnit()
}

/**
 * Shared by every interface converter for its state field.
 */
internal fun StateGenericState.toGenericState() = when (this) {
	StateGenericState.VALID -> GenericState.VALID
	StateGenericState.UNKNOWN -> GenericState.UNKNOWN
	StateGenericState.NOT_CONNECTED -> GenericState.NOT_CONNECTED
}

/**
 * Like the humidity module, this yields a result only for exactly one power entry, with values
 * passed through unchanged.
 */
private fun List<HelperStatisticsUnitPowersInner>.toPowerStatisticModule(): StatisticModule? =
	singleOrNull()?.run {
		StatisticModule(
			values = propertyValues.orEmpty(),
			statisticsState = statisticsState.toPowerStatisticsState(),
			period = period?.toStatisticsPeriod(),
			interval = interval ?: -1,
			count = propertyValues.orEmpty().size
		)
	}

/**
 * One-to-one mapping; the THERMOSTAT result also drives isSynchronized in toGroups.
 */
private fun EndpointOverviewGroup.GroupCategory.toGroupCategory() = when (this) {
	EndpointOverviewGroup.GroupCategory.BLIND -> GroupCategory.BLIND
	EndpointOverviewGroup.GroupCategory.OTHER -> GroupCategory.OTHER
	EndpointOverviewGroup.GroupCategory.SWITCHABLE -> GroupCategory.SWITCHABLE
	EndpointOverviewGroup.GroupCategory.THERMOSTAT -> GroupCategory.THERMOSTAT
}

/**
 * Temperatures are scaled to tenths and truncated toward zero by BigDecimal.toInt: 21.55 becomes
 * 215, and -0.35 becomes -3. Null entries stay null, and count is taken from the unscaled list, so
 * it matches the number of values.
 */
private fun List<HelperStatisticsUnitTemperaturesInner>.toTemperatureStatisticModule(): StatisticModule? =
	singleOrNull()?.run {
		StatisticModule(
			values = propertyValues?.map { it?.multiply(BigDecimal(10))?.toInt() }.orEmpty(),
			statisticsState = statisticsState.toTemperatureStatisticsState(),
			period = period?.toStatisticsPeriod(),
			interval = interval ?: -1,
			count = propertyValues.orEmpty().size
		)
	}

/**
 * Copies hue and saturation unchanged.
 */
internal fun HelperHsColor.toHsColor() = HsColor(
	hue = hue,
	saturation = saturation
)

/**
 * Voltage values are converted with toInt, which drops any fractional part; a missing list gives
 * empty values and a count of 0.
 */
private fun List<HelperStatisticsUnitVoltagesInner>.toVoltageStatisticModule(): StatisticModule? =
	singleOrNull()?.run {
		StatisticModule(
			values = propertyValues?.map { it.toInt() }.orEmpty(),
			statisticsState = statisticsState.toVoltageStatisticsState(),
			period = period?.toStatisticsPeriod(),
			interval = interval ?: -1,
			count = propertyValues.orEmpty().size
		)
	}

/**
 * state may be null here, and then it stays null rather than defaulting.
 */
private fun IFHumidity.toHumidityInterface() = HumidityInterface(
	relativeHumidity = relativeHumidity,
	state = state?.toGenericState()
)

/**
 * Each interface is converted only when present, so a unit lacking an interface has null in that
 * slot. The names differ slightly: multimeterInterface feeds multiMeterInterface, and
 * smartmeterInterface feeds smartMeterInterface.
 */
internal fun IFUnitInterfaces.toInterfaces() = Interfaces(
	levelInterface = levelControlInterface?.toLevelInterface(),
	onOffInterface = onOffInterface?.toOnOffInterface(),
	multiMeterInterface = multimeterInterface?.toMultiMeterInterface(),
	humidityInterface = humidityInterface?.toHumidityInterface(),
	temperatureInterface = temperatureInterface?.toTemperatureInterface(),
	buttonInterface = buttonInterface?.toButtonInterface(),
	thermostatInterface = thermostatInterface?.toThermostatInterface(),
	alertInterface = alertInterface?.toAlertInterface(),
	blindInterface = blindInterface?.toBlindInterface(),
	colorControlInterface = colorControlInterface?.toColorControlInterface(),
	smartMeterInterface = smartmeterInterface?.toSmartMeterInterface()
)

/**
 * level is copied unchanged, and a null state stays null.
 */
private fun IFLevelControl.toLevelInterface() = LevelInterface(
	level = level,
	state = state?.toGenericState()
)

/**
 * The four measurements are copied as received, with no unit conversion, unlike the scaled
 * temperature statistics.
 */
private fun IFMultimeter.toMultiMeterInterface() = MultiMeterInterface(
	power = power,
	voltage = voltage,
	current = current,
	energy = energy,
	state = state?.toGenericState()
)

/**
 * A missing temperatureChange stays null; otherwise it goes through the HelperTemperatureChange
 * mode mapper.
 */
internal fun HelperNextChange.toNextChangeData() = NextChangeData(
	changeTime = changeTime,
	temperatureChange = temperatureChange?.toTemperatureChangeData()
)

/**
 * The source field active becomes onOff, and a null state or outletState stays null.
 */
private fun IFOnOffOverview.toOnOffInterface() = OnOffInterface(
	onOff = active,
	state = state?.toGenericState(),
	outletState = outletState?.toOutletState(),
	isLockedDeviceLocal = isLockedDeviceLocal,
	isLockedDeviceApi = isLockedDeviceApi
)

/**
 * One-to-one; there is no UNKNOWN constant in either enum here.
 */
internal fun StateOutletState.toOutletState() = when (this) {
	StateOutletState.VALID -> OutletState.VALID
	StateOutletState.OVERCURRENT -> OutletState.OVERCURRENT
	StateOutletState.RELAY_STUCK -> OutletState.RELAY_STUCK
}

/**
 * Units must be converted before groups, because toGroups reads unit connection flags and parent
 * ids from the converted list.
 */
internal fun EndpointOverview.toOverview(): Overview {
	val units = units.toUnits()
	val devices = devices.toDevices()
	// Groups get the already converted units, so connection fallback uses the common Unit fields.
	val groups = groups.toGroups(units)
	val templates = templates.toTemplates()
	val triggers = triggers.toTriggers()

	return Overview(
		groups = groups,
		units = units,
		devices = devices,
		templates = templates,
		triggers = triggers
	)
}

/**
 * One-to-one mapping of the seven product categories.
 */
private fun EndpointOverviewMultipleDevices.ProductCategory.toProductCategory() = when (this) {
	EndpointOverviewMultipleDevices.ProductCategory.BLIND -> ProductCategory.BLIND
	EndpointOverviewMultipleDevices.ProductCategory.CONTROL -> ProductCategory.CONTROL
	EndpointOverviewMultipleDevices.ProductCategory.LAMP -> ProductCategory.LAMP
	EndpointOverviewMultipleDevices.ProductCategory.OTHER -> ProductCategory.OTHER
	EndpointOverviewMultipleDevices.ProductCategory.SENSOR -> ProductCategory.SENSOR
	EndpointOverviewMultipleDevices.ProductCategory.SOCKET -> ProductCategory.SOCKET
	EndpointOverviewMultipleDevices.ProductCategory.THERMOSTAT -> ProductCategory.THERMOSTAT
}

/**
 * Both bounds reuse the HelperTemperature mapper, and a missing bound stays null.
 */
internal fun IFThermostatOverviewAllOfTemperatureRangeLock.toRangeLogData() = RangeLogData(
	minimum = minimum?.toTemperatureData(),
	maximum = maximum?.toTemperatureData(),
	isTemperatureLock = isTemperatureLock
)
