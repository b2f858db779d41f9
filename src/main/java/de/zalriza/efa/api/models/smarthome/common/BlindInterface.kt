package de.zalriza.efa.api.models.smarthome.common

/**
 * Blind (aka shutter).
 */
data class BlindInterface(
    /**
     * The state of the shutter.
     */
    private val state: GenericState? = null,

    // blind state: Are the end positions of the shutter configured?
    private val blindState: BlindState? = null,

    /**
     * The action performed by the shutter.
     */
    private val blindAction: BlindAction? = null
)
