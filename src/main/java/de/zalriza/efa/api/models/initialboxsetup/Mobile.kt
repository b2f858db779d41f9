/*
 * Gson model of mobile SIM credentials and attempt counters; all four fields are optional, and
 * nothing checks the attempt count against the maximum.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

data class Mobile(
    @field:SerializedName("pin")
    private val pin: String? = null,

    @field:SerializedName("puk")
    private val puk: String? = null,

    @field:SerializedName("authenticationAttemps")
    private val authenticationAttemps: Int? = null,

    @field:SerializedName("maximumAuthenticationAttemps")
    private val maximumAuthenticationAttemps: Int? = null
)
