package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * only if applyType is \"scenario\"
 */
data class EndpointOverviewGetTemplateAllOfScenario(

    @JsonKey("icons")
    val icons: List<Int>,

    @JsonKey("templateUids")
    val templateUids: List<String>,

    @JsonKey("type")
    val type: TypeScenarioType?,

    ) : Serializable {

}
