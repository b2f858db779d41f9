package de.zalriza.efa.api.models.smarthome.rest

import de.JsonKey
import java.io.Serializable

/**
 * Guest wifi template. enabled is required and has no default.
 */
data class IFTemplateGuestWifi(
    @JsonKey("enabled")
    private var enabled: Boolean): Serializable
