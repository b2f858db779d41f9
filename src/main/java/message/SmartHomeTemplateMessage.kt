package message

import com.google.gson.annotations.SerializedName

/**
 * Payload of a box template message: the id of the template or scenario that was applied.
 */
class SmartHomeTemplateMessage {
    @SerializedName("ident")
    lateinit var id: String
        private set

    override fun toString(): String = "SmartHomeTemplateMessage{id = $id}"
}
