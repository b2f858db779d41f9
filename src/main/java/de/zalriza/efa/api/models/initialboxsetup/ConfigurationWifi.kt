package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Ssid and password are nullable; only setupState is required in the payload.
 */
data class ConfigurationWifi(

    @JsonKey("setupState")
    var setupState: SetupState,

    @JsonKey("ssid")
    var ssid: String?,

    @JsonKey("password")
    var password: String?

) : Serializable
