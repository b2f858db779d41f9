package app.devices.mapping

import app.automation3.ColorUnitState
import app.localconfig.ColorUnitFat

/**
 * Scalar fields come from colorUnit, while modes collects the mode of every entry in units, so it
 * has one entry per unit, duplicates included.
 */
fun ColorUnitState.toSmartDevice(): ColorUnitFat {
    return ColorUnitFat(
        id = colorUnit.id,
        name = colorUnit.name,
        saturation = colorUnit.saturation,
        hue = colorUnit.hue,
        ct = colorUnit.colorTemperature,
        currentMode = colorUnit.mode,
        modes = units.map { it.mode },
        targetSaturation = colorUnit.targetSaturation,
        targetHue = colorUnit.targetHue,
        autoMode = colorUnit.autoMode,
        on = colorUnit.on,
    )
}
