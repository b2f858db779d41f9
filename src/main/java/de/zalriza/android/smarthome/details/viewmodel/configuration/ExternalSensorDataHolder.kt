/*
 * Immutable value holding one external sensor's display data: connection flag, name, optional
 * temperature and optional icon.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

data class ExternalSensorDataHolder(
    val iconId: Int? = null,
    val subDeviceId: String,
    val isConnected: Boolean,
    val friendlyName: String,
    val temperature: Float?,
)
