package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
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

    @SerializedName("UID")
    val UID: String,

    @SerializedName("ain")
    val ain: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("applyType")
    val applyType: List<TypeApplyTypeDefinitions>,

    @SerializedName("template")
    val template: EndpointOverviewGetTemplateAllOfTemplate?,

    @SerializedName("scenario")
    val scenario: EndpointOverviewGetTemplateAllOfScenario?,

    ) : Serializable {

}
