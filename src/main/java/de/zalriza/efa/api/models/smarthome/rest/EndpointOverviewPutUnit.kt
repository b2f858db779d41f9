package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Partial update for a unit. Only interfaces is required. Every other field defaults to null, so a
 * caller sets just what it changes.
 */
data class EndpointOverviewPutUnit(
    @JsonKey("interfaces")
    val interfaces: IFPutUnitInterfaces,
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
    val groupUid: String? = null
) : Serializable
