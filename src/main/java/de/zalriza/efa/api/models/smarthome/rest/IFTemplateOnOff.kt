/*
 * A serializable value that Gson maps to JSON, holding an optional control mode and switch
 * duration; data-class equality compares both.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFTemplateOnOff(
        @SerializedName("controlMode")
        private val controlMode: HelperControlMode? = null,

        @SerializedName("switchDuration")
        private val switchDuration: HelperSwitchDuration? = null
) : Serializable
