package de.zalriza.android.smarthome.commondata.models.units

/**
 * Measured value as Float, with optional step and limit.
 */
interface MeasuringUnit: Unit {
    val floatValue: Float?
    val step: Int?
    val limit: Int?
}
