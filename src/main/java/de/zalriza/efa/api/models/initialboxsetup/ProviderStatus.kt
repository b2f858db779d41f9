package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * ProviderStatus.kt: Beyond the generic states, the constants carry fiber, mobile and cable
 * specific codes under their JsonKey names.
 */
enum class ProviderStatus {
    @JsonKey("success") SUCCESS,
    @JsonKey("inputNeeded") INPUT_NEEDED,
    @JsonKey("preparing") PREPARING,
    @JsonKey("ongoing") ONGOING,
    @JsonKey("failure") FAILURE,
    @JsonKey("fiberNotReady") FIBER_NOT_READY,
    @JsonKey("fiberNoSFP") FIBER_NO_SFP,
    @JsonKey("fiberNoLight") FIBER_NO_LIGHT,
    @JsonKey("fiberModeDetectionFailed") FIBER_MODE_DETECTION_FAILED,
    @JsonKey("fiberNoPON") FIBER_NO_PON,
    @JsonKey("fiberNoAON") FIBER_NO_AON,
    @JsonKey("fiberNoShowtime") FIBER_NO_SHOWTIME,
    @JsonKey("mobileNoSim") MOBILE_NO_SIM,
    @JsonKey("cableNoCable") CABLE_NO_CABLE
}
