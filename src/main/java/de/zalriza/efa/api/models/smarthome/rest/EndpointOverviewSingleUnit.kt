/*
 * Maps one unit payload by the JSON keys in each SerializedName; non-null fields are expected in
 * every payload, and nullable ones may be absent. Because it is Serializable, TypeUnitType,
 * IFUnitInterfaces, HelperUnitTimer and HelperStatisticsUnit must serialize too.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * parentUid is required, while deviceUid and groupUid may each be missing from a payload.
 */
data class EndpointOverviewSingleUnit(
    @SerializedName ("UID") var UID: String,
    @SerializedName ("ain") var ain: String,
    @SerializedName ("icons") var icons: List<Int>,
    @SerializedName ("unitType") var unitType: TypeUnitType,
    @SerializedName ("isGroupUnit") var isGroupUnit: Boolean,
    @SerializedName ("parentUid") var parentUid: String,
    @SerializedName ("name") var name: String,
    @SerializedName ("interfaces") var interfaces: IFUnitInterfaces,
    @SerializedName ("isConnected") var isConnected: Boolean?,
    @SerializedName ("deviceUid") var deviceUid: String?,
    @SerializedName ("groupUid") var groupUid: String?,
    @SerializedName ("timer") var timer: HelperUnitTimer?,
    @SerializedName ("statistics") var statistics: HelperStatisticsUnit?,
) : Serializable
