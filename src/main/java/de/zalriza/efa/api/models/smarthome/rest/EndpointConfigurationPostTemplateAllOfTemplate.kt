/*
 * Holds a template's required member unit UIDs and member type, plus an optional auto-created
 * flag, timer and interfaces, each mapped by Gson to its SerializedName key.
 */
package de.zalriza.efa.api.models.smarthome.rest

/**
 * All five arguments must be passed, because none of them has a default.
 */
data class EndpointConfigurationPostTemplateAllOfTemplate (

    @com.google.gson.annotations.SerializedName("memberUnitUids")
    val memberUnitUids: kotlin.collections.List<kotlin.String>,

    @com.google.gson.annotations.SerializedName("memberType")
    val memberType: HelperTemplateMemberType,

    @com.google.gson.annotations.SerializedName("isAutoCreated")
    val isAutoCreated: kotlin.Boolean?,

    @com.google.gson.annotations.SerializedName("timer")
    val timer: HelperTemplateTimer?,

    @com.google.gson.annotations.SerializedName("interfaces")
    val interfaces: IFTemplatesInterfaces?

): java.io.Serializable{

}
