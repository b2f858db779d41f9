package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/**
 * interface for buttons
 */
data class IFButtonConfig(

    @SerializedName("state") private val state: StateGenericState,
    @SerializedName("lastEventTime") private val lastEventTime: Int?,
    @SerializedName("activePeriod") private val activePeriod: HelperActivePeriodAlertButton?,
    @SerializedName("destinationMode") private val destinationMode: HelperDestinationMode?,
    @SerializedName("destinationUids") private val destinationUids: MutableList<String>?,
    @SerializedName("availableTemplates") private val availableTemplates: MutableList<String>?,
    @SerializedName("availableUnits") private val availableUnits: MutableList<String>?,
    @SerializedName("controlMode") private val controlMode: HelperControlMode?,
    @SerializedName("switchDuration") private val switchDuration: HelperSwitchDuration?

)
