package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * interface for a blind actor device
 */
data class IFBlindOverview(

    @SerializedName("state") val state: StateGenericState,
    @SerializedName("blindState") val blindState: StateBlindState?,
    @SerializedName("blindAction") val blindAction: HelperBlindAction?
) : Serializable
