/*
 * Converts device timer settings in both directions between the API model (HelperUnitTimer and its
 * per-kind helper objects) and the app's timer records. Going in, toTimerDto maps the mode and
 * hands each sub-schedule that is present to its own converter, tagging it with the sub-device id;
 * toUnitTimer rebuilds each API sub-object from the TimerData fields of the same names. The record
 * field names do not follow the timer kinds: the one-time timer sits in weekly, the rhythmic timer
 * in repeat, the random timer in yearly and the weekly list in actions, and both directions use
 * this same pairing. toTimerDto throws NullPointerException when timerMode is null. The
 * TimerMappers object exposes three of these conversions as plain functions.
 */
package app.devices.mapping

import app.automation.TimerWeeklyEntry
import app.automation.TimerData
import app.automation2.Timer2
import app.automation2.TimerCountdown
import app.automation2.TimerDaily
import app.automation2.TimerOnce
import app.automation2.TimerRandom
import app.automation2.TimerRhythmic
import app.automation2.TimerWeekly
import de.zalriza.efa.api.models.smarthome.rest.ActionTemperaturePreset
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerCountdown
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerDaily
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerDailyObj
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerDailyTurnOn
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerOnce
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerRandom
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerRhythmic
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerWeeklyObj
import de.zalriza.efa.api.models.smarthome.rest.HelperSwitchDuration
import de.zalriza.efa.api.models.smarthome.rest.HelperUnitTimer

// API timer mode → TimerData timer mode
fun HelperUnitTimer.TimerMode.toTimerModeDto(): TimerData.TimerMode = when (this) {
    // One-to-one mapping by name with no else branch, so a new API mode stops compilation until it
    // is mapped here.
    HelperUnitTimer.TimerMode.DISABLED                   -> TimerData.TimerMode.DISABLED
    HelperUnitTimer.TimerMode.WEEKLY                     -> TimerData.TimerMode.WEEKLY
    HelperUnitTimer.TimerMode.DAILY                      -> TimerData.TimerMode.DAILY
    HelperUnitTimer.TimerMode.RANDOM                     -> TimerData.TimerMode.RANDOM
    HelperUnitTimer.TimerMode.COUNTDOWN                  -> TimerData.TimerMode.COUNTDOWN
    HelperUnitTimer.TimerMode.RHYTHMIC                   -> TimerData.TimerMode.RHYTHMIC
    HelperUnitTimer.TimerMode.ONCE                       -> TimerData.TimerMode.ONCE
    HelperUnitTimer.TimerMode.ASTRONOMIC                 -> TimerData.TimerMode.ASTRONOMIC
    HelperUnitTimer.TimerMode.CALENDAR                   -> TimerData.TimerMode.CALENDAR
    HelperUnitTimer.TimerMode.GROUP_TEMPERATURE_WEEKLY   -> TimerData.TimerMode.GROUP_TEMPERATURE_WEEKLY
}

// Temperature preset → thermostat mode
private fun ActionTemperaturePreset.toPresetDto(): TimerWeeklyEntry.ThermostatMode = when (this) {
    // Mapped by name with no else branch; each new preset constant has to be added here.
    ActionTemperaturePreset.COMFORT -> TimerWeeklyEntry.ThermostatMode.COMFORT
    ActionTemperaturePreset.REDUCED -> TimerWeeklyEntry.ThermostatMode.REDUCED
    ActionTemperaturePreset.UNKNOWN -> TimerWeeklyEntry.ThermostatMode.UNKNOWN
}

// API timer → Timer2; the timer mode must be present
fun HelperUnitTimer.toTimerDto(id: String): Timer2 = Timer2(
    subDeviceId = id,
    timerMode = timerMode!!.toTimerModeDto()
).apply {
    // Each part is converted only if the API object has it; an absent part leaves the Timer2 field
    // null, and the weekly list becomes actions.
    actions   = this@toTimerDto.weekly?.toWeeklyDtoList(id)
    // this@toTimerDto is needed because Timer2 has its own daily, weekly and countdown members,
    // which would otherwise shadow the API fields inside apply.
    daily     = this@toTimerDto.daily?.toDailyDto(id)
    // The one-time timer is stored in the field named weekly; toUnitTimer reads weekly back as the
    // once object.
    weekly    = once?.toOnceDto(id)
    countdown = this@toTimerDto.countdown?.toCountdownDto(id)
    // The rhythmic timer goes into repeat and, on the next line, the random timer into yearly, the
    // same fields toUnitTimer reads them from.
    repeat    = rhythmic?.toRhythmicDto(id)
    yearly    = random?.toRandomDto(id)
}

