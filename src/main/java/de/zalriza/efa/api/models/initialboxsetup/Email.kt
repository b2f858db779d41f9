package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only setupState is required; the other fields may be null.
 */
data class Email(
    @field:c_2("setupState")
    private val setupState: SetupState,

    @field:c_2("receiveEnabled")
    private val receiveEnabled: Boolean? = null,

    @field:c_2("address")
    private val address: String? = null
)
