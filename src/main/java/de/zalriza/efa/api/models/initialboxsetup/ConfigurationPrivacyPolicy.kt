package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Two separate nullable flags: one holds the enabled setting, the other whether collection is
 * active.
 */
data class ConfigurationPrivacyPolicy(

    @JsonKey("setupState")
    var setupState: SetupState,

    @JsonKey("avmDataCollectionEnabled")
    var avmDataCollectionEnabled: Boolean?,

    @JsonKey("isAvmDataCollectionActive")
    var isAvmDataCollectionActive: Boolean?

) : Serializable
