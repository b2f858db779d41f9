/*
 * Describes a notification as a required delivery mode plus optional recipient, subject and
 * message strings that default to null.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFTemplateNotification(
    @SerializedName("mode")
    private var mode: Mode,

    @SerializedName("recipient")
    private var recipient: String? = null,

    @SerializedName("subject")
    private var subject: String? = null,

    @SerializedName("message")
    private var message: String? = null): Serializable {

    /**
     * Gson uses the camelCase SerializedName values, such as pushMail, as the JSON strings for
     * these constants.
     */
    enum class Mode {
        @SerializedName("pushMail")
        PUSH_MAIL,
        @SerializedName("appNotification")
        APP_NOTIFICATION,
        @SerializedName("unknown")
        UNKNOWN
    }
}
