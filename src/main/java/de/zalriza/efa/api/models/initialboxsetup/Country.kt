/*
 * Describes one country: its required name, a nullable list of TimeZoneId values and an optional
 * hasDslMultiAnnex flag.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Country (

    @SerializedName("country") var country: String,

    @SerializedName("timeZone") var timeZone: List<TimeZoneId>?,

    @SerializedName("hasDslMultiAnnex") var hasDslMultiAnnex: Boolean?

) : Serializable
