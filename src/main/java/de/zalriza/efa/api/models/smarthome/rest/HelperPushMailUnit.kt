package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * unitUid is the only required field; all properties are var, so instances can be edited in place
 * before sending.
 */
data class HelperPushMailUnit(
    @JsonKey("unitUid") var unitUid: String,
    @JsonKey("UID") var UID: String? = null,
    @JsonKey("eventDrivenEnabled") var eventDrivenEnabled: Boolean? = null,
    @JsonKey("intervalDriven") var intervalDriven: IntervalDriven? = null,
    @JsonKey("powerStatisticsPeriod") var powerStatisticsPeriod: PowerStatisticsPeriod? = null
) : Serializable {
    enum class IntervalDriven {
        @JsonKey("disabled")
        DISABLED,
        @JsonKey("daily")
        DAILY,
        @JsonKey("weekly")
        WEEKLY,
        @JsonKey("monthly")
        MONTHLY,
    }

    /**
     * UNKNOWN is a wire value of its own, not a fallback applied by this class.
     */
    enum class PowerStatisticsPeriod {
        @JsonKey("day")
        DAY,
        @JsonKey("week")
        WEEK,
        @JsonKey("month")
        MONTH,
        @JsonKey("year")
        YEAR,
        @JsonKey("unknown")
        UNKNOWN,
    }
}
