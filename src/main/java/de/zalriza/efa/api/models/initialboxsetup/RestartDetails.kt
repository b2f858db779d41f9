package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as c_2

/**
 * expectedDowntimeDuration is required and has no unit shown. newIpAddress may be null.
 */
data class RestartDetails(
    @field:c_2("expectedDowntimeDuration")
    private val expectedDowntimeDuration: Int,

    @field:c_2("newIpAddress")
    private val newIpAddress: String? = null
)
