/*
 * Carries the scenario part of a template: icon numbers, the UIDs of the templates it refers to,
 * and an optional scenario type.
 */
package de.zalriza.efa.api.models.smarthome.rest

import java.io.Serializable

data class EndpointConfigurationGetTemplateAllOfScenario(
        @com.google.gson.annotations.SerializedName(value = "icons")
        var icons: List<Int>,
        @com.google.gson.annotations.SerializedName(value = "templateUids")
        var templateUids: List<String>,
        @com.google.gson.annotations.SerializedName(value = "type")
        var type: TypeScenarioType? = null
) : Serializable
