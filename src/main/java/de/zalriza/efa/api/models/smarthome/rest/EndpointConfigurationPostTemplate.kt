package de.zalriza.efa.api.models.smarthome.rest

/**
 * Only name is non-null. Every other field is nullable but has no default, so each must be passed
 * explicitly. The template and scenario objects are separate optional fields.
 */
data class EndpointConfigurationPostTemplate (

    @de.JsonKey("name")
    val name: kotlin.String,

    @de.JsonKey("UID")
    val UID: kotlin.String?,

    @de.JsonKey("ain")
    val ain: kotlin.String?,

    @de.JsonKey("applyType")
    val applyType: kotlin.collections.List<TypeApplyTypeDefinitions>?,

    @de.JsonKey("template")
    val template: EndpointConfigurationPostTemplateAllOfTemplate?,

    @de.JsonKey("scenario")
    val scenario: EndpointConfigurationPostTemplateAllOfScenario?,

    @de.JsonKey("delayTime")
    val delayTime: kotlin.Int?,

    @de.JsonKey("availableDestinations")
    val availableDestinations: TemplateConfigurationAllOfAvailableDestinations?

): java.io.Serializable{

}
