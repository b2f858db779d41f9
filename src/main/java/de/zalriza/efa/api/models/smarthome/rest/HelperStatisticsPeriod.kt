package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Each constant is bound to its wire name by JsonKey, so renaming a constant is safe while
 * changing a key string changes the JSON.
 */
enum class HelperStatisticsPeriod {
    @JsonKey("hour")
    HOUR,

    @JsonKey("day")
    DAY,

    @JsonKey("week")
    WEEK,

    @JsonKey("month")
    MONTH,

    @JsonKey("twoYears")
    TWO_YEARS,

    @JsonKey("unknown")
    UNKNOWN,
}
