/*
 * Gson-mapped, Serializable pair of optional lists, Int icons and String template uids, each
 * possibly null.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperScenario(
    @SerializedName("icons") val icons: List<Int>? = null,
    @SerializedName("templateUids") val templateUids: List<String>? = null
) : Serializable
