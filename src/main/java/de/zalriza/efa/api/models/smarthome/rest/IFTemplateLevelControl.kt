/*
 * Holds a required level mode and a required integer level. Both are mutable and are serialized
 * under the keys mode and level.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFTemplateLevelControl(
    @SerializedName("mode")
    private var mode: Mode,

    @SerializedName("level")
    private var level: Int): Serializable {

    enum class Mode {
        @SerializedName("fixed")
        FIXED,
        @SerializedName("increase")
        INCREASE,
        @SerializedName("decrease")
        DECREASE,
        /**
         * Written and read as the lowercase string unknown.
         */
        @SerializedName("unknown")
        UNKNOWN
    }
}
