package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.math.BigDecimal

/**
 * interface for a blind actor device
 */
data class IFBlindConfig(

    @JsonKey("state") private val state: StateGenericState,
    @JsonKey("blindState") private val blindState: StateBlindState?,
    @JsonKey("blindAction") private val blindAction: HelperBlindAction?,
    @JsonKey("flyScreenProtection") private val flyScreenProtection: Boolean?,
    @JsonKey("freezeProtection") private val freezeProtection: Boolean?,
    @JsonKey("endPositions") private val endPositions: HelperEndPositions?,
    @JsonKey("currentSensingEnabled") private val currentSensingEnabled: Boolean?,
    @JsonKey("lamellarEnabled") private val lamellarEnabled: Boolean?,
    @JsonKey("lamellarSlatRuntime") private val lamellarSlatRuntime: BigDecimal?
) : Serializable
