/*
 * Gson-mapped, Serializable per-unit entry keyed by the required unitUid, with optional scheduling
 * choices held as enums. Every field is a var, so the object can be changed in place before it is
 * serialized again.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperPushMailUnit(
    @SerializedName("unitUid") var unitUid: String,
    @SerializedName("UID") var UID: String? = null,
    @SerializedName("eventDrivenEnabled") var eventDrivenEnabled: Boolean? = null,
    @SerializedName("intervalDriven") var intervalDriven: IntervalDriven? = null,
    @SerializedName("powerStatisticsPeriod") var powerStatisticsPeriod: PowerStatisticsPeriod? = null
) : Serializable {
    /**
     * Each constant is read and written as its lowercase SerializedName string; Gson turns a
     * string that matches none of them into null.
     */
    enum class IntervalDriven {
        @SerializedName("disabled")
        DISABLED,
        @SerializedName("daily")
        DAILY,
        @SerializedName("weekly")
        WEEKLY,
        @SerializedName("monthly")
        MONTHLY,
    }

    /**
     * UNKNOWN is an ordinary constant tied to the literal "unknown", not a fallback for strings
     * that match no constant.
     */
    enum class PowerStatisticsPeriod {
        @SerializedName("day")
        DAY,
        @SerializedName("week")
        WEEK,
        @SerializedName("month")
        MONTH,
        @SerializedName("year")
        YEAR,
        @SerializedName("unknown")
        UNKNOWN,
    }
}
