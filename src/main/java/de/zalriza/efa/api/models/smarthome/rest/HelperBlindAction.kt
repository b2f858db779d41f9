package de.zalriza.efa.api.models.smarthome.rest

import de.JsonKey

/** Action of a blinds actuator. */
public enum class HelperBlindAction {
    /** Move the blind down. */
    @JsonKey("moveDown")
    MOVE_DOWN,

    /** Move the blind up. */
    @JsonKey("moveUp")
    MOVE_UP,

    /** Stop the blind. */
    @JsonKey("stop")
    STOP,
}
