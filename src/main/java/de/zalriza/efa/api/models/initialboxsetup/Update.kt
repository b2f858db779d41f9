/*
 * Gson model pairing a required setupState with an optional updateCheckEnabled flag.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

data class Update(
    @field:SerializedName("setupState")
    private val setupState: SetupState,

    @field:SerializedName("updateCheckEnabled")
    private val updateCheckEnabled: Boolean? = null,
)
