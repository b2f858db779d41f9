package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each c_2 string matches its constant's name. Renaming one does not change the other.
 */
enum class ProviderState {
    @c_2("success")
    success,

    @c_2("inputNeeded")
    inputNeeded,

    @c_2("ongoing")
    ongoing,

    @c_2("provisioningFailed")
    provisioningFailed,

    @c_2("fiberNoSFP")
    fiberNoSFP,

    @c_2("fiberNoLight")
    fiberNoLight,

    @c_2("fiberNoPON")
    fiberNoPON,

    @c_2("fiberNoAON")
    fiberNoAON,

    @c_2("fiberNoShowtime")
    fiberNoShowtime,

    @c_2("mobileNoSim")
    mobileNoSim
}
