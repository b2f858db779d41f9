package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Guest wifi template. enabled is required and has no default.
 */
data class IFTemplateGuestWifi(
    @JsonKey("enabled")
    private var enabled: Boolean): Serializable
