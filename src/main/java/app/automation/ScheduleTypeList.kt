/*
 * Fixed ordered list of six timer modes, from WEEKLY through RANDOM.
 */
package app.automation

val scheduleTypes: List<TimerData.TimerMode> = listOf(
    TimerData.TimerMode.WEEKLY,
    TimerData.TimerMode.DAILY,
    TimerData.TimerMode.ONCE,
    TimerData.TimerMode.COUNTDOWN,
    TimerData.TimerMode.RHYTHMIC,
    TimerData.TimerMode.RANDOM
)
