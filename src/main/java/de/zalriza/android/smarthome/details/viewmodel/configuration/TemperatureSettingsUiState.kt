package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.TimerWeeklyEntry
import de.zalriza.android.smarthome.details.compose.config.TimelineEntryData
import java.time.DayOfWeek

/**
 * The heating timer's overview state (written from TimerViewModel, which builds it): the comfort and
 * energy-saving temperatures with their limits, the weekly schedule grouped by equal days, and
 * [selectedIndex], the string id of a failed update until it is cleared.
 */
data class TemperatureSettingsUiState(
    val boxId: Long? = null,
    val actualComfortTemperature: Float? = null,
    val actualEnergySavingTemperature: Float? = null,
    val lockState: Boolean = false,
    val activeComfortTemperatureRange: TemperatureLimitData? = null,
    val activeEnergySavingTemperatureRange: TemperatureLimitData? = null,
    val comfortIsBelowMaxTemperature: Boolean = false,
    val comfortIsAboveMinTemperature: Boolean = false,
    val energySavingIsBelowMaxTemperature: Boolean = false,
    val energySavingIsAboveMinTemperature: Boolean = false,
    val selectedIndex: Int? = null,
    val hasScheduledTimer: Boolean = false,
    val boostModeEnabled: Boolean = false,
    val name: String = "",
    val heatingScheduleMap: Map<TimelineEntryData<TimerWeeklyEntry.ThermostatMode>, Set<DayOfWeek>> = emptyMap(),
    val enableTimer: Boolean = false,
) {
    /** The screen's name for [lockState], the thermostat's temperature range lock. */
    val showTemperatureLimits: Boolean get() = lockState

    /** The screen's name for [selectedIndex], the failed update's message. */
    val toastMessageResId: Int? get() = selectedIndex
}
