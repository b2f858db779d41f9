package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * template
 *
 *
 * @param UID Unique identifier of the template.
 * @param ain AIN of the template.
 * @param name Name of the template.
 * @param applyType All possible types this template can be applied in a multiple unit.
 */
data class EndpointOverviewGetTemplate(

    @JsonKey("UID")
    val UID: String,

    @JsonKey("ain")
    val ain: String,

    @JsonKey("name")
    val name: String,

    @JsonKey("applyType")
    val applyType: List<TypeApplyTypeDefinitions>,

    @JsonKey("template")
    val template: EndpointOverviewGetTemplateAllOfTemplate?,

    @JsonKey("scenario")
    val scenario: EndpointOverviewGetTemplateAllOfScenario?,

    ) : Serializable {

}
