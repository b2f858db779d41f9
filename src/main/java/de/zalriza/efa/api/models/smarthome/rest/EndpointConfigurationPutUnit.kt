package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so an instance can carry only the members a request sets; how
 * nulls are written out depends on the JSON layer behind SerializedName.
 */
data class EndpointConfigurationPutUnit(
    @SerializedName("UID")
    val UID: String? = null,
    @SerializedName("ain")
    val ain: String? = null,
    @SerializedName("icons")
    val icons: List<Int>? = null,
    @SerializedName("isConnected")
    val isConnected: Boolean? = null,
    @SerializedName("unitType")
    val unitType: TypeUnitType? = null,
    @SerializedName("isGroupUnit")
    val isGroupUnit: Boolean? = null,
    @SerializedName("deviceUid")
    val deviceUid: String? = null,
    @SerializedName("parentUid")
    val parentUid: String? = null,
    @SerializedName("groupUid")
    val groupUid: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("timer")
    val timer: HelperUnitTimer? = null,
    @SerializedName("interfaces")
    val interfaces: IFUnitInterfacesConfig? = null,
) : Serializable
