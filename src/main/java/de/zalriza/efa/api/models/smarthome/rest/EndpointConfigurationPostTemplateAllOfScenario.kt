package de.zalriza.efa.api.models.smarthome.rest

/**
 * templateUids is required but may be empty; icons and type may be null.
 */
data class EndpointConfigurationPostTemplateAllOfScenario (

    @de.JsonKey("templateUids")
    val templateUids: kotlin.collections.List<kotlin.String>,

    @de.JsonKey("icons")
    val icons: kotlin.collections.List<kotlin.Int>?,

    @de.JsonKey("type")
    val type: TypeScenarioType?

): java.io.Serializable{

}
