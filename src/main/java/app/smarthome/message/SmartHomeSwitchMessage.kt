/*
 * Switch update for the device named by the "ain" key, with Int type and value fields. equals and
 * hashCode use all three fields; id "a", type 1 and value 0 hash to (31 * 97 + 1) * 31 = 93248.
 */
package app.smarthome.message

import com.google.gson.annotations.SerializedName

class SmartHomeSwitchMessage {
    @SerializedName("ain")
    lateinit var id: String
        private set

    @SerializedName("type")
    var type = 0
        private set

    @SerializedName("value")
    var value = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmartHomeSwitchMessage) return false
        if (id != other.id) return false
        return if (type != other.type) {
            false
        } else {
            value == other.value
        }
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "SmartHomeSwitchMessage{" +
            ", id = " + id +
            ", type = " + type +
            ", value = " + value +
            "}"
    }

    /**
     * The empty companion object lets extension functions and properties use
     * SmartHomeSwitchMessage.Companion as their receiver.
     */
    companion object
}
