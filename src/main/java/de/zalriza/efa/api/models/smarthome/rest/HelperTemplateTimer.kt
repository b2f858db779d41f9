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
 * @property timerMode Which timer is currently in use and running.
 * @property sunSimulationMode Sun simulation mode, including the one-time sunrise and sunset variants.
 */
data class HelperTemplateTimer(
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
    @SerializedName("timerMode")
    val timerMode: TimerMode? = null,
    @SerializedName("sunSimulationMode")
    val sunSimulationMode: SunSimulationMode? = null
) : Serializable {
    /**
     * Each constant except DISABLED and UNKNOWN names the timer property read when that mode is
     * active; the others may stay null. UNKNOWN holds unlisted values.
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

        @SerializedName("unknown")
        UNKNOWN
    }

    /**
     * Unlike the unit timer variant, this set adds the one-time SUNRISE_ONCE and SUNSET_ONCE
     * values and has no UNKNOWN, so an unlisted wire value has no constant to map to.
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

        @SerializedName("sunriseOnce")
        SUNRISE_ONCE,

        @SerializedName("sunsetOnce")
        SUNSET_ONCE,
    }
}
