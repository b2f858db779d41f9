package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/**
 * Each constant is bound to its wire name by SerializedName, so renaming a constant is safe while
 * changing a key string changes the JSON.
 */
enum class HelperStatisticsPeriod {
    @SerializedName("hour")
    HOUR,

    @SerializedName("day")
    DAY,

    @SerializedName("week")
    WEEK,

    @SerializedName("month")
    MONTH,

    @SerializedName("twoYears")
    TWO_YEARS,

    @SerializedName("unknown")
    UNKNOWN,
}
