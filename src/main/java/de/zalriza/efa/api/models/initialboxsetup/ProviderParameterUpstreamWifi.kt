package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * ProviderParameterUpstreamWifi.kt: Unlike most models here, all four fields are required and none
 * default to null.
 */
data class ProviderParameterUpstreamWifi(
    @JsonKey("ssid") var ssid: String,
    @JsonKey("mac") var mac: String,
    @JsonKey("encryption") var encryption: Encryption,
    @JsonKey("password") var password: String,
) : Serializable {
    enum class Encryption {
        @JsonKey("wpa3") WPA3,
        @JsonKey("wpa2_wpa3") WPA2_WPA3,
        @JsonKey("wpa2") WPA2,
        @JsonKey("wpa_wpa2") WPA_WPA2,
        /**
         * NONE is an encryption choice alongside the WPA modes.
         */
        @JsonKey("none") NONE
    }
}