// Countdown timer
fun HelperBaseTimerCountdown.toCountdownDto(subDeviceId: String): TimerCountdown = TimerCountdown(
    subDeviceId = subDeviceId,
    turnOn      = mode == HelperBaseTimerCountdown.Mode.TURN_ON,
    minutes     = time
)

// Daily on/off window
fun HelperBaseTimerDaily.toDailyDto(subDeviceId: String): TimerDaily = TimerDaily(
    subDeviceId = subDeviceId,
    turnOnTimeMinutesSinceMidnight  = turnOn?.time,
    turnOffTimeMinutesSinceMidnight = turnOff?.time
)

// One-time trigger
fun HelperBaseTimerOnce.toOnceDto(subDeviceId: String): TimerOnce = TimerOnce(
    subDeviceId    = subDeviceId,
    turnOn         = mode == HelperBaseTimerOnce.Mode.TURN_ON,
    timestamp      = timestamp,
    toggleBack     = when (switchDuration?.mode) {
        // The else branch covers a missing switchDuration, so toggleBack is true, false or null;
        // with no switchDuration, toggleBack and toggleBackTime are both null.
        HelperSwitchDuration.Mode.TOGGLE_BACK -> true
        HelperSwitchDuration.Mode.PERMANENT   -> false
        else                                  -> null
    },
    toggleBackTime = switchDuration?.toggleBackTime
)

// Random interval with date window
fun HelperBaseTimerRandom.toRandomDto(subDeviceId: String): TimerRandom = TimerRandom(
    subDeviceId       = subDeviceId,
    startDate         = startDate,
    endDate           = endDate,
    startTime         = startTimePerDay,
    endTime           = endTimePerDay,
    minutesDuration   = maxTurnOnOffDuration
)

// Repeating on/off pulse
fun HelperBaseTimerRhythmic.toRhythmicDto(subDeviceId: String): TimerRhythmic = TimerRhythmic(
    subDeviceId        = subDeviceId,
    onTime             = onTime,
    offTime            = offTime
)

// Weekly schedule entries
fun List<HelperBaseTimerWeeklyObj>.toWeeklyDtoList(subDeviceId: String): List<TimerWeekly> = map { w ->
    TimerWeekly(
        timeInMinutesYTD  = w.time,
        temperaturePreset = w.temperaturePreset?.toPresetDto(),
        isOn              = w.onOff,
        subDeviceId = subDeviceId
    )
}

// TimerData timer mode → API timer mode
fun TimerData.TimerMode.toTimerModeModel(): HelperUnitTimer.TimerMode = when (this) {
    // Inverse of toTimerModeDto. It has no else branch, so both enums have to keep the same
    // constants.
    TimerData.TimerMode.DISABLED                   -> HelperUnitTimer.TimerMode.DISABLED
    TimerData.TimerMode.WEEKLY                     -> HelperUnitTimer.TimerMode.WEEKLY
    TimerData.TimerMode.DAILY                      -> HelperUnitTimer.TimerMode.DAILY
    TimerData.TimerMode.RANDOM                     -> HelperUnitTimer.TimerMode.RANDOM
    TimerData.TimerMode.COUNTDOWN                  -> HelperUnitTimer.TimerMode.COUNTDOWN
    TimerData.TimerMode.RHYTHMIC                   -> HelperUnitTimer.TimerMode.RHYTHMIC
    TimerData.TimerMode.ONCE                       -> HelperUnitTimer.TimerMode.ONCE
    TimerData.TimerMode.ASTRONOMIC                 -> HelperUnitTimer.TimerMode.ASTRONOMIC
    TimerData.TimerMode.CALENDAR                   -> HelperUnitTimer.TimerMode.CALENDAR
    TimerData.TimerMode.GROUP_TEMPERATURE_WEEKLY   -> HelperUnitTimer.TimerMode.GROUP_TEMPERATURE_WEEKLY
}

