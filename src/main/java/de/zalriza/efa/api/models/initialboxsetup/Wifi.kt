package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as c_2

/**
 * setupState is required; ssid and password may be null.
 */
data class Wifi(
    @field:c_2("setupState")
    private val setupState: SetupState,

    @field:c_2("ssid")
    private val ssid: String? = null,

    @field:c_2("password")
    private val password: String? = null,
)
