/*
 * Gson model holding optional restart details, which stay null when the JSON omits them.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Accepted(

  @SerializedName("restartDetails") private var restartDetails: AcceptedRestartDetails? = null

) : Serializable
