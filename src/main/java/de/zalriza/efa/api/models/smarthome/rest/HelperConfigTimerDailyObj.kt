/*
 * Holds one daily time as a mutable Int that becomes 0 when the JSON omits it.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelperConfigTimerDailyObj(
    @SerializedName("time")
    var time: Int = 0,
) : Serializable
