package de.zalriza.android.smarthome.commondata.models.units

/**
 * Current power and meter reading, with the price per kWh as Float.
 */
interface MeasuringUnit: Unit {
    val pricePerKwh: Float?
    val currentPower: Int?
    val meterReading: Int?
}
