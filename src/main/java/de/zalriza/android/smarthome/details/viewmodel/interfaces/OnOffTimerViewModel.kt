package de.zalriza.android.smarthome.details.viewmodel.interfaces

import app.automation.TimerData
import de.zalriza.android.smarthome.details.compose.config.TimelineEntryData
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface to define the necessary variables and functions for the on/off ui element.
 */
interface OnOffTimerViewModel {
    /**
     * Being a StateFlow, a new collector receives the current section data at once, then each
     * distinct later value.
     */
    val sectionDataFlow: StateFlow<OnOffTimerSectionData>

    /**
     * Exposed as mutable, so any holder of the interface can write to it directly and bypass
     * updateDateTime.
     */
    val dateTimeFlow: MutableStateFlow<LocalDateTime>

    /**
     * Updates the provided dateTime to [dateTimeFlow], but only if the value changes.
     */
    fun updateDateTime(dateTime: LocalDateTime) {
        // The equality check skips a write when the value is unchanged; MutableStateFlow already
        // conflates equal values, so collectors see no extra emission either way.
        if (dateTimeFlow.value != dateTime) {
            // Assigning a different LocalDateTime emits it to collectors; LocalDateTime equality
            // compares date and time, so only a real change triggers this line.
            dateTimeFlow.value = dateTime
        }
    }

    /**
     * Every field defaults to null so an empty instance can be built; typically only the change
     * info matching timerMode is filled, and consumers must handle null for the others.
     */
    data class OnOffTimerSectionData(
        val subDeviceId: String? = null,
        val timerMode: TimerData.TimerMode? = null,
        val timelineEntryData: TimelineEntryData<Boolean>? = null,
        val weeklyChangeInfo: WeeklyChangeInfo? = null,
        val dailyChangeInfo: DailyChangeInfo? = null,
        val onceChangeInfo: OnceChangeInfo? = null,
        val countdownChangeInfo: CountdownChangeInfo? = null,
        val rhythmicChangeInfo: RhythmicChangeInfo? = null,
        val randomChangeInfo: RandomChangeInfo? = null
    )

    /**
     * @property currentChange the current state change.
     * @property nextChange the upcoming state change.
     */
    data class WeeklyChangeInfo(
        val currentChange: ChangeInfo,
        val nextChange: ChangeInfo
    )

    /**
     * @property isOn defines if the light is turned on (true) or off (false).
     * @property dayOfWeek defines the day of the week on which the light changes its state.
     * @property time defines the time at which the light changes its state.
     */
    data class ChangeInfo(
        val isOn: Boolean,
        val dayOfWeek: DayOfWeek?,
        val isTomorrow: Boolean,
        val time: LocalTime,
    )

    /**
     * @property turnOnTime provides the start time of when the light will be turned on.
     * @property turnOffTime provides the start time of when the light will be turned off.
     */
    data class DailyChangeInfo(
        val turnOnTime: LocalTime?,
        val turnOffTime: LocalTime?
    )

    /**
     * @property isTurningOn indicates if the device will be turned on (true) or off (false).
     * @property changeDate The date when the device is scheduled to be turned on or off.
     * @property changeTime The time when the device is scheduled to be turned on or off.
     * @property toggleBack Indicates whether the device has scheduled state is meant to be reverted after a predefined time.
     * @property toggleBackDurationMinutes The amount of time (in minutes) after which the device's state will be reverted.
     */
    data class OnceChangeInfo(
        val isTurningOn: Boolean?,
        val changeDate: LocalDate?,
        val changeTime: LocalTime?,
        val toggleBack: Boolean?,
        val toggleBackDurationMinutes: Int?
    )

    /**
     * @property turnOn Indicates whether the light will be turned on or off when the timer ends.
     */
    data class CountdownChangeInfo(
        val turnOn: Boolean?,
        // The amount of minutes the timer will run for.
        val minutes: Int?
    )

    /**
     * @property onTime The time (in minutes) that the light stays on before being turned off.
     * @property offTime The time (in minutes) that the light stays off before being turned on.
     */
    data class RhythmicChangeInfo(
        val onTime: Int?,
        val offTime: Int?
    )

    /**
     * @property startDate The first day the timer can run on.
     * @property endDate The last day the timer can run on.
     * @property startTime The earliest time a random time can occur.
     * @property endTime The latest time a random time can occur.
     * @property duration The amount of minutes the device will stay on for.
     */
    data class RandomChangeInfo(
        val startDate: LocalDate?,
        val endDate: LocalDate?,
        val startTime: LocalTime?,
        val endTime: LocalTime?,
        val duration: Int?
    )
}
