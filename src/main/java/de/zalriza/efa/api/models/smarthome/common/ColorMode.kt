package de.zalriza.efa.api.models.smarthome.common

/**
 * Enum ColorMode:
 * - HUE_SATURATION: mode for hue and saturation
 * - TEMPERATURE: mode for color temperature
 * - UNKNOWN: unknown mode
 */
enum class ColorMode {
    /**
     * Any mode other than hue/saturation or temperature maps to UNKNOWN.
     */
    HUE_SATURATION,
    TEMPERATURE,
    UNKNOWN
}
