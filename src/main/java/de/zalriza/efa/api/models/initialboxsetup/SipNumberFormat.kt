/*
 * Holds the number-formatting options of a SIP setup as a Gson-mapped, Serializable data class.
 * Every field defaults to null, so a key missing from the payload stays null rather than turning
 * into false or an empty string. The country and area code choices each use a nested enum with the
 * same three wire values.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each Boolean? flag has three states: null for absent, true and false; callers must handle all
 * three.
 */
data class SipNumberFormat(@SerializedName("countryCode") val countryCode: CountryCode? = null,
                           @SerializedName("labelForCountryCode") val labelForCountryCode: String? = null,
                           @SerializedName("areaCode") val areaCode: AreaCode? = null,
                           @SerializedName("labelForAreaCode") val labelForAreaCode: String? = null,
                           @SerializedName("suffix") val suffix: String? = null,
                           @SerializedName("useClip") val useClip: Boolean? = null,
                           @SerializedName("useSpecialNumberRule") val useSpecialNumberRule: Boolean? = null,
                           @SerializedName("useEmergencyRule") val useEmergencyRule: Boolean? = null,
                           @SerializedName("useInternationalCode") val useInternationalCode: Boolean? = null,
                           @SerializedName("useInternationalNumber") val useInternationalNumber: Boolean? = null
): Serializable {
    enum class AreaCode {
        /**
         * The wire strings come from SerializedName, not the constant names, so renaming a constant keeps
         * the format but changing a key does not.
         */
        @SerializedName("no")
        NO,
        @SerializedName("withoutPrefix")
        WITHOUT_PREFIX,
        @SerializedName("withPrefix")
        WITH_PREFIX
    }

    /**
     * Uses the same three wire strings as AreaCode, but it is a separate type, so a value of one
     * enum cannot be assigned to the other field.
     */
    enum class CountryCode {
        @SerializedName("no")
        NO,
        @SerializedName("withoutPrefix")
        WITHOUT_PREFIX,
        @SerializedName("withPrefix")
        WITH_PREFIX
    }
}
