/*
 * Holds the on/off value, general state, outlet state and two lock flags, all nullable with null
 * defaults.
 */
package de.zalriza.efa.api.models.smarthome.common

data class OnOffInterface(
    val onOff: Boolean? = null,
    val state: GenericState? = null,
    val outletState: OutletState? = null,
    val isLockedDeviceLocal: Boolean? = null,
    val isLockedDeviceApi: Boolean? = null
)
