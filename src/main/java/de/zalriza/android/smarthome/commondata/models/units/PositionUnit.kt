package de.zalriza.android.smarthome.commondata.models.units

/**
 * A unit reporting a nullable Int relative humidity.
 */
interface PositionUnit : Unit{
    val humidity: Int?
}
