package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * interface for an alert actor device
 * @property availableTemplates array of available templates
 * @property availableUnits array of available units
 * @property destinationUids array of destination uids
 * @property lastAlertTime timestamp of last alert of the actor
 * @property thermostatDestinationUids array of thermostat destination uids
 */
data class IFAlertConfig(

    @SerializedName("state") private val state: StateGenericState,
    @SerializedName("alerts") private val alerts: List<TypeAlertTypeDefinitions>?,
    @SerializedName("lastAlertTime") private val lastAlertTime: Int?,
    @SerializedName("activePeriod") private val activePeriod: HelperActivePeriodAlertButton?,
    @SerializedName("destinationMode") private val destinationMode: HelperDestinationMode?,
    @SerializedName("destinationUids") private val destinationUids: List<String>?,
    @SerializedName("availableTemplates") private val availableTemplates: List<String>?,
    @SerializedName("availableUnits") private val availableUnits: List<String>?,
    @SerializedName("thermostatDestinationUids") private val thermostatDestinationUids: List<String>?,
    @SerializedName("availableThermostats") private val availableThermostats: List<String>?,
    @SerializedName("controlMode") private val controlMode: ControlMode?,
    @SerializedName("switchDuration") private val switchDuration: HelperSwitchDurationWithSensor?
) : Serializable {

    /**
     * Control mode of the alert actor, read from the JSON field "controlMode". The field is
     * nullable, so an absent key leaves it null, while UNKNOWN is only set from the literal string
     * "unknown".
     */
    enum class ControlMode {
        /**
         * Each constant is matched by its SerializedName string rather than its Kotlin name, so renaming
         * a constant keeps the wire format but changing the key string does not.
         */
        @SerializedName("off")
        OFF,
        @SerializedName("on")
        ON,
        @SerializedName("unknown")
        UNKNOWN
    }

}
