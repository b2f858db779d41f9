/*
 * Button event that carries a device id from "ident" and an Int "type". equals and hashCode
 * combine both fields. hashCode and toString read id, so they throw if the JSON had no "ident"
 * key.
 */
package app.smarthome.message

import com.google.gson.annotations.SerializedName

class SmartHomeButtonMessage {
    @SerializedName("ident")
    lateinit var id: String
        private set

    @SerializedName("type")
    var type = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmartHomeButtonMessage) return false
        return if (id != other.id) false else type == other.type
    }

    override fun hashCode(): Int {
        return 31 * id.hashCode() + type.hashCode()
    }

    override fun toString(): String {
        return "SmartHomeAlertMessage{" +
            ", id= " + id +
            ", type= " + type +
            "}"
    }
}
