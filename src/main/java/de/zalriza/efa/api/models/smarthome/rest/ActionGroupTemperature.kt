/*
 * Gson maps upperThreshold, lowerThreshold and unknown to these constants; any other JSON string
 * reads as null.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

enum class ActionGroupTemperature {
    @SerializedName("upperThreshold")    UPPER_THRESHOLD,
    @SerializedName("lowerThreshold")    LOWER_THRESHOLD,
    @SerializedName("unknown")           UNKNOWN
}
