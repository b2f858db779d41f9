/*
 * Gson model of a restart: expectedDowntimeDuration is a required Int, and newIpAddress is an
 * optional string.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

data class RestartDetails(
    @field:SerializedName("expectedDowntimeDuration")
    private val expectedDowntimeDuration: Int,

    @field:SerializedName("newIpAddress")
    private val newIpAddress: String? = null
)
