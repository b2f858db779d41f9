/*
 * Holds one statistics series of decimal samples, the element type of the temperatures list in
 * HelperStatisticsUnit, with its validity state, period and interval. Gson fills it through the
 * no-argument constructor and the mutable properties. Equality and hashing cover all four fields.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class HelperStatisticsUnitTemperaturesInner : Serializable {
    /**
     * Values: valid,outdated,notConnected,unknown
     */
    @SerializedName("statisticsState")
    lateinit var statisticsState: StatisticsState

    /**
     * Values: hour,day,week,month,twoYears,unknown
     */
    @SerializedName("period")
    var period: HelperStatisticsPeriod? = null

    @SerializedName("interval")
    var interval: Int? = null

    /**
     * Value of the data
     */
    @SerializedName("values")
    var propertyValues: List<BigDecimal>? = null

    /**
     * statisticsState stays uninitialised until it is assigned, so equals, hashCode and toString
     * throw UninitializedPropertyAccessException if it is never set.
     */
    constructor()

    override fun toString(): String = "HelperStatisticsUnitTemperaturesInner(statisticsState=$statisticsState, period=$period, interval=$interval, propertyValues=$propertyValues)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelperStatisticsUnitTemperaturesInner) return false
        if (this.statisticsState != other.statisticsState) return false
        if (this.period != other.period) return false
        if (this.interval != other.interval) return false
        // BigDecimal equality counts scale, so series [21.5] and [21.50] are unequal here and also
        // hash differently.
        if (this.propertyValues != other.propertyValues) return false
        return true
    }

    override fun hashCode(): Int {
        var result = statisticsState.hashCode()
        result = 31 * result + (period?.hashCode() ?: 0)
        result = 31 * result + (interval?.hashCode() ?: 0)
        result = 31 * result + (propertyValues?.hashCode() ?: 0)
        return result
    }

    enum class StatisticsState {
        @SerializedName("valid")
        VALID,

        @SerializedName("outdated")
        OUTDATED,

        @SerializedName("notConnected")
        NOT_CONNECTED,

        @SerializedName("unknown")
        UNKNOWN,
    }
}
