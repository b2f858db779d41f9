package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @property time Switch time of a daily timer.
 */
data class HelperBaseTimerDailyObj(
    @SerializedName("time")
    val time: Int = 0,
) : Serializable
