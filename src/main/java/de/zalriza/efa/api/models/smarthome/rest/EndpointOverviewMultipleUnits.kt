package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * One unit in an overview. parentUid is always set, while deviceUid and groupUid are nullable;
 * isGroupUnit tells which kind of unit this is.
 */
data class EndpointOverviewMultipleUnits(
    @JsonKey("UID")
    val UID: String,
    @JsonKey("ain")
    val ain: String,
    @JsonKey("icons")
    val icons: List<Int>,
    @JsonKey("unitType")
    val unitType: TypeUnitType,
    @JsonKey("isGroupUnit")
    val isGroupUnit: Boolean,
    @JsonKey("parentUid")
    val parentUid: String,
    @JsonKey("name")
    val name: String,
    @JsonKey("interfaces")
    val interfaces: IFUnitInterfaces,
    @JsonKey("isConnected")
    val isConnected: Boolean?,
    @JsonKey("deviceUid")
    val deviceUid: String?,
    @JsonKey("groupUid")
    val groupUid: String?
) : Serializable
