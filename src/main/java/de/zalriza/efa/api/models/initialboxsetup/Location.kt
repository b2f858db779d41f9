package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Location.kt: setupState, language and country are required; timeZone and annex may be null.
 */
data class Location(
    @JsonKey("setupState") var setupState: SetupState,
    @JsonKey("language") var language: String,
    @JsonKey("country") var country: String,
    @JsonKey("timeZone") var timeZone: TimeZoneId?,
    @JsonKey("annex") var annex: DslAnnexId?,
) : Serializable
