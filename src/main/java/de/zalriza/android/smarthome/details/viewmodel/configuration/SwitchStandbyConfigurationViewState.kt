/*
 * Holds immutable standby configuration view state; every field has a default, so the no-argument
 * constructor gives an initial state.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

data class SwitchStandbyConfigurationViewState(
    val boxId: Long? = null,
    val standbyConfig: StandbyConfig? = null,
    val userMessage: Int? = null,
    val isSavePending: Boolean = false,
    val closeConfigView: Boolean = false
)
