package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Smartmeter interface data. smartmeterState is a list, so several conditions can be reported
 * together; it defaults to null.
 */
data class IFSmartmeter(
    @JsonKey("state")
    var state: StateGenericState,

    @JsonKey("smartmeterState")
    var smartmeterState: List<SmartmeterState>? = null): Serializable {
    /**
     * smartmeter state.
     */
    enum class SmartmeterState {
        /**
         * The camelCase JsonKey value is the wire name, not the constant name.
         */
        @JsonKey("reducedResolution")
        REDUCED_RESOLUTION,
        @JsonKey("noValidData")
        NO_VALID_DATA,
        @JsonKey("noData")
        NO_DATA,
        @JsonKey("temporaryNoData")
        TEMPORARY_NO_DATA,
        @JsonKey("newMeterDetected")
        NEW_METER_DETECTED,
        @JsonKey("scatteredLight")
        SCATTERED_LIGHT
    }
}