// TimerData → API timer
fun TimerData.toUnitTimer(): HelperUnitTimer {
    val mode = timerMode.toTimerModeModel()

    // Each end of the daily window is converted on its own with toInt, so a window with only a
    // turn-on time gives turnOff = null.
    val digital = daily?.let {
        HelperBaseTimerDaily(
            turnOn  = it.turnOnTimeMinutesSinceMidnight?.let  { v -> HelperBaseTimerDailyTurnOn(v.toInt()) },
            turnOff = it.turnOffTimeMinutesSinceMidnight?.let { v -> HelperBaseTimerDailyObj(v.toInt()) }
        )
    }

    // One weekly API entry per action, in list order; null actions give a null weekly list and an
    // empty list gives an empty one.
    val analog = actions?.map { s ->
        HelperBaseTimerWeeklyObj(
            time              = s.level,
            onOff             = s.enabled,
            temperaturePreset = s.mode?.toPreset()
        )
    }

    // weekly is read as the one-time timer, mirroring where toTimerDto stores it.
    val singleJob = weekly?.let { a ->
        val cycleMode = when (a.turnOn) {
            // A null turnOn leaves the mode null rather than choosing a default.
            true  -> HelperBaseTimerOnce.Mode.TURN_ON
            false -> HelperBaseTimerOnce.Mode.TURN_OFF
            null  -> null
        }
        // A switch duration is built only when toggleBack is known; toggleBackTime is still copied
        // when it is false, e.g. toggleBack = false with toggleBackTime = 5 gives PERMANENT with
        // time 5.
        val sd = a.toggleBack?.let { back ->
            HelperSwitchDuration(
                mode           = if (back) HelperSwitchDuration.Mode.TOGGLE_BACK
                                  else     HelperSwitchDuration.Mode.PERMANENT,
                toggleBackTime = a.toggleBackTime
            )
        }
        HelperBaseTimerOnce(
            timestamp      = a.timestamp,
            mode           = cycleMode,
            switchDuration = sd
        )
    }

    // Same tri-state rule as the one-time timer: a null turnOn gives a null countdown mode, and
    // minutes pass through unchanged.
    val shortTimer = countdown?.let { s ->
        HelperBaseTimerCountdown(
            mode = when (s.turnOn) {
                true  -> HelperBaseTimerCountdown.Mode.TURN_ON
                false -> HelperBaseTimerCountdown.Mode.TURN_OFF
                null  -> null
            },
            time = s.minutes
        )
    }

    // Throws NullPointerException if repeat is present but either time is null.
    val pulse = repeat?.let { l ->
        HelperBaseTimerRhythmic(
            onTime  = l.onTime!!,
            offTime = l.offTime!!
        )
    }

    // yearly holds the random timer; named arguments make the argument order irrelevant.
    val irregular = yearly?.let { t ->
        HelperBaseTimerRandom(
            startTimePerDay        = t.startTime,
            endDate                = t.endDate,
            maxTurnOnOffDuration   = t.minutesDuration,
            startDate              = t.startDate,
            endTimePerDay          = t.endTime
        )
    }

    // Only timerMode is always set; every sub-object whose source field was null stays null.
    return HelperUnitTimer(
        weekly     = analog,
        daily      = digital,
        random     = irregular,
        countdown  = shortTimer,
        rhythmic   = pulse,
        once       = singleJob,
        timerMode  = mode
    )
}

// The repository's timer commands call these mappings through the TimerMappers name.
object TimerMappers {
    /**
     * Delegates to the list extension, so entries keep their order and all get the same deviceId.
     */
    fun toWeeklyDtoList(switchActions: List<HelperBaseTimerWeeklyObj>, deviceId: String): List<TimerWeekly> =
        switchActions.toWeeklyDtoList(deviceId)

    /**
     * Same result as calling the TimerData extension directly.
     */
    fun toUnitTimer(timerData: TimerData): HelperUnitTimer = timerData.toUnitTimer()

    /**
     * Throws NullPointerException like the extension when the timer has no mode.
     */
    fun toTimerDto(timer: HelperUnitTimer, subDeviceId: String): Timer2 = timer.toTimerDto(subDeviceId)
}
