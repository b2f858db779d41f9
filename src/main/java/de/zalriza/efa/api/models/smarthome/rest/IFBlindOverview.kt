package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * interface for a blind actor device
 */
data class IFBlindOverview(

    @JsonKey("state") val state: StateGenericState,
    @JsonKey("blindState") val blindState: StateBlindState?,
    @JsonKey("blindAction") val blindAction: HelperBlindAction?
) : Serializable
