/*
 * Target-temperature update for a thermostat: id from "ident" and an Int from "tsoll". equals
 * compares id and then the temperature. hashCode adds the temperature to 31 times the id hash, so
 * an id hash of 2 and a temperature of 40 give 102.
 */
package app.smarthome.message

import com.google.gson.annotations.SerializedName

class SmartHomeThermostatTargetTemperatureMessage {
    @SerializedName("ident")
    lateinit var id: String
        private set

    @SerializedName("tsoll")
    var targetTemperature = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmartHomeThermostatTargetTemperatureMessage) return false
        return if (id != other.id) false else targetTemperature == other.targetTemperature
    }

    override fun hashCode(): Int {
        return 31 * id.hashCode() + targetTemperature.hashCode()
    }

    override fun toString(): String {
        return "SmartHomeThermostatTargetTemperatureMessage{" +
            ", id = " + id +
            ", targetTemperature = " + targetTemperature +
            "}"
    }
}
