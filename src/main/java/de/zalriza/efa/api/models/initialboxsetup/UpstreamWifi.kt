/*
 * Gson model of an upstream WiFi network in which ssid, mac, encryption and password are all
 * required, non-null strings with no defaults.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

data class UpstreamWifi(
    @field:SerializedName("ssid")
    private val ssid: String,

    @field:SerializedName("mac")
    private val mac: String,

    @field:SerializedName("encryption")
    private val encryption: String,

    @field:SerializedName("password")
    private val password: String
)
