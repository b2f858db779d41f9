/*
 * Holds the on/off configuration of a unit as a Gson-mapped, Java-serializable value. Only state
 * is required. Every other setting is nullable and defaults to null, so a caller can build one
 * that names just the settings it sets. Each property's JSON key comes from a private constant in
 * the companion.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFOnOffConfig(
    @field:SerializedName(KEY_STATE)
    val state: StateGenericState,
    @field:SerializedName(KEY_OUTLET_STATE)
    val outletState: StateOutletState? = null,
    @field:SerializedName(KEY_ACTIVE)
    val active: Boolean? = null,
    @field:SerializedName(KEY_LOCKED_DEVICE_LOCAL_ENABLED)
    val lockedDeviceLocalEnabled: Boolean? = null,
    @field:SerializedName(KEY_LOCKED_DEVICE_API_ENABLED)
    val lockedDeviceApiEnabled: Boolean? = null,
    @field:SerializedName(KEY_POWER_ON_BEHAVIOUR)
    val powerOnBehaviour: HelperPowerOnBehaviour? = null,
    @field:SerializedName(KEY_BUTTON_LED_ENABLED)
    val buttonLedEnabled: Boolean? = null,
    @field:SerializedName(KEY_STANDBY_AUTO_TURN_OFF)
    val standbyAutoTurnOff: HelperStandbyAutoTurnOff? = null,
    @field:SerializedName(KEY_NOISE_CONTROL)
    val noiseControl: HelperNoiseControl? = null,
) : Serializable {
    /**
     * These strings are the JSON key names read by SerializedName, so renaming a property is safe but
     * changing a string here changes the wire format.
     */
    companion object {
        private const val KEY_STATE = "state"
        private const val KEY_OUTLET_STATE = "outletState"
        private const val KEY_ACTIVE = "active"
        private const val KEY_LOCKED_DEVICE_LOCAL_ENABLED = "lockedDeviceLocalEnabled"
        private const val KEY_LOCKED_DEVICE_API_ENABLED = "lockedDeviceApiEnabled"
        private const val KEY_POWER_ON_BEHAVIOUR = "powerOnBehaviour"
        private const val KEY_BUTTON_LED_ENABLED = "buttonLedEnabled"
        private const val KEY_STANDBY_AUTO_TURN_OFF = "standbyAutoTurnOff"
        private const val KEY_NOISE_CONTROL = "noiseControl"
    }
}
