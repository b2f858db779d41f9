/*
 * Holds the update section's SetupState and a nullable updateCheckEnabled flag, read and written
 * by Gson.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfigurationUpdate(

    @SerializedName("setupState")
    var setupState: SetupState,

    @SerializedName("updateCheckEnabled")
    var updateCheckEnabled: Boolean?

) : Serializable
