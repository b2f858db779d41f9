package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * The update check flag is nullable, so absence differs from an explicit false.
 */
data class ConfigurationUpdate(

    @JsonKey("setupState")
    var setupState: SetupState,

    @JsonKey("updateCheckEnabled")
    var updateCheckEnabled: Boolean?

) : Serializable
