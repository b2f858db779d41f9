/*
 * Gson-mapped model for one unit entry in an overview list, holding its type, interfaces and links
 * to a parent, device or group.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * parentUid is always required, while deviceUid and groupUid are nullable. isGroupUnit tells which
 * kind of entry this is.
 */
data class EndpointOverviewMultipleUnits(
    @SerializedName("UID")
    val UID: String,
    @SerializedName("ain")
    val ain: String,
    @SerializedName("icons")
    val icons: List<Int>,
    @SerializedName("unitType")
    val unitType: TypeUnitType,
    @SerializedName("isGroupUnit")
    val isGroupUnit: Boolean,
    @SerializedName("parentUid")
    val parentUid: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("interfaces")
    val interfaces: IFUnitInterfaces,
    @SerializedName("isConnected")
    val isConnected: Boolean?,
    @SerializedName("deviceUid")
    val deviceUid: String?,
    @SerializedName("groupUid")
    val groupUid: String?
) : Serializable
