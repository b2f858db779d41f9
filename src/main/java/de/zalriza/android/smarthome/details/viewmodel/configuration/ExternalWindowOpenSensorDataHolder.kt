/*
 * Immutable value holder naming a sub-device, with an optional icon id.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

data class ExternalWindowOpenSensorDataHolder(
    val iconId: Int? = null,
    val subDeviceId: String,
    val friendlyName: String,
)
