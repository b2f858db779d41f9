package de.zalriza.efa.api.models.smarthome.rest

import java.io.Serializable

/**
 * Template configuration of a smart home endpoint; UID, ain, name and applyType have no default,
 * so a payload lacking any of them cannot be built into this class. All other fields may be null.
 */
data class EndpointConfigurationGetTemplate(
        @de.JsonKey(value = "UID")
        var UID: String,
        @de.JsonKey(value = "ain")
        var ain: String,
        @de.JsonKey(value = "name")
        var name: String,
        @de.JsonKey(value = "applyType")
        var applyType: List<TypeApplyTypeDefinitions>,
        @de.JsonKey(value = "template")
        var template: EndpointConfigurationGetTemplateAllOfTemplate? = null,
        @de.JsonKey(value = "scenario")
        var scenario: EndpointConfigurationGetTemplateAllOfScenario? = null,
        @de.JsonKey(value = "delayTime")
        var delayTime: Int? = null,
        @de.JsonKey(value = "availableDestinations")
        var availableDestinations: TemplateConfigurationAllOfAvailableDestinations? = null
) : Serializable
