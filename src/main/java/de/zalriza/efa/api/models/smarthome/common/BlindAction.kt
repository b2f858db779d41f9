package de.zalriza.efa.api.models.smarthome.common

/**
 * Records the last action performed, not the current position of the blind.
 */
enum class BlindAction {
    /**
     * The performed blind action was moving down.
     */
    MOVE_DOWN,

    /**
     * The performed blind action was moving up.
     */
    MOVE_UP,

    /**
     * The performed blind action was stopping.
     */
    STOP
}
