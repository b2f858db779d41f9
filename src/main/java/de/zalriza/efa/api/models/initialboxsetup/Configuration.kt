package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Each section is optional; a null section means the payload carried no such key. Internet is a
 * list, so several connections may be given.
 */
data class Configuration (

    @JsonKey("location") val location: ConfigurationLocation? = null,

    @JsonKey("privacyPolicy") val privacyPolicy: ConfigurationPrivacyPolicy? = null,

    @JsonKey("internet") val internet: List<InternetConnection>? = null,

    @JsonKey("wifi") val wifi: ConfigurationWifi? = null,

    @JsonKey("email") val email: ConfigurationEmail? = null,

    @JsonKey("phone") val phone: ConfigurationPhone? = null,

    @JsonKey("update") val update: ConfigurationUpdate? = null

) : Serializable
