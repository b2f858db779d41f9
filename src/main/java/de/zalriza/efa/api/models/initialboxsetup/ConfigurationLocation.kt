/*
 * Wraps only a SetupState for the location section, keyed setupState in JSON.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfigurationLocation(

    @SerializedName("setupState")
    var setupState: SetupState

) : Serializable
