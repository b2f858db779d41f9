/*
 * Thermostat error report for the device named by "ident", with the error as an Int from the
 * "error" key. equals checks id before errorCode. hashCode is 31 times the id hash plus errorCode,
 * so an id hash of 5 and code 0 give 155.
 */
package app.smarthome.message

import com.google.gson.annotations.SerializedName

class SmartHomeThermostatErrorStateMessage {
    @SerializedName("ident")
    lateinit var id: String
        private set

    @SerializedName("error")
    var errorCode = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmartHomeThermostatErrorStateMessage) return false
        return if (id != other.id) false else errorCode == other.errorCode
    }

    override fun hashCode(): Int {
        return 31 * id.hashCode() + errorCode.hashCode()
    }

    override fun toString(): String {
        return "SmartHomeThermostatErrorStateMessage{" +
            ", id = " + id +
            ", errorCode = " + errorCode +
            "}"
    }
}
