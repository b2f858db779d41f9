package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Each constant stands for one full hour of the day, 0 through 23, and its JSON key is that hour
 * as a decimal string; the leading underscore is needed because Kotlin names cannot start with a
 * digit.
 */
public enum class ForcedDisconnectionHour {
    @JsonKey("0")
    _0,
    @JsonKey("1")
    _1,
    @JsonKey("2")
    _2,
    @JsonKey("3")
    _3,
    @JsonKey("4")
    _4,
    @JsonKey("5")
    _5,
    @JsonKey("6")
    _6,
    @JsonKey("7")
    _7,
    @JsonKey("8")
    _8,
    @JsonKey("9")
    _9,
    @JsonKey("10")
    _10,
    @JsonKey("11")
    _11,
    @JsonKey("12")
    _12,
    @JsonKey("13")
    _13,
    @JsonKey("14")
    _14,
    @JsonKey("15")
    _15,
    @JsonKey("16")
    _16,
    @JsonKey("17")
    _17,
    @JsonKey("18")
    _18,
    @JsonKey("19")
    _19,
    @JsonKey("20")
    _20,
    @JsonKey("21")
    _21,
    @JsonKey("22")
    _22,
    @JsonKey("23")
    _23,
}
