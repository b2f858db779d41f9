package de.zalriza.android.smarthome.commondata.models.units

/**
 * A unit reporting a nullable Int position.
 */
interface PositionUnit : Unit{
    val position: Int?
}
