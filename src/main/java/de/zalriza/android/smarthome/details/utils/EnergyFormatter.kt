/*
 * Turns energy readings into display strings: formatEnergy integer-divides watt-hours into whole
 * kilowatt-hours and inserts them into a localized string resource, while KilowattHourFormatter
 * uses fewer decimal places as a kWh value grows. Both paths truncate rather than round.
 */
package de.zalriza.android.smarthome.details.utils

import android.content.Context
import de.zalriza.android.smarthome.details.DetailsStrings
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat

object EnergyFormatter {
    /**
     * Formats energy given in [energyInWh] in thousands without decimal part.
     * Returns "--" if [energyInWh] is null.
     */
    fun formatEnergy(context: Context, energyInWh: Int?): String {
        return if (energyInWh == null) {
            "--"
        } else {
            // Integer division already drops the remainder, so 1999 Wh shows as 1; the number
            // format only adds locale grouping.
            context.getString(
                DetailsStrings.energyInKiloWattHours,
                NumberFormat
                    .getNumberInstance()
                    .apply {
                        maximumFractionDigits = 0
                        roundingMode = RoundingMode.DOWN
                    }.format(energyInWh / 1000),
            )
        }
    }

    object KilowattHourFormatter {
        fun formatKilowattHours(energyValueInKiloWattHours: Float): String =
            when {
                // In an English locale 1234.56 gives "1234", 12.3456 gives "12.34" and 0.5 gives
                // "0.500".
                energyValueInKiloWattHours >= 1000f -> DecimalFormat("0")
                energyValueInKiloWattHours >= 100f -> DecimalFormat("0.0")
                energyValueInKiloWattHours >= 10f -> DecimalFormat("0.00")
                energyValueInKiloWattHours >= 0f -> DecimalFormat("0.000")
                else -> DecimalFormat()
            }.apply {
                roundingMode = RoundingMode.DOWN
            }.format(energyValueInKiloWattHours)
    }
}
