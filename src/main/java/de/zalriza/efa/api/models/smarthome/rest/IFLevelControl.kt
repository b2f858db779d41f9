/*
 * Holds a level reading mapped by Gson; both fields start null, can be set only inside the class
 * or by Gson writing the fields through reflection, and both feed equals, hashCode and toString.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IFLevelControl : Serializable {

    @SerializedName("state")
    var state: StateGenericState? = null
        private set

    @SerializedName("level")
    var level: kotlin.Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IFLevelControl) return false

        if (this.state != other.state) return false
        if (this.level != other.level) return false

        return true
    }

    override fun hashCode(): Int {
        // A state that was never set hashes as 0, since equals accepts a
        // null state.
        var result = state?.hashCode() ?: 0
        // Example: a null state and a level of 5 give 31 * 0 + 5 = 5.
        result = 31 * result + (level?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IFLevelControl(state=$state, level=$level)"
    }

}
