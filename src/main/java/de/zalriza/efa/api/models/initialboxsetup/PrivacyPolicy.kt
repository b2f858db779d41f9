package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as c_2

/**
 * setupState is required; the protection flag may be null.
 */
data class PrivacyPolicy(
    @field:c_2("setupState")
    private val setupState: SetupState,

    @field:c_2("isDataProtectionActivated")
    private val isDataProtectionActivated: Boolean? = null,
)
