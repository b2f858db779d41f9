/*
 * Lists the conditions that SmartMeterInterface.smartMeterStates can hold, such as missing or
 * reduced-resolution data.
 */
package de.zalriza.efa.api.models.smarthome.common

enum class SmartMeterState {
    REDUCED_RESOLUTION,
    NO_VALID_DATA,
    NO_DATA,
    TEMPORARY_NO_DATA,
    NEW_METER_DETECTED,
    SCATTERED_LIGHT
}
