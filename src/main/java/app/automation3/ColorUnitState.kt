/*
 * Holds one color unit and its supported modes; assign colorUnit before reading it.
 */
package app.automation3

import thermostat.ColorModeSupport
import thermostat.ColorUnit

class ColorUnitState {
    lateinit var colorUnit: ColorUnit
    var units: List<ColorModeSupport> = emptyList()
}
