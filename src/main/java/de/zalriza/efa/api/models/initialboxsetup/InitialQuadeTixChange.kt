package de.zalriza.efa.api.models.initialboxsetup

import x8.c_2

/**
 * restartDetails is required and has no default.
 */
data class InitialQuadeTixChange(
    @field:c_2("restartDetails")
    private val restartDetails: RestartDetails,
)
