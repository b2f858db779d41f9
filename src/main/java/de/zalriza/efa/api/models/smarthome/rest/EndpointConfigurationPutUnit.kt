package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Every field defaults to null, so an instance can carry only the members a request sets; how
 * nulls are written out depends on the JSON layer behind JsonKey.
 */
data class EndpointConfigurationPutUnit(
    @JsonKey("UID")
    val UID: String? = null,
    @JsonKey("ain")
    val ain: String? = null,
    @JsonKey("icons")
    val icons: List<Int>? = null,
    @JsonKey("isConnected")
    val isConnected: Boolean? = null,
    @JsonKey("unitType")
    val unitType: TypeUnitType? = null,
    @JsonKey("isGroupUnit")
    val isGroupUnit: Boolean? = null,
    @JsonKey("deviceUid")
    val deviceUid: String? = null,
    @JsonKey("parentUid")
    val parentUid: String? = null,
    @JsonKey("groupUid")
    val groupUid: String? = null,
    @JsonKey("name")
    val name: String? = null,
    @JsonKey("timer")
    val timer: HelperUnitTimer? = null,
    @JsonKey("interfaces")
    val interfaces: IFUnitInterfacesConfig? = null,
) : Serializable
