/*
 * Adapts one weekly timer entry to TimerWeeklyEntry. Its time and isOn values are copied into
 * fields at construction, and the sub-device id is exposed as the title.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import app.automation.TimerWeeklyEntry
import app.automation.TimerWeeklyEntry.ThermostatMode
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry

class WeeklyDayEntryState(
    private val subDeviceId: String,
    entry: WeeklyEntry
) : TimerWeeklyEntry {

    private val dayIndex: Int = entry.time
    private val enabledState: Boolean? = entry.isOn
    /**
     * Never assigned here, so mode is always null.
     */
    private var presetMode: ThermostatMode? = null

    /**
     * The title is the sub-device id passed in, not a value taken from the entry.
     */
    override val title: String get() = subDeviceId

    override val enabled: Boolean? get() = enabledState

    /**
     * level returns the entry's time value, copied at construction.
     */
    override val level: Int get() = dayIndex

    override val mode: ThermostatMode? get() = presetMode
}
