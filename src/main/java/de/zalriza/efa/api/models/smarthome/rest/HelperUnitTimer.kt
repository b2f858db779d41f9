package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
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
    @SerializedName("weekly")
    val weekly: List<HelperBaseTimerWeeklyObj>? = null,
    @SerializedName("daily")
    val daily: HelperBaseTimerDaily? = null,
    @SerializedName("random")
    val random: HelperBaseTimerRandom? = null,
    @SerializedName("countdown")
    val countdown: HelperBaseTimerCountdown? = null,
    @SerializedName("rhythmic")
    val rhythmic: HelperBaseTimerRhythmic? = null,
    @SerializedName("once")
    val once: HelperBaseTimerOnce? = null,
    @SerializedName("astronomic")
    val astronomic: HelperBaseTimerAstronomicWithActions? = null,
    @SerializedName("calendar")
    val calendar: HelperBaseTimerCalendar? = null,
    @SerializedName("groupTemperatureWeekly")
    val groupTemperatureWeekly: HelperBaseTimerGroupTemperatureWeekly? = null,
    @SerializedName("timerMode")
    val timerMode: TimerMode? = null,
    @SerializedName("sunSimulationMode")
    val sunSimulationMode: SunSimulationMode? = null
) : Serializable {
    /**
     * Adds CALENDAR and GROUP_TEMPERATURE_WEEKLY, matching the calendar and groupTemperatureWeekly
     * properties, but unlike the template timer has no UNKNOWN constant, so an unlisted wire value
     * has nothing to map to.
     */
    enum class TimerMode {
        @SerializedName("disabled")
        DISABLED,

        @SerializedName("weekly")
        WEEKLY,

        @SerializedName("daily")
        DAILY,

        @SerializedName("random")
        RANDOM,

        @SerializedName("countdown")
        COUNTDOWN,

        @SerializedName("rhythmic")
        RHYTHMIC,

        @SerializedName("once")
        ONCE,

        @SerializedName("astronomic")
        ASTRONOMIC,

        @SerializedName("calendar")
        CALENDAR,

        @SerializedName("groupTemperatureWeekly")
        GROUP_TEMPERATURE_WEEKLY,
    }

    /**
     * Only four values with no one-time variants and no UNKNOWN; kept separate from
     * HelperTemplateTimer.SunSimulationMode, so a constant added to one is not in the other.
     */
    enum class SunSimulationMode {
        @SerializedName("disabled")
        DISABLED,

        @SerializedName("sunrise")
        SUNRISE,

        @SerializedName("sunset")
        SUNSET,

        @SerializedName("both")
        BOTH,
    }
}
