package de.zalriza.efa.api.models.smarthome.common

/**
 * lastEventTime is null when no button event has been reported.
 */
data class ButtonInterface(
    /**
     * The time of the last button event.
     */
    val lastEventTime: Int? = null,

    private val state: GenericState? = null
)
