/*
 * A serializable wrapper around one enabled flag. The flag starts as false when JSON omits it, and
 * it alone decides equality.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IFTemplateTrigger : Serializable {

    @SerializedName("enabled")
    private var enabled: Boolean = false


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IFTemplateTrigger) return false

        if (enabled != other.enabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two states hash to
        // different values.
        return enabled.hashCode()
    }

    override fun toString(): String {
        return "IFTemplateTrigger(enabled=$enabled)"
    }

}
