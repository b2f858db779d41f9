package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so an instance with no arguments is valid.
 */
data class Authentication(
    @field:c_2("username")
    private val username: String? = null,

    @field:c_2("password")
    private val password: String? = null,

    @field:c_2("startCode")
    private val startCode: String? = null,

    @field:c_2("fiberInstallationId")
    private val fiberInstallationId: String? = null,

    @field:c_2("lineIdentification")
    private val lineIdentification: String? = null,

    @field:c_2("userNumber")
    private val userNumber: String? = null,

    @field:c_2("mobile")
    private val mobile: Mobile? = null
)
