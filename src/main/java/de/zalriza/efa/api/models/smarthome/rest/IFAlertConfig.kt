package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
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

    @JsonKey("state") private val state: StateGenericState,
    @JsonKey("alerts") private val alerts: List<TypeAlertTypeDefinitions>?,
    @JsonKey("lastAlertTime") private val lastAlertTime: Int?,
    @JsonKey("activePeriod") private val activePeriod: HelperActivePeriodAlertButton?,
    @JsonKey("destinationMode") private val destinationMode: HelperDestinationMode?,
    @JsonKey("destinationUids") private val destinationUids: List<String>?,
    @JsonKey("availableTemplates") private val availableTemplates: List<String>?,
    @JsonKey("availableUnits") private val availableUnits: List<String>?,
    @JsonKey("thermostatDestinationUids") private val thermostatDestinationUids: List<String>?,
    @JsonKey("availableThermostats") private val availableThermostats: List<String>?,
    @JsonKey("controlMode") private val controlMode: ControlMode?,
    @JsonKey("switchDuration") private val switchDuration: HelperSwitchDurationWithSensor?
) : Serializable {

    /**
     * Control mode of the alert actor, read from the JSON field "controlMode". The field is
     * nullable, so an absent key leaves it null, while UNKNOWN is only set from the literal string
     * "unknown".
     */
    enum class ControlMode {
        /**
         * Each constant is matched by its JsonKey string rather than its Kotlin name, so renaming
         * a constant keeps the wire format but changing the key string does not.
         */
        @JsonKey("off")
        OFF,
        @JsonKey("on")
        ON,
        @JsonKey("unknown")
        UNKNOWN
    }

}
