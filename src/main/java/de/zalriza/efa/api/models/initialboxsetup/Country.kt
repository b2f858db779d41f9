package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Country name is required; the time zone list and annex flag may be omitted.
 */
data class Country (

    @JsonKey("country") var country: String,

    @JsonKey("timeZone") var timeZone: List<TimeZoneId>?,

    @JsonKey("hasDslMultiAnnex") var hasDslMultiAnnex: Boolean?

) : Serializable
