/*
 * Renders a milliwatt reading as watts with one decimal or as kilowatts with two, rounding half
 * up. A null reading gives "--". Readings from -99 to 99 mW give "--" or zero watts, depending on
 * the flag.
 */
package de.zalriza.android.smarthome.details.utils

import android.content.Context
import de.zalriza.android.smarthome.details.DetailsStrings
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

object PowerFormatter {
    fun formatPower(
        context: Context,
        powerInMilliWatts: Int?,
        showDefaultInsteadOfZero: Boolean = true,
    ): String {
        return powerInMilliWatts?.let {
            NumberFormat.getNumberInstance().run {
                roundingMode = RoundingMode.HALF_UP
                val value =
                    when (it) {
                        in -99..99 -> {
                            if (showDefaultInsteadOfZero) {
                                "--"
                            } else {
                                context.getString(DetailsStrings.powerInWatts, "0")
                            }
                        }
                        in -999949..999949 -> {
                            // 999949 mW is 999.949 W and shows as 999.9, while 999950 falls
                            // through to kilowatts and shows as 1.00.
                            minimumFractionDigits = 1
                            maximumFractionDigits = 1
                            // BigDecimal is built from the float's string form, for example
                            // "1.234" for 1234 mW, so rounding works on the printed decimals
                            // rather than on the binary value.
                            context.getString(
                                DetailsStrings.powerInWatts,
                                format(BigDecimal((it / 1000F).toString())),
                            )
                        }
                        else -> {
                            minimumFractionDigits = 2
                            maximumFractionDigits = 2
                            context.getString(
                                DetailsStrings.powerInKiloWatts,
                                format(BigDecimal((it / 1000000F).toString())),
                            )
                        }
                    }
                value
            }
        } ?: "--"
    }
}
