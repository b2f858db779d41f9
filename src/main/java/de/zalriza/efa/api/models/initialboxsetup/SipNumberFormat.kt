package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * All fields are nullable with null defaults, so null means the value was not given, not false or
 * NO. The country and area code modes use separate enums even though their wire values are the
 * same.
 */
data class SipNumberFormat(@JsonKey("countryCode") val countryCode: CountryCode? = null,
                           @JsonKey("labelForCountryCode") val labelForCountryCode: String? = null,
                           @JsonKey("areaCode") val areaCode: AreaCode? = null,
                           @JsonKey("labelForAreaCode") val labelForAreaCode: String? = null,
                           @JsonKey("suffix") val suffix: String? = null,
                           @JsonKey("useClip") val useClip: Boolean? = null,
                           @JsonKey("useSpecialNumberRule") val useSpecialNumberRule: Boolean? = null,
                           @JsonKey("useEmergencyRule") val useEmergencyRule: Boolean? = null,
                           @JsonKey("useInternationalCode") val useInternationalCode: Boolean? = null,
                           @JsonKey("useInternationalNumber") val useInternationalNumber: Boolean? = null
): Serializable {
    enum class AreaCode {
        /**
         * The wire strings come from JsonKey, not the constant names, so renaming a constant keeps
         * the format but changing a key does not.
         */
        @JsonKey("no")
        NO,
        @JsonKey("withoutPrefix")
        WITHOUT_PREFIX,
        @JsonKey("withPrefix")
        WITH_PREFIX
    }

    /**
     * This enum is kept apart from AreaCode even with the same values, so the two fields cannot be
     * mixed up.
     */
    enum class CountryCode {
        @JsonKey("no")
        NO,
        @JsonKey("withoutPrefix")
        WITHOUT_PREFIX,
        @JsonKey("withPrefix")
        WITH_PREFIX
    }
}
