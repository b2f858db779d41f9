package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName string matches its constant's name. Renaming one does not change the other.
 */
enum class ProviderState {
    @SerializedName("success")
    success,

    @SerializedName("inputNeeded")
    inputNeeded,

    @SerializedName("ongoing")
    ongoing,

    @SerializedName("provisioningFailed")
    provisioningFailed,

    @SerializedName("fiberNoSFP")
    fiberNoSFP,

    @SerializedName("fiberNoLight")
    fiberNoLight,

    @SerializedName("fiberNoPON")
    fiberNoPON,

    @SerializedName("fiberNoAON")
    fiberNoAON,

    @SerializedName("fiberNoShowtime")
    fiberNoShowtime,

    @SerializedName("mobileNoSim")
    mobileNoSim
}
