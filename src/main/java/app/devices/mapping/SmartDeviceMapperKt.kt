package app.devices.mapping

import app.automation3.ColorUnitState
import app.localconfig.ColorUnitFat

/**
 * Scalar fields come from colorUnit, while supportedModes collects the mode of every entry in units, so it
 * has one entry per unit, duplicates included.
 */
fun ColorUnitState.toSmartDevice(): ColorUnitFat {
    return ColorUnitFat(
        id = colorUnit.id,
        subDeviceId = colorUnit.name,
        saturation = colorUnit.saturation,
        hue = colorUnit.hue,
        colorTemperature = colorUnit.colorTemperature,
        currentMode = colorUnit.mode,
        supportedModes = units.map { it.mode },
        saturationCustomValue = colorUnit.targetSaturation,
        hueCustomValue = colorUnit.targetHue,
        isDefaultColorActive = colorUnit.autoMode,
        isCustomColorConfigurationSupported = colorUnit.on,
    )
}
