package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

/**
 * Every field is nullable with a null default, so a partial JSON object still deserializes and
 * absent keys stay null.
 */
data class HelperConfigTimer(
    @JsonName("timerMode")
    val timerMode: TimerMode? = null,
    @JsonName("sunSimulationMode")
    val sunSimulationMode: SunSimulationMode? = null,
    @JsonName("weekly")
    val weekly: List<HelperConfigTimerWeeklyObj>? = null,
    @JsonName("daily")
    val daily: HelperConfigTimerDaily? = null,
    @JsonName("random")
    val random: HelperConfigTimerRandom? = null,
    @JsonName("countdown")
    val countdown: HelperConfigTimerCountdown? = null,
    @JsonName("rhythmic")
    val rhythmic: HelperConfigTimerRhythmic? = null,
    @JsonName("once")
    val once: HelperConfigTimerOnce? = null,
    @JsonName("astronomic")
    val astronomic: HelperConfigTimerAstronomic? = null,
    @JsonName("calendar")
    val calendar: HelperConfigTimerCalendar? = null,
    @JsonName("groupTemperatureWeekly")
    val groupTemperatureWeekly: HelperConfigTimerGroupTemperatureWeekly? = null,
) : Serializable {
    /**
     * Each constant maps to the lowercase JSON string in its JsonName, not to the Kotlin constant
     * name.
     */
    enum class SunSimulationMode {
        @JsonName("disabled")
        DISABLED,

        @JsonName("sunrise")
        SUNRISE,

        @JsonName("sunset")
        SUNSET,

        @JsonName("both")
        BOTH,
    }

    /**
     * Renaming a constant is safe for JSON only while its JsonName string is kept unchanged.
     */
    enum class TimerMode {
        @JsonName("disabled")
        DISABLED,

        @JsonName("weekly")
        WEEKLY,

        @JsonName("daily")
        DAILY,

        @JsonName("random")
        RANDOM,

        @JsonName("countdown")
        COUNTDOWN,

        @JsonName("rhythmic")
        RHYTHMIC,

        @JsonName("once")
        ONCE,

        @JsonName("astronomic")
        ASTRONOMIC,

        @JsonName("calendar")
        CALENDAR,

        /**
         * The wire name is camelCase, unlike the upper snake case constant.
         */
        @JsonName("groupTemperatureWeekly")
        GROUP_TEMPERATURE_WEEKLY,
    }
}
