/*
 * Adds a nullable Int count to the common Unit id and name.
 */
package de.zalriza.android.smarthome.commondata.models.units

interface CountUnit : Unit {
    val count: Int?
}
