/*
 * Holds one template endpoint in the form Gson reads and writes under each SerializedName key: its
 * identifiers, the apply types it covers, and optional template, scenario, delay and destination
 * details.
 */
package de.zalriza.efa.api.models.smarthome.rest

import java.io.Serializable

/**
 * The first four properties have no default and must be supplied when building this in code. The
 * four nullable ones default to null, and Gson omits them on output unless it is configured to
 * serialize nulls.
 */
data class EndpointConfigurationGetTemplate(
        @com.google.gson.annotations.SerializedName(value = "UID")
        var UID: String,
        @com.google.gson.annotations.SerializedName(value = "ain")
        var ain: String,
        @com.google.gson.annotations.SerializedName(value = "name")
        var name: String,
        @com.google.gson.annotations.SerializedName(value = "applyType")
        var applyType: List<TypeApplyTypeDefinitions>,
        @com.google.gson.annotations.SerializedName(value = "template")
        var template: EndpointConfigurationGetTemplateAllOfTemplate? = null,
        @com.google.gson.annotations.SerializedName(value = "scenario")
        var scenario: EndpointConfigurationGetTemplateAllOfScenario? = null,
        @com.google.gson.annotations.SerializedName(value = "delayTime")
        var delayTime: Int? = null,
        @com.google.gson.annotations.SerializedName(value = "availableDestinations")
        var availableDestinations: TemplateConfigurationAllOfAvailableDestinations? = null
) : Serializable
