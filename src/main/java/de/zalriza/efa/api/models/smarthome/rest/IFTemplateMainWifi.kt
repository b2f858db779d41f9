package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Main wifi template, the same shape as the guest wifi template.
 */
data class IFTemplateMainWifi(
    @SerializedName("enabled")
    private var enabled: Boolean): Serializable
