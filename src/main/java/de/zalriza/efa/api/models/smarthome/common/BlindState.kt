package de.zalriza.efa.api.models.smarthome.common

/**
 * UNKNOWN covers the case where end-position configuration was not reported.
 */
enum class BlindState {
    /**
     * The end positions of the shutter are not configured.
     */
    END_POSITION_NOT_CONFIGURED,

    /**
     * The end positions of the shutter are configured.
     */
    END_POSITION_CONFIGURED,

    /**
     * The end position state is unknown.
     */
    UNKNOWN
}
