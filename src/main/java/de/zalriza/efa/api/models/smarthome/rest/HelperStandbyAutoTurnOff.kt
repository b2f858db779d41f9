/*
 * Holds a standby auto-turn-off setting as an immutable Gson-mapped value: an enabled flag plus an
 * optional power threshold and duration. Equality and hashing cover all three fields.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HelperStandbyAutoTurnOff(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("powerThreshold")
    val powerThreshold: Int?,
    @SerializedName("duration")
    val duration: Int?,
) : Serializable {
    override fun toString(): String = "HelperStandbyAutoTurnOff(enabled=$enabled, powerThreshold=$powerThreshold, duration=$duration)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelperStandbyAutoTurnOff) return false
        if (this.enabled != other.enabled) return false
        if (this.powerThreshold != other.powerThreshold) return false
        if (this.duration != other.duration) return false
        return true
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        // A null threshold or duration adds 0 at its step, so enabled=true with both null hashes
        // to 1231*31*31 = 1182991.
        result = 31 * result + (powerThreshold?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        return result
    }
}
