/*
 * Wraps the single JSON flag "isSetupNeeded" as a required Boolean.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SetupStatus(
    @SerializedName("isSetupNeeded") var isSetupNeeded: Boolean,
) : Serializable
