package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Only setupState is non-null; receiving flag and address may be absent from the payload.
 */
data class ConfigurationEmail(

    @JsonKey("setupState")
    var setupState: SetupState,

    @JsonKey("receiveEnabled")
    var receiveEnabled: Boolean?,

    @JsonKey("address")
    var address: String?

) : Serializable
