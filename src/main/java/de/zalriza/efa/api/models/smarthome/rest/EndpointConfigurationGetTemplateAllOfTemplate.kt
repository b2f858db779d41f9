package de.zalriza.efa.api.models.smarthome.rest

import java.io.Serializable

/**
 * Template part of a template configuration; memberUnitUids and isAutoCreated are required, while
 * memberType, timer and interfaces may be absent.
 */
data class EndpointConfigurationGetTemplateAllOfTemplate(
        @de.JsonKey(value = "memberUnitUids")
        var memberUnitUids: List<String>,
        @de.JsonKey(value = "isAutoCreated")
        var isAutoCreated: Boolean,
        @de.JsonKey(value = "memberType")
        var memberType: HelperTemplateMemberType? = null,
        @de.JsonKey(value = "timer")
        var timer: HelperTemplateTimer? = null,
        @de.JsonKey(value = "interfaces")
        var interfaces: IFTemplatesInterfaces? = null
) : Serializable
