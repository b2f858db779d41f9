/*
 * Root of the unit interfaces, supplying a String id and name.
 */
package de.zalriza.android.smarthome.commondata.models.units

interface Unit {
    val id: String
    val name: String
}
