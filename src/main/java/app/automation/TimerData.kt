/*
 * Describes a timer as mutable properties: a mode that cannot be null, plus nullable rows whose
 * types come from the app.automation2 timer classes.
 */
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
    /**
     * Only actions holds several rows, as a list; each other row property holds a single row or
     * null.
     */
    var actions: List<TimerWeekly>?
    var daily: TimerDaily?
    var weekly: TimerOnce?
    var countdown: TimerCountdown?
    var repeat: TimerRhythmic?
    var yearly: TimerRandom?

    enum class TimerMode(val nameResId: Int) {
        // Each mode keeps the string resource id of its label, so a new mode needs a matching
        // string.
        DISABLED(R.string.timer_mode_disabled), WEEKLY(R.string.timer_mode_weekly), DAILY(R.string.timer_mode_daily), RANDOM(R.string.timer_mode_random), COUNTDOWN(R.string.timer_mode_countdown), RHYTHMIC(R.string.timer_mode_rhythmic), ONCE(R.string.timer_mode_once), ASTRONOMIC(R.string.timer_mode_astronomic), CALENDAR(R.string.timer_mode_calendar), GROUP_TEMPERATURE_WEEKLY(R.string.timer_mode_group_temperature_weekly)
    }
}
