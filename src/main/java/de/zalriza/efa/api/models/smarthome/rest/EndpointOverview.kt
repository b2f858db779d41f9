package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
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

    @SerializedName("devices")
    val devices: List<EndpointOverviewMultipleDevices>,

    @SerializedName("units")
    val units: List<EndpointOverviewMultipleUnits>,

    @SerializedName("groups")
    val groups: List<EndpointOverviewGroup>,

    @SerializedName("triggers")
    val triggers: List<EndpointOverviewTrigger>,

    @SerializedName("templates")
    val templates: List<EndpointOverviewGetTemplate>,

    @SerializedName("globals")
    val globals: EndpointOverviewGlobals,

    ) : Serializable {

}
