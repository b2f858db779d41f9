/*
 * Turns the switch timer that a screen edits into the Timer2 request for one sub-device, and reads
 * the weekly entries back out of a stored TimerData. toTimerConfig picks the Timer2 mode from the
 * subtype of the data and fills one section of it in an apply block. The same sub-device id goes
 * to the Timer2 and to that section. getSchedule only hands back the actions list, null included.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.TimerWeeklyEntry
import app.automation.TimerData
import app.automation.TimerData.TimerMode
import app.automation2.Timer2
import app.automation2.TimerCountdown
import app.automation2.TimerDaily
import app.automation2.TimerOnce
import app.automation2.TimerRandom
import app.automation2.TimerRhythmic
import app.automation2.TimerWeekly
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataCountdown
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataDaily
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataOnce
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataRandom
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataRhythmic
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataWeekly

/**
 * The timer that the screen's data asks for, in the form that SmartHomeRepository.setTimer sends:
 * the mode of the data and its one section (written from the callers in the view model and the
 * weekly screen).
 */
fun SwitchTimerData.toTimerConfig(subDeviceId: String): Timer2 = when (this) {
    is SwitchTimerDataDaily -> Timer2(subDeviceId, TimerMode.DAILY).apply {
        // The daily section takes its on and off times as minutes since midnight, read from a
        // DailyTimeWindow built from this data and the same id.
        val window = DailyTimeWindow(subDeviceId, this@toTimerConfig)
        daily = TimerDaily(subDeviceId, window.turnOnTimeMinutesSinceMidnight, window.turnOffTimeMinutesSinceMidnight)
    }
    is SwitchTimerDataWeekly -> Timer2(subDeviceId, TimerMode.WEEKLY).apply {
        // A null weeklyEntries leaves actions null rather than empty. Otherwise each entry passes
        // through WeeklyDayEntryState and becomes one TimerWeekly with its level, mode and enabled
        // flag, in the same order.
        actions = weeklyEntries?.map { WeeklyDayEntryState(subDeviceId, it) }
            ?.map { TimerWeekly(subDeviceId, it.level, it.mode, it.enabled) }
    }
    is SwitchTimerDataOnce -> Timer2(subDeviceId, TimerMode.ONCE).apply {
        weekly = TimerOnce(subDeviceId, isTurningOn, timestamp, toggleBack, toggleBackDurationMinutes)
    }
    is SwitchTimerDataCountdown -> Timer2(subDeviceId, TimerMode.COUNTDOWN).apply {
        countdown = TimerCountdown(subDeviceId, turnOn, minutes)
    }
    is SwitchTimerDataRhythmic -> Timer2(subDeviceId, TimerMode.RHYTHMIC).apply {
        repeat = TimerRhythmic(subDeviceId, onTime, offTime)
    }
    is SwitchTimerDataRandom -> Timer2(subDeviceId, TimerMode.RANDOM).apply {
        yearly = TimerRandom(subDeviceId, startDate, endDate, startTime, endTime, duration)
    }
}

/** The weekly entries of a timer (null when it has none). */
fun TimerData.getSchedule(): List<TimerWeeklyEntry>? = actions
