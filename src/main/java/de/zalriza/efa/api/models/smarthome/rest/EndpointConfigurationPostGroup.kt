package de.zalriza.efa.api.models.smarthome.rest

/**
 * Only isConnected and unitUid default to null; every other field, including the icons and
 * memberUnitUids lists, must be supplied, though those lists may be empty.
 */
data class EndpointConfigurationPostGroup (

    @de.JsonKey("UID")
    val UID: kotlin.String,

    @de.JsonKey("ain")
    val ain: kotlin.String,

    @de.JsonKey("name")
    val name: kotlin.String,

    @de.JsonKey("groupCategory")
    val groupCategory: GroupCategory,

    @de.JsonKey("icons")
    val icons: kotlin.collections.List<kotlin.Int>,

    @de.JsonKey("memberUnitUids")
    val memberUnitUids: kotlin.collections.List<kotlin.String>,

    @de.JsonKey("isConnected")
    val isConnected: kotlin.Boolean? = null,

    @de.JsonKey("unitUid")
    val unitUid: kotlin.String? = null

): java.io.Serializable{

    /**
     * Each constant maps to the lower-case string in its JsonKey, so renaming a constant leaves
     * the wire value unchanged.
     */
    enum class GroupCategory {
        @de.JsonKey("blind") BLIND ,
        @de.JsonKey("other") OTHER ,
        @de.JsonKey("switchable") SWITCHABLE ,
        @de.JsonKey("thermostat") THERMOSTAT
    }

}
