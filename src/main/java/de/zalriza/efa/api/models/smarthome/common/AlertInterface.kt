package de.zalriza.efa.api.models.smarthome.common

/**
 * Alert.
 */
data class AlertInterface(
    /**
     * The time of the last alert.
     */
    val lastAlertTime: Int? = null,

    /**
     * The alert properties of the device.
     */
    val alerts: List<AlertType>? = null,

    // state of the alert
    private val state: GenericState? = null
)
