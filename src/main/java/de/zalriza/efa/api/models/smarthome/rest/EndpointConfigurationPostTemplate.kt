/*
 * Groups a required name with optional identifiers, apply types, nested template and scenario
 * objects, a delay and destinations, all mapped to JSON by Gson.
 */
package de.zalriza.efa.api.models.smarthome.rest

/**
 * None of the nullable properties has a default, so Kotlin callers must still pass all eight
 * arguments and write null for any unused ones.
 */
data class EndpointConfigurationPostTemplate (

    @com.google.gson.annotations.SerializedName("name")
    val name: kotlin.String,

    @com.google.gson.annotations.SerializedName("UID")
    val UID: kotlin.String?,

    @com.google.gson.annotations.SerializedName("ain")
    val ain: kotlin.String?,

    @com.google.gson.annotations.SerializedName("applyType")
    val applyType: kotlin.collections.List<TypeApplyTypeDefinitions>?,

    @com.google.gson.annotations.SerializedName("template")
    val template: EndpointConfigurationPostTemplateAllOfTemplate?,

    @com.google.gson.annotations.SerializedName("scenario")
    val scenario: EndpointConfigurationPostTemplateAllOfScenario?,

    @com.google.gson.annotations.SerializedName("delayTime")
    val delayTime: kotlin.Int?,

    @com.google.gson.annotations.SerializedName("availableDestinations")
    val availableDestinations: TemplateConfigurationAllOfAvailableDestinations?

): java.io.Serializable{

}
