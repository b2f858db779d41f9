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
 * @property timerMode Which timer is currently in use and running.
 * @property sunSimulationMode Sun simulation mode, including the one-time sunrise and sunset variants.
 */
data class HelperTemplateTimer(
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
    @JsonKey("timerMode")
    val timerMode: TimerMode? = null,
    @JsonKey("sunSimulationMode")
    val sunSimulationMode: SunSimulationMode? = null
) : Serializable {
    /**
     * Each constant except DISABLED and UNKNOWN names the timer property read when that mode is
     * active; the others may stay null. UNKNOWN holds unlisted values.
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

        @JsonKey("unknown")
        UNKNOWN
    }

    /**
     * Unlike the unit timer variant, this set adds the one-time SUNRISE_ONCE and SUNSET_ONCE
     * values and has no UNKNOWN, so an unlisted wire value has no constant to map to.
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

        @JsonKey("sunriseOnce")
        SUNRISE_ONCE,

        @JsonKey("sunsetOnce")
        SUNSET_ONCE,
    }
}
