package app.automation

import app.automation2.TimerCountdown
import app.automation2.TimerDaily
import app.automation2.TimerOnce
import app.automation2.TimerRandom
import app.automation2.TimerRhythmic
import app.automation2.TimerWeekly

/**
 * A sub-device's timer: its mode and, when loaded through its relations, the rows of each mode.
 */
interface TimerData {
    var timerMode: TimerMode
    var actions: List<TimerWeekly>?
    var daily: TimerDaily?
    var weekly: TimerOnce?
    var countdown: TimerCountdown?
    var repeat: TimerRhythmic?
    var yearly: TimerRandom?

    enum class TimerMode {
        DISABLED, WEEKLY, DAILY, RANDOM, COUNTDOWN, RHYTHMIC, ONCE, ASTRONOMIC, CALENDAR, GROUP_TEMPERATURE_WEEKLY
    }
}
