/*
 * Gson wrapper whose only field, required, holds a RestartDetails object.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

data class InitialQuadeTixChange(
    @field:SerializedName("restartDetails")
    private val restartDetails: RestartDetails,
)
