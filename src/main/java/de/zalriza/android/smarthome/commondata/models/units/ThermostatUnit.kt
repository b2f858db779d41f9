/*
 * Models a thermostat unit's reported values together with helpers that turn them into display
 * text. The companion formats integers counted in half degrees, and the nested enums translate raw
 * error codes and slider floats into named cases. getStatusText and isUnlimited check isSupported
 * first, then look at duration and temperatureValue. The label getters choose Android string
 * resources from the hardware lock, heating and lockState values. No member here changes state, so
 * every result follows what the implementing class reports.
 */
package de.zalriza.android.smarthome.commondata.models.units

import android.content.Context
import androidx.annotation.StringRes
import resources.Strings
import java.util.Locale

interface ThermostatUnit : Unit {

    companion object HalfDegreeFormatter {
        /**
         * The value is counted in half degrees, so 43 prints as 21.5, or 21,5 under a locale that
         * uses a decimal comma.
         */
        fun formatHalfDegreeTemperature(temperature: Int): String = String.format(Locale.getDefault(), "%.1f", temperature / 2f)

        /** The half-degree value with the degree sign as its last character, e.g. 43 as "21.5°". */
        fun temperatureToDecimal(temperature: Int): String = formatHalfDegreeTemperature(temperature) + "°"
    }

    enum class CheckBoxPlacement(
        @StringRes val checkBoxLabelId: Int,
        @StringRes val checkBoxSubTitleTextId: Int? = null
    ) {
        /**
         * Only EXTERNAL carries a subtitle resource; INTERNAL leaves it null.
         */
        INTERNAL(Strings.CHECKBOX_INTERNAL),
        EXTERNAL(Strings.CHECKBOX_EXTERNAL, Strings.CHECKBOX_EXTERNAL_SUBTITLE)
    }

    val placement: CheckBoxPlacement?

    enum class AdaptationError {
        NO_ERROR,
        ADAPTATION_FAILED,
        VALVE_TRAVEL_TOO_SHORT,
        VALVE_BLOCKED,
        INSTALLATION_IN_PREPARATION,
        INSTALLATION_MODE,
        ADAPTATION_IN_PROGRESS,
        UNKNOWN;

        companion object {
            /**
             * Codes 0 through 6 map to the cases in declaration order, and any other code,
             * including a negative one, gives UNKNOWN.
             */
            fun fromErrorCode(errorCode: Int): AdaptationError =  when (errorCode) {
                0 -> NO_ERROR
                1 -> ADAPTATION_FAILED
                2 -> VALVE_TRAVEL_TOO_SHORT
                3 -> VALVE_BLOCKED
                4 -> INSTALLATION_IN_PREPARATION
                5 -> INSTALLATION_MODE
                6 -> ADAPTATION_IN_PROGRESS
                else -> UNKNOWN
            }
        }
    }

    val isAdapting: Boolean

    val adaptationError: AdaptationError?

    enum class AdaptationMode {
        MOUNTING_POSITION,
        ADAPT
    }

    enum class ValveMode {
        TEMPERATURE,
        ON,
        OFF,
        UNKNOWN
    }

    enum class SliderPosition(val sliderPosition: Float)
    {
        LOW(0f),
        MEDIUM(1f),
        HIGH(2f),
        UNKNOWN(-1f);

        companion object {
            /**
             * Matching uses exact float equality, so 1f gives MEDIUM and 1.5f falls back to
             * UNKNOWN; -1f also matches UNKNOWN directly.
             */
            fun fromSliderPosition(sliderPosition: Float): SliderPosition = entries.firstOrNull { it.sliderPosition == sliderPosition } ?: UNKNOWN
        }
    }

    val slider: SliderPosition?
    val offsetSensorId: String?
    val isSwitchable: Boolean
    val isHolidayModeActive: Boolean
    val summerPeriodEnd: Int?
    val targetValue: Int?
    val minTemperature: Int?
    val temperatureOffset: Float?
    val duration: Long?
    val levelValue: Int?
    val batteryLevel: Int
    val locked: Boolean?
    val lockState: Boolean?
    val summerPeriodStart: Int?
    val channel: Int?
    val priority: Int
    val errorCode: Int
    val temperatureValue: Int?
    val boost: Boolean?
    val lastUpdate: Long?
    val lastChange: Long?
    val isHardwareLocked: Boolean
    val isHeating: Boolean
    val windowOpen: Boolean?

    val isSupported: Boolean

    /**
     * An unsupported unit returns null. A supported unit shows the UNLIMITED text both when
     * isUnlimited is true and when temperatureValue is null; otherwise temperatureValue is passed
     * as the format argument of TEMPERATURE_VALUE.
     */
    fun getStatusText(context: Context): String? {
        return if (isSupported) {
            if (isUnlimited) {
                context.getString(Strings.UNLIMITED)
            } else if (temperatureValue != null) {
                context.getString(Strings.TEMPERATURE_VALUE, temperatureValue)
            } else {
                context.getString(Strings.UNLIMITED)
            }
        } else {
            null
        }
    }

    /**
     * A duration of exactly -1 marks unlimited; a null or any other duration, or an unsupported
     * unit, gives false.
     */
    val isUnlimited: Boolean
        get() = isSupported && duration != null && duration!! == -1L

    enum class SensorPlacement {
        INTERNAL,
        EXTERNAL
    }

    @get:StringRes
    val statusLabelId: Int
        get() {
            // Order matters: hardware lock and heating together must be tested before either alone.
            return when {
                isHardwareLocked && isHeating -> Strings.WINDOW_OPEN_PLUS_PLUS
                isHardwareLocked -> Strings.WINDOW_OPEN_PLUS
                isHeating -> Strings.WINDOW_OPEN_PLUS_MINUS
                else -> Strings.WINDOW_OPEN_MINUS
            }
        }

    @get:StringRes
    val displayLabelId: Int
        get() {
            // Only a lockState of exactly true selects PLUS_PLUS; both false and null fall through
            // to MINUS.
            return when (lockState) {
                true -> Strings.WINDOW_OPEN_PLUS_PLUS
                else -> Strings.WINDOW_OPEN_MINUS
            }
        }
}
