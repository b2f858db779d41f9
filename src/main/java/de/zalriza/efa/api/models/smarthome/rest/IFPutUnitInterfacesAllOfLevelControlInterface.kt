/*
 * Pairs a required state with an integer level for the level-control slot. Neither has a default,
 * so every instance carries both, and level is serialized as a plain JSON number.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFPutUnitInterfacesAllOfLevelControlInterface(
    @field:SerializedName(KEY_STATE)
    val state: StateGenericState,
    @field:SerializedName(KEY_LEVEL)
    val level: Int,
) : Serializable {
    companion object {
        private const val KEY_STATE = "state"
        private const val KEY_LEVEL = "level"
    }
}
