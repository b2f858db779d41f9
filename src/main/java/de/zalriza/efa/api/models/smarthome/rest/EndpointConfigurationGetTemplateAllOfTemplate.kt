/*
 * Carries the member part of a template: member unit UIDs, an auto-created flag, and optional
 * member type, timer and interfaces, each mapped by Gson under its key.
 */
package de.zalriza.efa.api.models.smarthome.rest

import java.io.Serializable

/**
 * The UID list and the flag have no defaults, and the data class equality compares all five
 * properties.
 */
data class EndpointConfigurationGetTemplateAllOfTemplate(
        @com.google.gson.annotations.SerializedName(value = "memberUnitUids")
        var memberUnitUids: List<String>,
        @com.google.gson.annotations.SerializedName(value = "isAutoCreated")
        var isAutoCreated: Boolean,
        @com.google.gson.annotations.SerializedName(value = "memberType")
        var memberType: HelperTemplateMemberType? = null,
        @com.google.gson.annotations.SerializedName(value = "timer")
        var timer: HelperTemplateTimer? = null,
        @com.google.gson.annotations.SerializedName(value = "interfaces")
        var interfaces: IFTemplatesInterfaces? = null
) : Serializable
