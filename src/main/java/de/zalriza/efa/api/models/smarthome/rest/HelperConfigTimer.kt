/*
 * Holds a timer configuration mapped to JSON with Gson: a mode selector plus one nullable settings
 * object for each timer kind. The timerMode value names the kind that applies, but nothing here
 * ties it to the matching settings object, so several or none of those objects may be non-null.
 * Being Serializable, instances can pass through Java serialization, which also needs every
 * non-null nested value to be Serializable.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null, so the class has a no-argument constructor, and a JSON object
 * that lacks a key leaves that property null.
 */
data class HelperConfigTimer(
    @SerializedName("timerMode")
    val timerMode: TimerMode? = null,
    @SerializedName("sunSimulationMode")
    val sunSimulationMode: SunSimulationMode? = null,
    @SerializedName("weekly")
    val weekly: List<HelperConfigTimerWeeklyObj>? = null,
    @SerializedName("daily")
    val daily: HelperConfigTimerDaily? = null,
    @SerializedName("random")
    val random: HelperConfigTimerRandom? = null,
    @SerializedName("countdown")
    val countdown: HelperConfigTimerCountdown? = null,
    @SerializedName("rhythmic")
    val rhythmic: HelperConfigTimerRhythmic? = null,
    @SerializedName("once")
    val once: HelperConfigTimerOnce? = null,
    @SerializedName("astronomic")
    val astronomic: HelperConfigTimerAstronomic? = null,
    @SerializedName("calendar")
    val calendar: HelperConfigTimerCalendar? = null,
    @SerializedName("groupTemperatureWeekly")
    val groupTemperatureWeekly: HelperConfigTimerGroupTemperatureWeekly? = null,
) : Serializable {
    /**
     * Each constant maps to the lowercase JSON string in its SerializedName, not to the Kotlin constant
     * name.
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

    /**
     * Renaming a constant is safe for JSON only while its SerializedName string is kept unchanged.
     */
    enum class TimerMode {
        /**
         * Gson reads a timerMode string that matches no SerializedName as null rather than
         * failing, so a null mode can mean either absent or unrecognised.
         */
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

        /**
         * Unlike the single-word lowercase values of the other constants, this JSON value keeps
         * its camelCase form.
         */
        @SerializedName("groupTemperatureWeekly")
        GROUP_TEMPERATURE_WEEKLY,
    }
}
