/*
 * Holds a scenario's required list of template UIDs, plus optional icons and type, each mapped by
 * Gson to its SerializedName key.
 */
package de.zalriza.efa.api.models.smarthome.rest

data class EndpointConfigurationPostTemplateAllOfScenario (

    @com.google.gson.annotations.SerializedName("templateUids")
    val templateUids: kotlin.collections.List<kotlin.String>,

    @com.google.gson.annotations.SerializedName("icons")
    val icons: kotlin.collections.List<kotlin.Int>?,

    @com.google.gson.annotations.SerializedName("type")
    val type: TypeScenarioType?

): java.io.Serializable{

}
