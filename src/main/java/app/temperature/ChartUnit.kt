/*
 * Pairs each chart unit with its Int text id from DetailsStrings.
 */
package app.temperature

import de.zalriza.android.smarthome.details.DetailsStrings

enum class ChartUnit(val textId: Int) {
    KWH(DetailsStrings.unit_kwh),
    PRICE(DetailsStrings.unit_price)
}
