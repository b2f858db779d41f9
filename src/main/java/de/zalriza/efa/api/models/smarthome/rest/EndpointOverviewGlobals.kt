package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * globals
 */
data class EndpointOverviewGlobals(

    @JsonKey("avmPresets")
    val avmPresets: HelperOverviewGlobalsAvmPresets,

    @JsonKey("location")
    val location: HelperAstronomicLocation,

    @JsonKey("energyKeyFigures")
    val energyKeyFigures: HelperEnergyKeyFigures?,

    ) : Serializable {

}
