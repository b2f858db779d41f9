/*
 * Holds the wifi section's SetupState and nullable ssid and password; all fields are vars, so they
 * can be edited in place.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfigurationWifi(

    @SerializedName("setupState")
    var setupState: SetupState,

    @SerializedName("ssid")
    var ssid: String?,

    @SerializedName("password")
    var password: String?

) : Serializable
