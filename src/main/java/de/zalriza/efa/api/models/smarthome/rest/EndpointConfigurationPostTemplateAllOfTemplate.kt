package de.zalriza.efa.api.models.smarthome.rest

/**
 * memberUnitUids and memberType are required; isAutoCreated, timer and interfaces are nullable
 * without defaults, so constructors must pass them explicitly.
 */
data class EndpointConfigurationPostTemplateAllOfTemplate (

    @de.JsonKey("memberUnitUids")
    val memberUnitUids: kotlin.collections.List<kotlin.String>,

    @de.JsonKey("memberType")
    val memberType: HelperTemplateMemberType,

    @de.JsonKey("isAutoCreated")
    val isAutoCreated: kotlin.Boolean?,

    @de.JsonKey("timer")
    val timer: HelperTemplateTimer?,

    @de.JsonKey("interfaces")
    val interfaces: IFTemplatesInterfaces?

): java.io.Serializable{

}
