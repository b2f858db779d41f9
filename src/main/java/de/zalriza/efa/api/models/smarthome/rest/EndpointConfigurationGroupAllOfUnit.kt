package de.zalriza.efa.api.models.smarthome.rest

/**
 * Nine fields are non-null and must be present; deviceUid, groupUid, timer and statistics are
 * nullable and have no default, so callers must pass them explicitly, even as null. Implements
 * java.io.Serializable, so every nested type must be serializable too.
 */
data class EndpointConfigurationGroupAllOfUnit (

    @de.JsonKey("UID")
    val UID: kotlin.String,

    @de.JsonKey("ain")
    val ain: kotlin.String,

    @de.JsonKey("icons")
    val icons: kotlin.collections.List<kotlin.Int>,

    @de.JsonKey("isConnected")
    val isConnected: kotlin.Boolean,

    @de.JsonKey("unitType")
    val unitType: TypeUnitType,

    @de.JsonKey("isGroupUnit")
    val isGroupUnit: kotlin.Boolean,

    @de.JsonKey("parentUid")
    val parentUid: kotlin.String,

    @de.JsonKey("name")
    val name: kotlin.String,

    @de.JsonKey("interfaces")
    val interfaces: IFUnitInterfacesConfig,

    @de.JsonKey("deviceUid")
    val deviceUid: kotlin.String?,

    @de.JsonKey("groupUid")
    val groupUid: kotlin.String?,

    @de.JsonKey("timer")
    val timer: HelperUnitTimer?,

    @de.JsonKey("statistics")
    val statistics: HelperStatisticsUnit?

): java.io.Serializable{

}
