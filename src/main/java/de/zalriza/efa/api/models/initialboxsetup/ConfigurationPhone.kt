package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Numbers may be null even when setupState is set, so check before iterating.
 */
data class ConfigurationPhone(

    @JsonKey("setupState")
    var setupState: SetupState,

    @JsonKey("numbers")
    var numbers: List<CollectionOfNumbers>?

) : Serializable
