/*
 * Finds the minTemperature that all thermostats in a list share.
 */
package de.zalriza.android.smarthome.commondata.models.units

/**
 * A list of 18 and 18 gives 18, while 18 and 20, or an empty list, give null.
 */
fun List<ThermostatUnit>.getUniqueValue(): Int? {
    val distinctValues = this.asSequence().map { it.minTemperature }
        .distinct()
        .toList()

    return if (distinctValues.size == 1) {
        distinctValues[0]
    } else {
        null
    }
}
