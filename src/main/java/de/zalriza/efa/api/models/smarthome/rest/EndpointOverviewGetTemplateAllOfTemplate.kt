package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * only if applyType is \"template\"
 *
 *
 * @param isAutoCreated If the template is created by the api directly.
 */
data class EndpointOverviewGetTemplateAllOfTemplate(

    @JsonKey("memberUnitUids")
    val memberUnitUids: List<String>,

    /* If the template is created by the api directly. */
    @JsonKey("isAutoCreated")
    val isAutoCreated: Boolean,

    @JsonKey("memberType")
    val memberType: HelperTemplateMemberType?,

    ) : Serializable {

}
