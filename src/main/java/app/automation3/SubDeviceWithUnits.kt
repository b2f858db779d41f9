/*
 * Assembles one sub-device row with every unit and timer record whose origin column equals the
 * sub-device id, using Room relations. A kind with no matching rows yields an empty list, and a
 * single timer record with no match yields null. The HomeData getters hand these loaded values out
 * unchanged, so callers see only what Room read when it built the object.
 */
package app.automation3

import androidx.room.Embedded
import androidx.room.Relation
import app.automation.HomeData
import app.automation2.SubDevice
import app.automation2.Timer2
import app.automation2.TimerCountdown
import app.automation2.TimerDaily
import app.automation2.TimerOnce
import app.automation2.TimerRandom
import app.automation2.TimerRhythmic
import app.automation2.TimerWeekly
import thermostat.AlertUnit
import thermostat.ButtonUnit
import thermostat.ColorUnit
import thermostat.HumidityUnit
import thermostat.LevelUnit
import thermostat.MotorBlindUnit
import thermostat.OnOffUnit
import thermostat.PowerMeterUnit
import thermostat.SmartMeterUnit
import thermostat.SwitchUnit
import thermostat.TemperatureUnit
import thermostat.ThermostatUnit

/**
 * For thermostat and smart meter units, the entity argument names the table while the element type
 * is a wrapper. Room therefore also resolves each SmartMeterUnitWithStates' own states relation.
 * Equality of this data class compares every list and timer together.
 */
data class SubDeviceWithUnits(
    @Embedded val subDevice: SubDevice,
    @Relation(parentColumn = "id", entityColumn = "origin", entity = AlertUnit::class)
    val alertUnits: List<AlertUnit>,
    @Relation(parentColumn = "id", entityColumn = "origin", entity = ButtonUnit::class)
    val buttonUnits: List<ButtonUnit>,
    @Relation(parentColumn = "id", entityColumn = "origin", entity = ColorUnit::class)
    val colorUnits: List<ColorUnit>,
    @Relation(parentColumn = "id", entityColumn = "origin", entity = HumidityUnit::class)
    val humidityUnits: List<HumidityUnit>,
    @Relation(parentColumn = "id", entityColumn = "origin", entity = LevelUnit::class)
    val levelUnits: List<LevelUnit>,
    @Relation(parentColumn = "id", entityColumn = "origin", entity = MotorBlindUnit::class)
    val motorBlindUnits: List<MotorBlindUnit>,
    @Relation(parentColumn = "id", entityColumn = "origin", entity = OnOffUnit::class)
    val onOffUnits: List<OnOffUnit>,
    @Relation(parentColumn = "id", entityColumn = "origin", entity = PowerMeterUnit::class)
    val powerMeterUnits: List<PowerMeterUnit>,
    @Relation(parentColumn = "id", entityColumn = "origin", entity = SwitchUnit::class)
    val switchUnits: List<SwitchUnit>,
    @Relation(parentColumn = "id", entityColumn = "origin", entity = TemperatureUnit::class)
    val temperatureUnits: List<TemperatureUnit>,
    @Relation(parentColumn = "id", entityColumn = "origin", entity = ThermostatUnit::class)
    val thermostatUnits: List<ThermostatUnitWithHolidayPeriods>,
    @Relation(parentColumn = "id", entityColumn = "origin", entity = SmartMeterUnit::class)
    val smartMeterUnits: List<SmartMeterUnitWithStates>,
    @Embedded val timer: Timer2?,
    @Relation(parentColumn = "id", entityColumn = "origin")
    val timerWeekly: List<TimerWeekly>,
    @Relation(parentColumn = "id", entityColumn = "origin")
    val timerDaily: TimerDaily?,
    @Relation(parentColumn = "id", entityColumn = "origin")
    val timerOnce: TimerOnce?,
    @Relation(parentColumn = "id", entityColumn = "origin")
    val timerCountdown: TimerCountdown?,
    @Relation(parentColumn = "id", entityColumn = "origin")
    val timerRhythmic: TimerRhythmic?,
    @Relation(parentColumn = "id", entityColumn = "origin")
    val timerRandom: TimerRandom?
) : HomeData {
    // Exposes the embedded sub-device row, filled from the query's own columns, as the HomeData
    // device.
    override val device: SubDevice
        get() = subDevice

    // Empty when no alert unit row points at this sub-device.
    override fun getActions(): List<AlertUnit> {
        return alertUnits
    }

    override fun getButtons(): List<ButtonUnit> {
        return buttonUnits
    }

    // Lights are served from the color unit relation.
    override fun getLights(): List<ColorUnit> {
        return colorUnits
    }

    // Served from the humidity unit relation.
    override fun getSwitches(): List<HumidityUnit> {
        return humidityUnits
    }

    // Sensors come from the level unit relation.
    override fun getSensors(): List<LevelUnit> {
        return levelUnits
    }

    // Detectors come from the motor blind unit relation.
    override fun getDetectors(): List<MotorBlindUnit> {
        return motorBlindUnits
    }

    // Powers come from the on/off unit relation.
    override fun getPowers(): List<OnOffUnit> {
        return onOffUnits
    }

    // Levels come from the power meter units, while the level units go out through getSensors.
    override fun getLevels(): List<PowerMeterUnit> {
        return powerMeterUnits
    }

    // Returns temperature units; switch units come from getCounters instead.
    override fun getPlugs(): List<TemperatureUnit> {
        return temperatureUnits
    }

    // Thermostat wrappers, as read from the ThermostatUnit table.
    override fun getExtensions(): List<ThermostatUnitWithHolidayPeriods> {
        return thermostatUnits
    }

    override fun getCounters(): List<SwitchUnit> {
        return switchUnits
    }

    // The one-shot timer, or null when no TimerOnce row has this origin.
    override fun getProperties(): TimerOnce? {
        return timerOnce
    }

    // The countdown timer, or null when none points at this sub-device.
    override fun getHistoryData(): TimerCountdown? {
        return timerCountdown
    }

    // The embedded Timer2, which Room sets to null when all of its columns are null.
    override fun getAlarmSetting(): Timer2? {
        return timer
    }

    // Weekly timers are the only timer kind held as a list, so one sub-device can have several.
    override fun getScenes(): List<TimerWeekly> {
        return timerWeekly
    }

    // Smart meter wrappers, each with its states list already attached.
    override fun getScenesList(): List<SmartMeterUnitWithStates> {
        return smartMeterUnits
    }

    // The daily timer, or null when none matches.
    override fun getDeviceInfo(): TimerDaily? {
        return timerDaily
    }

    // The rhythmic timer, or null when none matches.
    override fun getNetwork(): TimerRhythmic? {
        return timerRhythmic
    }

    // The random timer, or null when none matches.
    override fun getSettings(): TimerRandom? {
        return timerRandom
    }
}
