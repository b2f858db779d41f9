/*
 * Connectivity change for one device: the id comes from "ident", and isConnected is an Int read
 * from the "type" key, not a Boolean. equals compares id first and then the Int; hashCode is 31
 * times the id hash plus that Int.
 */
package app.smarthome.message

import com.google.gson.annotations.SerializedName

class SmartHomeConnectivityMessage {
    @SerializedName("ident")
    lateinit var id: String
        private set

    @SerializedName("type")
    var isConnected = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmartHomeConnectivityMessage) return false
        return if (id != other.id) false else isConnected == other.isConnected
    }

    override fun hashCode(): Int {
        return 31 * id.hashCode() + isConnected.hashCode()
    }

    override fun toString(): String {
        return "SmartHomeConnectivityMessage{" +
            ", id = " + id +
            ", isConnected = " + isConnected +
            "}"
    }
}
