/*
 * Describes an upstream Wi-Fi network as JSON: SSID, MAC, encryption and password, all required in
 * Kotlin.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProviderParameterUpstreamWifi(
    @SerializedName("ssid") var ssid: String,
    @SerializedName("mac") var mac: String,
    @SerializedName("encryption") var encryption: Encryption,
    @SerializedName("password") var password: String,
) : Serializable {
    /**
     * Wire names are lowercase with underscores, so WPA2_WPA3 is written as "wpa2_wpa3".
     */
    enum class Encryption {
        @SerializedName("wpa3") WPA3,
        @SerializedName("wpa2_wpa3") WPA2_WPA3,
        @SerializedName("wpa2") WPA2,
        @SerializedName("wpa_wpa2") WPA_WPA2,
        @SerializedName("none") NONE
    }
}
