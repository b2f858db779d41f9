package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * on/off interface of a smart home unit.
 */
data class IFPutUnitInterfacesAllOfOnOffInterface(
    /** generic state. */
    @SerializedName("state")
    private val state: StateGenericState,

    /** on / off state. */
    @SerializedName("active")
    private val active: Boolean,

    /** outlet state. */
    @SerializedName("outletState")
    private val outletState: StateOutletState? = null,

    /** lock state. */
    @SerializedName("isLockedDeviceLocal")
    private val isLockedDeviceLocal: Boolean? = null,

    /** lock state. */
    @SerializedName("isLockedDeviceApi")
    private val isLockedDeviceApi: Boolean? = null): Serializable
