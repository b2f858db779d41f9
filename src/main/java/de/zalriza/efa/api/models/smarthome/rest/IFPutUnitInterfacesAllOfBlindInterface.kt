/*
 * Describes a blind interface entry: state and blindAction are required constructor arguments,
 * while blindState is optional and defaults to null. All three are var.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFPutUnitInterfacesAllOfBlindInterface(
    @field:SerializedName(KEY_STATE)
    var state: StateGenericState,
    @field:SerializedName(KEY_BLIND_ACTION)
    var blindAction: HelperBlindAction,
    @field:SerializedName(KEY_BLIND_STATE)
    var blindState: StateBlindState? = null,
) : Serializable {
    companion object {
        private const val KEY_STATE = "state"
        private const val KEY_BLIND_ACTION = "blindAction"
        private const val KEY_BLIND_STATE = "blindState"
    }
}
