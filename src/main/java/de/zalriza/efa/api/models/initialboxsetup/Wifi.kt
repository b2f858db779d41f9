/*
 * Gson model of a WiFi setup step: a required setupState, with optional ssid and password strings.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

data class Wifi(
    @field:SerializedName("setupState")
    private val setupState: SetupState,

    @field:SerializedName("ssid")
    private val ssid: String? = null,

    @field:SerializedName("password")
    private val password: String? = null,
)
