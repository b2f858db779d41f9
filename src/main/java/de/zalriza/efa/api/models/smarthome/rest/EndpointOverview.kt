package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * overview
 *
 *
 * @param devices All devices in the smart home.
 * @param units All multiple units in the smart home.
 * @param groups All virtual groups in the smart home.
 * @param triggers All triggers in the smart home.
 */
data class EndpointOverview(

    @JsonKey("devices")
    val devices: List<EndpointOverviewMultipleDevices>,

    @JsonKey("units")
    val units: List<EndpointOverviewMultipleUnits>,

    @JsonKey("groups")
    val groups: List<EndpointOverviewGroup>,

    @JsonKey("triggers")
    val triggers: List<EndpointOverviewTrigger>,

    @JsonKey("templates")
    val templates: List<EndpointOverviewGetTemplate>,

    @JsonKey("globals")
    val globals: EndpointOverviewGlobals,

    ) : Serializable {

}
