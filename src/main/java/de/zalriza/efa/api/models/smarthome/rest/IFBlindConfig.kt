package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * interface for a blind actor device
 */
data class IFBlindConfig(

    @SerializedName("state") private val state: StateGenericState,
    @SerializedName("blindState") private val blindState: StateBlindState?,
    @SerializedName("blindAction") private val blindAction: HelperBlindAction?,
    @SerializedName("flyScreenProtection") private val flyScreenProtection: Boolean?,
    @SerializedName("freezeProtection") private val freezeProtection: Boolean?,
    @SerializedName("endPositions") private val endPositions: HelperEndPositions?,
    @SerializedName("currentSensingEnabled") private val currentSensingEnabled: Boolean?,
    @SerializedName("lamellarEnabled") private val lamellarEnabled: Boolean?,
    @SerializedName("lamellarSlatRuntime") private val lamellarSlatRuntime: BigDecimal?
) : Serializable
