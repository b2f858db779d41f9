/*
 * Carries one required flag, serialized under the JSON key enabled, for the guest Wi-Fi.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFTemplateGuestWifi(
    @SerializedName("enabled")
    private var enabled: Boolean): Serializable
