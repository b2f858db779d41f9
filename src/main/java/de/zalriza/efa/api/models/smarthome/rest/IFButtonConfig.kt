package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * interface for buttons
 */
data class IFButtonConfig(

    @JsonKey("state") private val state: StateGenericState,
    @JsonKey("lastEventTime") private val lastEventTime: Int?,
    @JsonKey("activePeriod") private val activePeriod: HelperActivePeriodAlertButton?,
    @JsonKey("destinationMode") private val destinationMode: HelperDestinationMode?,
    @JsonKey("destinationUids") private val destinationUids: MutableList<String>?,
    @JsonKey("availableTemplates") private val availableTemplates: MutableList<String>?,
    @JsonKey("availableUnits") private val availableUnits: MutableList<String>?,
    @JsonKey("controlMode") private val controlMode: HelperControlMode?,
    @JsonKey("switchDuration") private val switchDuration: HelperSwitchDuration?

)
