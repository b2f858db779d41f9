package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as c_2

/**
 * restartDetails is required and has no default.
 */
data class InitialQuadeTixChange(
    @field:c_2("restartDetails")
    private val restartDetails: RestartDetails,
)
