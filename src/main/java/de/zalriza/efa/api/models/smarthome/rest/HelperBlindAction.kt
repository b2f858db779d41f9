package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/** Action of a blinds actuator. */
public enum class HelperBlindAction {
    /** Move the blind down. */
    @SerializedName("moveDown")
    MOVE_DOWN,

    /** Move the blind up. */
    @SerializedName("moveUp")
    MOVE_UP,

    /** Stop the blind. */
    @SerializedName("stop")
    STOP,
}
