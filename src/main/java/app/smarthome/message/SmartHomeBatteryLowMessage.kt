/*
 * Battery alert for one device, with id from "ident" and "state" kept as an Int. equals and
 * hashCode use both fields; for id "a" and state 1, the hash is 31 * 97 + 1 = 3008.
 */
package app.smarthome.message

import com.google.gson.annotations.SerializedName

class SmartHomeBatteryLowMessage {
    @SerializedName("ident")
    lateinit var id: String
        private set

    @SerializedName("state")
    var isLow = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmartHomeBatteryLowMessage) return false
        return if (id != other.id) false else isLow == other.isLow
    }

    override fun hashCode(): Int {
        return 31 * id.hashCode() + isLow.hashCode()
    }

    override fun toString(): String {
        return "SmartHomeBatteryLowMessage{" +
            ", id = " + id +
            ", isLow = " + isLow +
            "}"
    }
}
