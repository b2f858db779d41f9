package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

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
