package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * on/off interface of a smart home unit.
 */
data class IFPutUnitInterfacesAllOfOnOffInterface(
    /** generic state. */
    @JsonKey("state")
    private val state: StateGenericState,

    /** on / off state. */
    @JsonKey("active")
    private val active: Boolean,

    /** outlet state. */
    @JsonKey("outletState")
    private val outletState: StateOutletState? = null,

    /** lock state. */
    @JsonKey("isLockedDeviceLocal")
    private val isLockedDeviceLocal: Boolean? = null,

    /** lock state. */
    @JsonKey("isLockedDeviceApi")
    private val isLockedDeviceApi: Boolean? = null): Serializable
