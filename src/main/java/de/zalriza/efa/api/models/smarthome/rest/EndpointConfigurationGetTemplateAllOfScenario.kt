package de.zalriza.efa.api.models.smarthome.rest

import java.io.Serializable

/**
 * Scenario part of a template; icons and templateUids are required lists, while type is optional.
 */
data class EndpointConfigurationGetTemplateAllOfScenario(
        @de.JsonKey(value = "icons")
        var icons: List<Int>,
        @de.JsonKey(value = "templateUids")
        var templateUids: List<String>,
        @de.JsonKey(value = "type")
        var type: TypeScenarioType? = null
) : Serializable
