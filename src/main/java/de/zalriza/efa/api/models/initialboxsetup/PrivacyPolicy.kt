/*
 * Gson model pairing a required setupState with an optional isDataProtectionActivated flag, under
 * JSON keys matching the property names.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

data class PrivacyPolicy(
    @field:SerializedName("setupState")
    private val setupState: SetupState,

    @field:SerializedName("isDataProtectionActivated")
    private val isDataProtectionActivated: Boolean? = null,
)
