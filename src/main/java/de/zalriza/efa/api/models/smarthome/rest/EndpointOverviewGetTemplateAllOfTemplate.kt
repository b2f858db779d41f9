package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * only if applyType is \"template\"
 *
 *
 * @param isAutoCreated If the template is created by the api directly.
 */
data class EndpointOverviewGetTemplateAllOfTemplate(

    @SerializedName("memberUnitUids")
    val memberUnitUids: List<String>,

    /* If the template is created by the api directly. */
    @SerializedName("isAutoCreated")
    val isAutoCreated: Boolean,

    @SerializedName("memberType")
    val memberType: HelperTemplateMemberType?,

    ) : Serializable {

}
