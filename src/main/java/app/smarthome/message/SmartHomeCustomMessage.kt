/*
 * Free-form notification with a subject and optional text, plus an id from "ident" that has no
 * getter. Only equals, hashCode and toString read that id. equals needs all three fields to match.
 * hashCode folds id, subject and text with factor 31 and adds 0 when text is null. Any of these
 * calls that reads id or subject throws if the JSON lacked that key.
 */
package app.smarthome.message

import com.google.gson.annotations.SerializedName

class SmartHomeCustomMessage {
    @SerializedName("ident")
    private lateinit var id: String

    @SerializedName("subject")
    lateinit var subject: String
        private set

    @SerializedName("text")
    var text: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmartHomeCustomMessage) return false
        if (id != other.id) return false
        return if (subject != other.subject) {
            false
        } else {
            text == other.text
        }
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + subject.hashCode()
        result = 31 * result + if (text != null) text.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "SmartHomeCustomMessage{" +
            ", id = " + id +
            ", subject = " + subject +
            ", text = " + text +
            "}"
    }
}
