/*
 * Represents one entry of a weekly group temperature schedule: a time and a group temperature
 * action. Both fields are private and have no constructor parameters, so Gson fills them through
 * field reflection. Equality, hashing and the text form are written by hand over those two fields.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HelperBaseTimerGroupTemperatureWeeklyObj : Serializable {
    // Filled in by deserialization only
    @SerializedName("groupTemperature") private var groupTemperature: ActionGroupTemperature? = null
    /**
     * Stays 0 when the JSON has no time, so two such entries match on time.
     */
    @SerializedName("time") private var time: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HelperBaseTimerGroupTemperatureWeeklyObj) {
            return false
        }
        // Compares the Int first, then compares groupTemperature with ==, which treats two nulls
        // as equal.
        if (time != other.time) {
            return false
        }
        return groupTemperature == other.groupTemperature
    }

    override fun hashCode(): Int {
        // Multiplying by 31 before adding the group temperature hash makes the field order matter,
        // e.g. time 2 with a null group temperature gives 62.
        val result = time.hashCode() * 31
        return result + (groupTemperature?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "HelperBaseTimerGroupTemperatureWeeklyObj(time=$time, groupTemperature=$groupTemperature)"
}
