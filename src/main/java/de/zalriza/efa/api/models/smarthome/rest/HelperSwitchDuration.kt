/*
 * Holds a switch mode and an optional toggle-back time as an immutable Gson-mapped value, with
 * equality and hash over both fields. The constructor does not tie toggleBackTime to the mode, so
 * any pairing, such as PERMANENT with a time, can be built.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HelperSwitchDuration(
    @SerializedName("mode")
    val mode: Mode,
    @SerializedName("toggleBackTime")
    val toggleBackTime: Int?,
) : Serializable {
    override fun toString(): String = "HelperSwitchDuration(mode=$mode, toggleBackTime=$toggleBackTime)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelperSwitchDuration) return false
        if (this.mode != other.mode) return false
        if (this.toggleBackTime != other.toggleBackTime) return false
        return true
    }

    override fun hashCode(): Int {
        // An enum's hashCode is its identity hash, so these hash values differ between JVM runs
        // and must not be stored.
        var result = mode.hashCode()
        result = 31 * result + (toggleBackTime?.hashCode() ?: 0)
        return result
    }

    /**
     * Values: permanent,toggleBack,unknown
     */
    enum class Mode {
        @SerializedName("permanent")
        PERMANENT,

        @SerializedName("toggleBack")
        TOGGLE_BACK,

        @SerializedName("unknown")
        UNKNOWN,
    }
}
