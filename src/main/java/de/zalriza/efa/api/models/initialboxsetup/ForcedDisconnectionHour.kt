/*
 * Lists the 24 hours, 0 through 23, that Gson reads and writes for forced disconnection. Each
 * constant is bound by @SerializedName to its decimal string, so the JSON carries "7" rather than
 * "_7".
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

/**
 * The constants are declared in hour order, so the ordinal of _n equals n. Gson maps a JSON string
 * outside "0" to "23" to null instead of to a constant.
 */
public enum class ForcedDisconnectionHour {
    @SerializedName("0")
    _0,
    @SerializedName("1")
    _1,
    @SerializedName("2")
    _2,
    @SerializedName("3")
    _3,
    @SerializedName("4")
    _4,
    @SerializedName("5")
    _5,
    @SerializedName("6")
    _6,
    @SerializedName("7")
    _7,
    @SerializedName("8")
    _8,
    @SerializedName("9")
    _9,
    @SerializedName("10")
    _10,
    @SerializedName("11")
    _11,
    @SerializedName("12")
    _12,
    @SerializedName("13")
    _13,
    @SerializedName("14")
    _14,
    @SerializedName("15")
    _15,
    @SerializedName("16")
    _16,
    @SerializedName("17")
    _17,
    @SerializedName("18")
    _18,
    @SerializedName("19")
    _19,
    @SerializedName("20")
    _20,
    @SerializedName("21")
    _21,
    @SerializedName("22")
    _22,
    @SerializedName("23")
    _23,
}
