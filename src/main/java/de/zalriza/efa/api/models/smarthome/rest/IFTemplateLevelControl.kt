package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Level control template. Both mode and level are required and have no defaults.
 */
data class IFTemplateLevelControl(
    @JsonKey("mode")
    private var mode: Mode,

    @JsonKey("level")
    private var level: Int): Serializable {

    enum class Mode {
        @JsonKey("fixed")
        FIXED,
        @JsonKey("increase")
        INCREASE,
        @JsonKey("decrease")
        DECREASE,
        @JsonKey("unknown")
        UNKNOWN
    }
}
