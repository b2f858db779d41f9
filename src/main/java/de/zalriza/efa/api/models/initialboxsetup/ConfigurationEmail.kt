/*
 * Carries the email section of the setup: its SetupState plus an optional receive flag and
 * address, mapped by Gson.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfigurationEmail(

    @SerializedName("setupState")
    var setupState: SetupState,

    @SerializedName("receiveEnabled")
    var receiveEnabled: Boolean?,

    @SerializedName("address")
    var address: String?

) : Serializable
