/*
 * Models one kind of switch timer per subtype of a sealed class, so a when over SwitchTimerData
 * can cover every kind without an else branch. Every field is nullable with a null default, so any
 * subtype can be built with no arguments and a missing value stays distinguishable from zero or
 * false.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

sealed class SwitchTimerData {

    data class SwitchTimerDataCountdown(
        val turnOn: Boolean? = null,
        val minutes: Int? = null
    ) : SwitchTimerData()

    data class SwitchTimerDataOnce(
        val isTurningOn: Boolean? = null,
        val timestamp: Int? = null,
        val toggleBack: Boolean? = null,
        val toggleBackDurationMinutes: Int? = null
    ) : SwitchTimerData()

    data class SwitchTimerDataRhythmic(
        val onTime: Int? = null,
        val offTime: Int? = null
    ) : SwitchTimerData()

    data class SwitchTimerDataRandom(
        val startDate: Int? = null,
        val endDate: Int? = null,
        val startTime: Int? = null,
        val endTime: Int? = null,
        val duration: Int? = null
    ) : SwitchTimerData()

    data class SwitchTimerDataDaily(
        val enabledTurnOn: Boolean? = null,
        val enabledTurnOff: Boolean? = null,
        val timeTurnOn: Int? = null,
        val timeTurnOff: Int? = null
    ) : SwitchTimerData()

    /**
     * Weekly entries use a nested type in which each entry must have a time, while its on flag may
     * still be null.
     */
    data class SwitchTimerDataWeekly(val weeklyEntries: List<WeeklyEntry>? = null) :
        SwitchTimerData() {
        data class WeeklyEntry(val time: Int, val isOn: Boolean?)
    }
}
