package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * globals
 */
data class EndpointOverviewGlobals(

    @SerializedName("avmPresets")
    val avmPresets: HelperOverviewGlobalsAvmPresets,

    @SerializedName("location")
    val location: HelperAstronomicLocation,

    @SerializedName("energyKeyFigures")
    val energyKeyFigures: HelperEnergyKeyFigures?,

    ) : Serializable {

}
