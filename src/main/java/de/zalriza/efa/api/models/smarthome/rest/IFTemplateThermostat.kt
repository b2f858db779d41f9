/*
 * Holds a thermostat setting that Gson reads from or writes to JSON: a required mode plus an
 * optional set-point, special-mode time, summer period and holiday periods. Equality, hashing and
 * toString are written by hand over all five fields, so a new field must be added to all three
 * together. All three read mode, so it must be assigned before any of them is called.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IFTemplateThermostat : Serializable {

    /**
     * The JSON names are camelCase strings that differ from the constant names, so a constant can
     * be renamed without touching the JSON, but editing a SerializedName value changes what is
     * read and written.
     */
    enum class Mode {
        @SerializedName("setPointTemperature")
        SET_POINT_TEMPERATURE,

        @SerializedName("boost")
        BOOST,

        @SerializedName("windowOpenMode")
        WINDOW_OPEN_MODE,

        @SerializedName("disableSpecialMode")
        DISABLE_SPECIAL_MODE,

        @SerializedName("summerPeriod")
        SUMMER_PERIOD,

        @SerializedName("holidayPeriods")
        HOLIDAY_PERIODS,

        @SerializedName("summerAndHolidayPeriods")
        SUMMER_AND_HOLIDAY_PERIODS,

        @SerializedName("unknown")
        UNKNOWN,
    }

    /**
     * Reading mode before it is assigned throws UninitializedPropertyAccessException, and equals,
     * hashCode and toString all read it.
     */
    @SerializedName("mode")
    private lateinit var mode: Mode

    @SerializedName("setPointTemperature")
    private var setPointTemperature: IFTemplateThermostatSetPointTemperature? = null

    @SerializedName("specialModeTime")
    private var specialModeTime: Int? = null

    @SerializedName("summerPeriod")
    private var summerPeriod: HelperSummerPeriod? = null

    @SerializedName("holidayPeriods")
    private var holidayPeriods: HelperHolidayPeriods? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IFTemplateThermostat) return false

        if (mode != other.mode) return false
        if (setPointTemperature != other.setPointTemperature) return false
        if (specialModeTime != other.specialModeTime) return false
        if (summerPeriod != other.summerPeriod) return false
        if (holidayPeriods != other.holidayPeriods) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with factor 31, counting null as 0. With only mode
        // set, the result is mode.hashCode() times 31 to the fourth power, which is 923521.
        var result = mode.hashCode()
        result = 31 * result + (setPointTemperature?.hashCode() ?: 0)
        result = 31 * result + (specialModeTime?.hashCode() ?: 0)
        result = 31 * result + (summerPeriod?.hashCode() ?: 0)
        result = 31 * result + (holidayPeriods?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IFTemplateThermostat(mode=$mode, setPointTemperature=$setPointTemperature, specialModeTime=$specialModeTime, summerPeriod=$summerPeriod, holidayPeriods=$holidayPeriods)"
    }

}
