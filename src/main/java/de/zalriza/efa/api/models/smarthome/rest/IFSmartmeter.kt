/*
 * Holds a smart meter's generic state together with an optional list of condition flags. Gson
 * reads and writes both through the JSON keys given in each SerializedName annotation.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both properties are var, so a parsed instance can be changed in place. The flag list defaults to
 * null and can carry several flags at once.
 */
data class IFSmartmeter(
    @SerializedName("state")
    var state: StateGenericState,

    @SerializedName("smartmeterState")
    var smartmeterState: List<SmartmeterState>? = null): Serializable {
    /**
     * smartmeter state.
     */
    enum class SmartmeterState {
        /**
         * The camelCase SerializedName value is the wire name, not the constant name.
         */
        @SerializedName("reducedResolution")
        REDUCED_RESOLUTION,
        @SerializedName("noValidData")
        NO_VALID_DATA,
        @SerializedName("noData")
        NO_DATA,
        @SerializedName("temporaryNoData")
        TEMPORARY_NO_DATA,
        @SerializedName("newMeterDetected")
        NEW_METER_DETECTED,
        @SerializedName("scatteredLight")
        SCATTERED_LIGHT
    }
}
