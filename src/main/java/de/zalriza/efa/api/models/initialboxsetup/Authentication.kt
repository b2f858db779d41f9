/*
 * Gson model of a provider's login data: seven optional fields, each stored under the JSON key
 * named in its @field:SerializedName annotation.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Authentication() is valid and Kotlin also emits a no-arg
 * constructor.
 */
data class Authentication(
    @field:SerializedName("username")
    private val username: String? = null,

    @field:SerializedName("password")
    private val password: String? = null,

    @field:SerializedName("startCode")
    private val startCode: String? = null,

    @field:SerializedName("fiberInstallationId")
    private val fiberInstallationId: String? = null,

    @field:SerializedName("lineIdentification")
    private val lineIdentification: String? = null,

    @field:SerializedName("userNumber")
    private val userNumber: String? = null,

    @field:SerializedName("mobile")
    private val mobile: Mobile? = null
)
