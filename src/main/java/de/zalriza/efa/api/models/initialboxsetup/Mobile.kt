package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields default to null. The attempt counts carry no range check.
 */
data class Mobile(
    @field:c_2("pin")
    private val pin: String? = null,

    @field:c_2("puk")
    private val puk: String? = null,

    @field:c_2("authenticationAttemps")
    private val authenticationAttemps: Int? = null,

    @field:c_2("maximumAuthenticationAttemps")
    private val maximumAuthenticationAttemps: Int? = null
)
