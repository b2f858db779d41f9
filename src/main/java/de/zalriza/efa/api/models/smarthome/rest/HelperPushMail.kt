/*
 * Gson-mapped, Serializable mail settings: an on/off flag, a single recipient string and a list of
 * per-unit entries, all nullable.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperPushMail(
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("recipient") val recipient: String? = null,
    @SerializedName("units") val units: List<HelperPushMailUnit>? = null
) : Serializable
