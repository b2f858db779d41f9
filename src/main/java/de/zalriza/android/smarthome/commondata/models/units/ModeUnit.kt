/*
 * Adds a nullable mode string, a lock flag and an Int state to Unit.
 */
package de.zalriza.android.smarthome.commondata.models.units

interface ModeUnit: Unit {
    val mode: String?
    val isLocked: Boolean
    val state: Int
}
