/*
 * Request body for updating a unit, where interfaces is the only argument a caller must pass.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every other property defaults to null. With Gson's default settings, null properties are left
 * out of the JSON, so only the fields that were set get sent.
 */
data class EndpointOverviewPutUnit(
    @SerializedName("interfaces")
    val interfaces: IFPutUnitInterfaces,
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
    val groupUid: String? = null
) : Serializable
