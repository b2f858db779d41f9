/*
 * Models a location setup record for Gson, with a required setup state, language and country, and
 * an optional time zone and annex.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Location(
    @SerializedName("setupState") var setupState: SetupState,
    @SerializedName("language") var language: String,
    @SerializedName("country") var country: String,
    @SerializedName("timeZone") var timeZone: TimeZoneId?,
    @SerializedName("annex") var annex: DslAnnexId?,
) : Serializable
