/*
 * Holds one thermostat's state as a mutable data class and exposes it through the Thermostat and
 * BaseUnit interfaces. Each overridden property is a getter over a single constructor field, and
 * the set functions write those fields directly, so a setter call shows up in the matching
 * property on its next read. A few members, such as getStatusText and the label ids, use the
 * Thermostat interface's own bodies instead. Because it is a data class, equals, hashCode,
 * toString and copy cover every constructor field, private vars included.
 */
package thermostat

import android.content.Context
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit as Thermostat
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.AdaptationError
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.CheckBoxPlacement
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SensorPlacement
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.SliderPosition
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit.ValveMode

/**
 * Since the setters change fields that equals and hashCode use, an instance must not be mutated
 * while it is a key in a hash-based set or map. Fields declared val have no setter and change only
 * by building a new instance, for example with copy. These are subDeviceId, nextChange,
 * nextChangeTemperatureTarget, isSummerModeActive, isAdaptiveHeatingRunning and the public vals.
 * copy is shallow, so the copies share one temperatureSteps list.
 */
data class ThermostatUnit(
    override val id: String,
    private val subDeviceId: String,
    private var temperatureTarget: Int?,
    private var temperatureComfort: Int,
    private var temperatureEnergySaving: Int,
    private var isLockedBySoftware: Boolean,
    private var isLockedByHardware: Boolean,
    private var thermostatState: AdaptationError?,
    private val nextChange: Long?,
    private val nextChangeTemperatureTarget: Int,
    override val isHolidayModeActive: Boolean,
    private val isSummerModeActive: Boolean,
    private var isBoostModeActive: Boolean,
    private var boostModeEndTimestamp: Long?,
    private var isAntiFreezeModeActive: Boolean,
    private var antiFreezeModeEndTimestamp: Long?,
    private var isAdaptiveHeatingEnabled: Boolean?,
    private val isAdaptiveHeatingRunning: Boolean?,
    private var internalTemperatureOffset: Float?,
    private var externalOffsetSensorId: String?,
    private var offsetSensorMode: CheckBoxPlacement?,
    val windowOpenSensorMode: SensorPlacement?,
    private var internalWindowOpenSensitivity: SliderPosition?,
    private var internalWindowOpenDurationMinutes: Int?,
    private var summerPeriod: Boolean?,
    private var summerPeriodStartTimeInMinutesYTD: Int?,
    private var summerPeriodEndTimeInMinutesYTD: Int?,
    val holidayPeriod: ValveMode?,
    internal var holidayPeriodTemperature: Int?,
    private var temperatureRangeLockMinimum: Int?,
    private var temperatureRangeLockMaximum: Int?,
    private var temperatureRangeLockEnabled: Boolean?,
    val isRemoteInstallationSupported: Boolean?,
    val temperatureSteps: List<Int>?,
) : Thermostat, BaseUnit {
    // The empty companion object gives the class a Companion receiver, so extension functions can
    // be declared on it and called through the class name.
    companion object {}

    // name returns subDeviceId, not id, so two units with different ids but the same subDeviceId
    // report the same name.
    override val name: String
        get() = subDeviceId
    // priority reads temperatureEnergySaving; after setTemperatureEnergySaving(17), priority is
    // 17.
    override val priority: Int
        get() = temperatureEnergySaving

    fun setTemperatureEnergySaving(v: Int) {
        temperatureEnergySaving = v
    }

    // temperatureValue reads internalWindowOpenDurationMinutes, so
    // setInternalWindowOpenDurationMinutes(10) makes it 10 and passing null makes it null.
    override val temperatureValue: Int?
        get() = internalWindowOpenDurationMinutes

    fun setTemperatureTarget(v: Int?) {
        temperatureTarget = v
    }

    // minTemperature returns temperatureTarget, which setTemperatureTarget may set to null.
    override val minTemperature: Int?
        get() = temperatureTarget

    // errorCode reads the val nextChangeTemperatureTarget, so it stays the same for the life of
    // the instance.
    override val errorCode: Int
        get() = nextChangeTemperatureTarget
    override val windowOpen: Boolean?
        get() = isAdaptiveHeatingRunning

    override val boost: Boolean?
        get() = isAdaptiveHeatingEnabled
    // batteryLevel reads temperatureComfort, so setTemperatureComfort changes it too.
    override val batteryLevel: Int
        get() = temperatureComfort

    override val lastUpdate: Long?
        get() = boostModeEndTimestamp

    fun setBoostModeEndTimestamp(v: Long?) {
        boostModeEndTimestamp = v
    }

    override val placement: CheckBoxPlacement?
        get() = offsetSensorMode
    // locked reads summerPeriod and changes through setSummerPeriod; isSwitchable below instead
    // reads the fixed isSummerModeActive.
    override val locked: Boolean?
        get() = summerPeriod
    override val slider: SliderPosition?
        get() = internalWindowOpenSensitivity
    override val isAdapting: Boolean
        get() = isBoostModeActive

    // The super<Thermostat> qualifier explicitly selects the Thermostat interface's default body
    // and passes context through unchanged.
    override fun getStatusText(context: Context): String? {
        return super<Thermostat>.getStatusText(context)
    }

    override val offsetSensorId: String?
        get() = externalOffsetSensorId
    override val adaptationError: AdaptationError?
        get() = thermostatState
    override val temperatureOffset: Float?
        get() = internalTemperatureOffset
    // isHeating reports the software lock flag, and isHardwareLocked below reports the hardware lock flag.
    override val isHeating: Boolean
        get() = isLockedBySoftware
    override val isSwitchable: Boolean
        get() = isSummerModeActive
    override val isUnlimited: Boolean
        get() = super<Thermostat>.isUnlimited

    override val displayLabelId: Int
        get() = super<Thermostat>.displayLabelId
    // channel reads holidayPeriodTemperature. That field is internal, so code in the same module
    // can write it directly as well as through setHolidayPeriodTemperature.
    override val channel: Int?
        get() = holidayPeriodTemperature
    override val isSupported: Boolean
        get() = isAntiFreezeModeActive
    // summerPeriodStart and summerPeriodEnd hold the summer-period start and end, counted in minutes since the
    // start of the year.
    override val summerPeriodEnd: Int?
        get() = summerPeriodEndTimeInMinutesYTD
    // lockState, levelValue and targetValue read the range-lock enabled, minimum and maximum
    // fields. Their setters store whatever they are given, so nothing here keeps the minimum at or
    // below the maximum.
    override val lockState: Boolean?
        get() = temperatureRangeLockEnabled
    override val lastChange: Long?
        get() = nextChange
    override val summerPeriodStart: Int?
        get() = summerPeriodStartTimeInMinutesYTD
    override val levelValue: Int?
        get() = temperatureRangeLockMinimum
    // duration returns antiFreezeModeEndTimestamp as stored, and it changes through
    // setAntiFreezeModeEndTimestamp.
    override val duration: Long?
        get() = antiFreezeModeEndTimestamp

    override val statusLabelId: Int
        get() = super<Thermostat>.statusLabelId
    override val targetValue: Int?
        get() = temperatureRangeLockMaximum
    // isHardwareLocked changes only through setLockedByHardware, and isHeating only through
    // setLockedBySoftware; neither setter touches the other flag.
    override val isHardwareLocked: Boolean
        get() = isLockedByHardware

    // Because offsetSensorId reads this field, this setter also changes offsetSensorId.
    fun setExternalOffsetSensorId(v: String?) {
        externalOffsetSensorId = v
    }

    fun setTemperatureComfort(v: Int) {
        temperatureComfort = v
    }

    fun setThermostatState(v: AdaptationError?) {
        thermostatState = v
    }

    fun setInternalTemperatureOffset(v: Float?) {
        internalTemperatureOffset = v
    }

    fun setOffsetSensorMode(v: CheckBoxPlacement?) {
        offsetSensorMode = v
    }

    fun setInternalWindowOpenSensitivity(v: SliderPosition?) {
        internalWindowOpenSensitivity = v
    }

    fun setInternalWindowOpenDurationMinutes(v: Int?) {
        internalWindowOpenDurationMinutes = v
    }

    fun setSummerPeriod(v: Boolean?) {
        summerPeriod = v
    }

    fun setSummerPeriodStartTimeInMinutesYTD(v: Int?) {
        summerPeriodStartTimeInMinutesYTD = v
    }

    fun setSummerPeriodEndTimeInMinutesYTD(v: Int?) {
        summerPeriodEndTimeInMinutesYTD = v
    }

    fun setHolidayPeriodTemperature(v: Int?) {
        holidayPeriodTemperature = v
    }

    fun setTemperatureRangeLockMinimum(v: Int?) {
        temperatureRangeLockMinimum = v
    }

    fun setTemperatureRangeLockMaximum(v: Int?) {
        temperatureRangeLockMaximum = v
    }

    fun setTemperatureRangeLockEnabled(v: Boolean?) {
        temperatureRangeLockEnabled = v
    }

    fun setAdaptiveHeatingEnabled(v: Boolean?) {
        isAdaptiveHeatingEnabled = v
    }

    fun setAntiFreezeModeActive(v: Boolean) {
        isAntiFreezeModeActive = v
    }

    fun setAntiFreezeModeEndTimestamp(v: Long?) {
        antiFreezeModeEndTimestamp = v
    }

    fun setBoostModeActive(v: Boolean) {
        isBoostModeActive = v
    }

    fun setLockedByHardware(v: Boolean) {
        isLockedByHardware = v
    }

    fun setLockedBySoftware(v: Boolean) {
        isLockedBySoftware = v
    }
}
