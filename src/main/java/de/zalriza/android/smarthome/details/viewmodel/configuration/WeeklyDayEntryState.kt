package de.zalriza.android.smarthome.details.viewmodel.configuration

import automation.WeeklyTimerEntry
import automation.WeeklyTimerEntry.ThermostatMode
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData.SwitchTimerDataWeekly.WeeklyEntry

class WeeklyDayEntryState(
    private val subDeviceId: String,
    entry: WeeklyEntry
) : WeeklyTimerEntry {

    /**
     * The entry's time value is what getLevel reports.
     */
    private val dayIndex: Int = entry.time
    private val enabledState: Boolean? = entry.isOn
    /**
     * Never assigned here, so getMode always returns null.
     */
    private var mode: ThermostatMode? = null

    /**
     * The title is the sub-device id, not a display name.
     */
    override fun getTitle(): String? = subDeviceId

    override fun getEnabled(): Boolean? = enabledState

    override fun getLevel(): Int = dayIndex

    override fun getMode(): ThermostatMode? = mode
}
