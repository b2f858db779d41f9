/*
 * Gson model of an email setup step: setupState is required, while receiveEnabled and address may
 * be null.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

data class Email(
    @field:SerializedName("setupState")
    private val setupState: SetupState,

    @field:SerializedName("receiveEnabled")
    private val receiveEnabled: Boolean? = null,

    @field:SerializedName("address")
    private val address: String? = null
)
