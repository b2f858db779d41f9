/*
 * Gathers the setup sections read from JSON into one Serializable value: location, privacy policy,
 * internet, wifi, email, phone and update, each nullable and defaulting to null.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only internet is a list; the other sections are single objects.
 */
data class Configuration (

    @SerializedName("location") val location: ConfigurationLocation? = null,

    @SerializedName("privacyPolicy") val privacyPolicy: ConfigurationPrivacyPolicy? = null,

    @SerializedName("internet") val internet: List<InternetConnection>? = null,

    @SerializedName("wifi") val wifi: ConfigurationWifi? = null,

    @SerializedName("email") val email: ConfigurationEmail? = null,

    @SerializedName("phone") val phone: ConfigurationPhone? = null,

    @SerializedName("update") val update: ConfigurationUpdate? = null

) : Serializable
