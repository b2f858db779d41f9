package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * only if applyType is \"scenario\"
 */
data class EndpointOverviewGetTemplateAllOfScenario(

    @SerializedName("icons")
    val icons: List<Int>,

    @SerializedName("templateUids")
    val templateUids: List<String>,

    @SerializedName("type")
    val type: TypeScenarioType?,

    ) : Serializable {

}
