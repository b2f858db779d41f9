/*
 * Holds a template's member UIDs, timer and interfaces as immutable, optional constructor
 * properties. Equality, hashing and the text form are all built from these three values.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EndpointConfigurationPutTemplateAllOfTemplate(
    @SerializedName("memberUnitUids") private val memberUnitUids: List<String>? = null, @SerializedName("timer") private val timer: HelperTemplateTimer? = null, @SerializedName(
        "interfaces"
    ) private val interfaces: IFTemplatesInterfaces? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EndpointConfigurationPutTemplateAllOfTemplate) return false

        if (memberUnitUids != other.memberUnitUids) return false
        if (timer != other.timer) return false
        if (interfaces != other.interfaces) return false

        return true
    }

    override fun hashCode(): Int {
        // No field is required, so the fold starts at 0 when memberUnitUids is null; an instance
        // with all three fields null hashes to 0, because 31 * 0 + 0 stays 0 at each step.
        var result = memberUnitUids?.hashCode() ?: 0
        result = 31 * result + (timer?.hashCode() ?: 0)
        result = 31 * result + (interfaces?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EndpointConfigurationPutTemplateAllOfTemplate(memberUnitUids=$memberUnitUids, timer=$timer, interfaces=$interfaces)"
    }
}
