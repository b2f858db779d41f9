package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * @property weekly Weekly timer.
 * @property daily Daily shifting switch timer.
 * @property random Random switch timer.
 * @property countdown Countdown timer.
 * @property rhythmic Rhythmic switch timer.
 * @property once One time switch timer.
 * @property astronomic Astronomic switch timer (sunrise, sunset).
 * @property calendar Calendar switch timer.
 * @property groupTemperatureWeekly Weekly group temperature timer.
 * @property timerMode Which timer is currently in use and running.
 * @property sunSimulationMode Sun simulation mode: sunrise, sunset or both.
 */
data class HelperUnitTimer(
    @JsonKey("weekly")
    val weekly: List<HelperBaseTimerWeeklyObj>? = null,
    @JsonKey("daily")
    val daily: HelperBaseTimerDaily? = null,
    @JsonKey("random")
    val random: HelperBaseTimerRandom? = null,
    @JsonKey("countdown")
    val countdown: HelperBaseTimerCountdown? = null,
    @JsonKey("rhythmic")
    val rhythmic: HelperBaseTimerRhythmic? = null,
    @JsonKey("once")
    val once: HelperBaseTimerOnce? = null,
    @JsonKey("astronomic")
    val astronomic: HelperBaseTimerAstronomicWithActions? = null,
    @JsonKey("calendar")
    val calendar: HelperBaseTimerCalendar? = null,
    @JsonKey("groupTemperatureWeekly")
    val groupTemperatureWeekly: HelperBaseTimerGroupTemperatureWeekly? = null,
    @JsonKey("timerMode")
    val timerMode: TimerMode? = null,
    @JsonKey("sunSimulationMode")
    val sunSimulationMode: SunSimulationMode? = null
) : Serializable {
    /**
     * Adds CALENDAR and GROUP_TEMPERATURE_WEEKLY, matching the calendar and groupTemperatureWeekly
     * properties, but unlike the template timer has no UNKNOWN constant, so an unlisted wire value
     * has nothing to map to.
     */
    enum class TimerMode {
        @JsonKey("disabled")
        DISABLED,

        @JsonKey("weekly")
        WEEKLY,

        @JsonKey("daily")
        DAILY,

        @JsonKey("random")
        RANDOM,

        @JsonKey("countdown")
        COUNTDOWN,

        @JsonKey("rhythmic")
        RHYTHMIC,

        @JsonKey("once")
        ONCE,

        @JsonKey("astronomic")
        ASTRONOMIC,

        @JsonKey("calendar")
        CALENDAR,

        @JsonKey("groupTemperatureWeekly")
        GROUP_TEMPERATURE_WEEKLY,
    }

    /**
     * Only four values with no one-time variants and no UNKNOWN; kept separate from
     * HelperTemplateTimer.SunSimulationMode, so a constant added to one is not in the other.
     */
    enum class SunSimulationMode {
        @JsonKey("disabled")
        DISABLED,

        @JsonKey("sunrise")
        SUNRISE,

        @JsonKey("sunset")
        SUNSET,

        @JsonKey("both")
        BOTH,
    }
}
