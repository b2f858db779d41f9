package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as c_2

/**
 * setupState is required; the update flag may be null.
 */
data class Update(
    @field:c_2("setupState")
    private val setupState: SetupState,

    @field:c_2("updateCheckEnabled")
    private val updateCheckEnabled: Boolean? = null,
)
