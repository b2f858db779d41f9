/*
 * Holds a humidity reading mapped by Gson, with both fields null until filled and not assignable
 * from outside because of the private setters; equality and hashing cover both fields.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IFHumidity : Serializable {

    @SerializedName("state")
    var state: StateGenericState? = null
        private set

    @SerializedName("relativeHumidity")
    var relativeHumidity: kotlin.Int? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IFHumidity) return false

        if (this.state != other.state) return false
        if (this.relativeHumidity != other.relativeHumidity) return false

        return true
    }

    override fun hashCode(): Int {
        // A null state, which is its default, hashes as 0, so any instance can be hashed.
        var result = state?.hashCode() ?: 0
        // Example: a null state and a relativeHumidity of 40 give 31 * 0 + 40 = 40, as an Int
        // hashes to its own value.
        result = 31 * result + (relativeHumidity?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IFHumidity(state=$state, relativeHumidity=$relativeHumidity)"
    }

}
