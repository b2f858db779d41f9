package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Unit record whose parentUid is always set, while deviceUid and groupUid are nullable, so a unit
 * may carry either, both or neither. Field types must stay serializable.
 */
data class EndpointOverviewSingleUnit(
    @JsonKey ("UID") var UID: String,
    @JsonKey ("ain") var ain: String,
    @JsonKey ("icons") var icons: List<Int>,
    @JsonKey ("unitType") var unitType: TypeUnitType,
    @JsonKey ("isGroupUnit") var isGroupUnit: Boolean,
    @JsonKey ("parentUid") var parentUid: String,
    @JsonKey ("name") var name: String,
    @JsonKey ("interfaces") var interfaces: IFUnitInterfaces,
    @JsonKey ("isConnected") var isConnected: Boolean?,
    @JsonKey ("deviceUid") var deviceUid: String?,
    @JsonKey ("groupUid") var groupUid: String?,
    @JsonKey ("timer") var timer: HelperUnitTimer?,
    @JsonKey ("statistics") var statistics: HelperStatisticsUnit?,
) : Serializable
