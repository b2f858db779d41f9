/*
 * Holds an enabled flag and an optional start and end time as an immutable Gson-mapped value,
 * compared and hashed on all three fields.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HelperSummerPeriod(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("startTime")
    val startTime: Int?,
    @SerializedName("endTime")
    val endTime: Int?,
) : Serializable {
    override fun toString(): String = "HelperSummerPeriod(enabled=$enabled, startTime=$startTime, endTime=$endTime)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelperSummerPeriod) return false
        if (this.enabled != other.enabled) return false
        if (this.startTime != other.startTime) return false
        if (this.endTime != other.endTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        // Start and end enter the hash with different multipliers, so swapping them changes it:
        // enabled=false, start=1, end=2 gives (1237*31+1)*31+2 = 1188790, while the swap gives
        // 1188820.
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        return result
    }
}
