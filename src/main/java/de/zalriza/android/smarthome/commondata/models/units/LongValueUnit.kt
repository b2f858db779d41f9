/*
 * Adds a nullable Long lastPressedAt to the Unit id and name.
 */
package de.zalriza.android.smarthome.commondata.models.units

interface LongValueUnit: Unit {
    val lastPressedAt: Long?
}
