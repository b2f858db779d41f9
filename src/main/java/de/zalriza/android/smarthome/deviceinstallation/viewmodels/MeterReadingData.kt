/*
 * Meter names mapped to readings divided by 1000; both keys and values may be null.
 */
package de.zalriza.android.smarthome.deviceinstallation.viewmodels

data class MeterReadingData(
    val friendlyNameToKwhReading: Map<String?, Int?> = emptyMap(),
)
