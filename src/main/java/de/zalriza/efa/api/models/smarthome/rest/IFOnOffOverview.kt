/*
 * Carries the summary on/off view of a unit for Gson, with only state required. Unlike the config
 * model, its properties are var, so an instance can be changed in place.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFOnOffOverview(
    @field:SerializedName(KEY_STATE)
    var state: StateGenericState,
    @field:SerializedName(KEY_OUTLET_STATE)
    var outletState: StateOutletState? = null,
    @field:SerializedName(KEY_ACTIVE)
    var active: Boolean? = null,
    @field:SerializedName(KEY_LOCKED_DEVICE_LOCAL)
    var isLockedDeviceLocal: Boolean? = null,
    @field:SerializedName(KEY_LOCKED_DEVICE_API)
    var isLockedDeviceApi: Boolean? = null,
) : Serializable {
    companion object {
        private const val KEY_STATE = "state"
        private const val KEY_OUTLET_STATE = "outletState"
        private const val KEY_ACTIVE = "active"
        /**
         * These keys keep the is prefix, like the property names, while the config model uses
         * lockedDevice…Enabled keys.
         */
        private const val KEY_LOCKED_DEVICE_LOCAL = "isLockedDeviceLocal"
        private const val KEY_LOCKED_DEVICE_API = "isLockedDeviceApi"
    }
}
