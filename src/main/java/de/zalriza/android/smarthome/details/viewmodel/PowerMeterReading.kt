/*
 * Holds one meter's reading, power, identity and price; the price shows at most two decimals, so
 * 31.456 becomes 31.46 and 30.0 becomes 30.
 */
package de.zalriza.android.smarthome.details.viewmodel

import java.text.DecimalFormat

data class PowerMeterReading(
    val meterReadingInWh: Int? = null,
    val currentPowerInMilliWatts: Int? = null,
    val meterName: String? = null,
    val meterId: String? = null,
    val priceCentPerKwh: Float? = null
) {
    val formattedPrice: String? = priceCentPerKwh?.let { DecimalFormat("#.##").format(it) }
}
