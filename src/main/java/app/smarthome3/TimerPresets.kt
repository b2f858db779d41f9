package app.smarthome3

import de.zalriza.efa.api.models.smarthome.rest.ActionTemperaturePreset
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerWeeklyObj

/**
 * Weekly timer for presets (Absenken & Komfort).
 * Levels are minutes counted from the start of the week.
 */
val presetSchedule = listOf(
    HelperBaseTimerWeeklyObj(level = 360, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 480, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 1080, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 1320, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 1800, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 1920, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 2520, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 2760, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 3240, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 3360, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 3960, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 4200, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 4680, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 4800, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 5400, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 5640, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 6120, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 6240, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 6840, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 7080, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 7680, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 7920, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 8220, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 8580, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 9120, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 9360, presetEnabled = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(level = 9660, presetEnabled = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(level = 10020, presetEnabled = ActionTemperaturePreset.REDUCED),
)

/**
 * Weekly timer schedule for Smart Home Switch (on/off), same times as [presetSchedule].
 */
val switchSchedule = listOf(
    HelperBaseTimerWeeklyObj(level = 360, enabled = true),
    HelperBaseTimerWeeklyObj(level = 480, enabled = false),
    HelperBaseTimerWeeklyObj(level = 1080, enabled = true),
    HelperBaseTimerWeeklyObj(level = 1320, enabled = false),
    HelperBaseTimerWeeklyObj(level = 1800, enabled = true),
    HelperBaseTimerWeeklyObj(level = 1920, enabled = false),
    HelperBaseTimerWeeklyObj(level = 2520, enabled = true),
    HelperBaseTimerWeeklyObj(level = 2760, enabled = false),
    HelperBaseTimerWeeklyObj(level = 3240, enabled = true),
    HelperBaseTimerWeeklyObj(level = 3360, enabled = false),
    HelperBaseTimerWeeklyObj(level = 3960, enabled = true),
    HelperBaseTimerWeeklyObj(level = 4200, enabled = false),
    HelperBaseTimerWeeklyObj(level = 4680, enabled = true),
    HelperBaseTimerWeeklyObj(level = 4800, enabled = false),
    HelperBaseTimerWeeklyObj(level = 5400, enabled = true),
    HelperBaseTimerWeeklyObj(level = 5640, enabled = false),
    HelperBaseTimerWeeklyObj(level = 6120, enabled = true),
    HelperBaseTimerWeeklyObj(level = 6240, enabled = false),
    HelperBaseTimerWeeklyObj(level = 6840, enabled = true),
    HelperBaseTimerWeeklyObj(level = 7080, enabled = false),
    HelperBaseTimerWeeklyObj(level = 7680, enabled = true),
    HelperBaseTimerWeeklyObj(level = 7920, enabled = false),
    HelperBaseTimerWeeklyObj(level = 8220, enabled = true),
    HelperBaseTimerWeeklyObj(level = 8580, enabled = false),
    HelperBaseTimerWeeklyObj(level = 9120, enabled = true),
    HelperBaseTimerWeeklyObj(level = 9360, enabled = false),
    HelperBaseTimerWeeklyObj(level = 9660, enabled = true),
    HelperBaseTimerWeeklyObj(level = 10020, enabled = false),
)
