package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

/**
 * ProviderStatus.kt: Beyond the generic states, the constants carry fiber, mobile and cable
 * specific codes under their SerializedName names.
 */
enum class ProviderStatus {
    @SerializedName("success") SUCCESS,
    @SerializedName("inputNeeded") INPUT_NEEDED,
    @SerializedName("preparing") PREPARING,
    @SerializedName("ongoing") ONGOING,
    @SerializedName("failure") FAILURE,
    @SerializedName("fiberNotReady") FIBER_NOT_READY,
    @SerializedName("fiberNoSFP") FIBER_NO_SFP,
    @SerializedName("fiberNoLight") FIBER_NO_LIGHT,
    @SerializedName("fiberModeDetectionFailed") FIBER_MODE_DETECTION_FAILED,
    @SerializedName("fiberNoPON") FIBER_NO_PON,
    @SerializedName("fiberNoAON") FIBER_NO_AON,
    @SerializedName("fiberNoShowtime") FIBER_NO_SHOWTIME,
    @SerializedName("mobileNoSim") MOBILE_NO_SIM,
    @SerializedName("cableNoCable") CABLE_NO_CABLE
}
