package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Notification template. Only mode is required; recipient, subject and message default to null.
 */
data class IFTemplateNotification(
    @JsonKey("mode")
    private var mode: Mode,

    @JsonKey("recipient")
    private var recipient: String? = null,

    @JsonKey("subject")
    private var subject: String? = null,

    @JsonKey("message")
    private var message: String? = null): Serializable {

    /**
     * Wire values are camelCase, unlike the constant names.
     */
    enum class Mode {
        @JsonKey("pushMail")
        PUSH_MAIL,
        @JsonKey("appNotification")
        APP_NOTIFICATION,
        @JsonKey("unknown")
        UNKNOWN
    }
}
