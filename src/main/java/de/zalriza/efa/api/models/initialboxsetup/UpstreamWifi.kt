package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as c_2

/**
 * All four fields are required and none has a default.
 */
data class UpstreamWifi(
    @field:c_2("ssid")
    private val ssid: String,

    @field:c_2("mac")
    private val mac: String,

    @field:c_2("encryption")
    private val encryption: String,

    @field:c_2("password")
    private val password: String
)
