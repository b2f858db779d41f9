package app.smarthome3

import de.zalriza.efa.api.models.smarthome.rest.ActionTemperaturePreset
import de.zalriza.efa.api.models.smarthome.rest.HelperBaseTimerWeeklyObj

// The timer commands read these presets through the TimerPresets name.
object TimerPresets {

/**
 * Weekly timer for presets (Absenken & Komfort).
 * Times are minutes counted from the start of the week.
 */
fun defaultSchedule() = listOf(
    HelperBaseTimerWeeklyObj(time = 360, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 480, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 1080, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 1320, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 1800, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 1920, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 2520, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 2760, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 3240, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 3360, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 3960, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 4200, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 4680, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 4800, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 5400, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 5640, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 6120, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 6240, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 6840, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 7080, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 7680, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 7920, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 8220, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 8580, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 9120, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 9360, temperaturePreset = ActionTemperaturePreset.REDUCED),
    HelperBaseTimerWeeklyObj(time = 9660, temperaturePreset = ActionTemperaturePreset.COMFORT),
    HelperBaseTimerWeeklyObj(time = 10020, temperaturePreset = ActionTemperaturePreset.REDUCED),
)

/**
 * Weekly timer schedule for Smart Home Switch (on/off), same times as [defaultSchedule].
 */
val switchSchedule = listOf(
    HelperBaseTimerWeeklyObj(time = 360, onOff = true),
    HelperBaseTimerWeeklyObj(time = 480, onOff = false),
    HelperBaseTimerWeeklyObj(time = 1080, onOff = true),
    HelperBaseTimerWeeklyObj(time = 1320, onOff = false),
    HelperBaseTimerWeeklyObj(time = 1800, onOff = true),
    HelperBaseTimerWeeklyObj(time = 1920, onOff = false),
    HelperBaseTimerWeeklyObj(time = 2520, onOff = true),
    HelperBaseTimerWeeklyObj(time = 2760, onOff = false),
    HelperBaseTimerWeeklyObj(time = 3240, onOff = true),
    HelperBaseTimerWeeklyObj(time = 3360, onOff = false),
    HelperBaseTimerWeeklyObj(time = 3960, onOff = true),
    HelperBaseTimerWeeklyObj(time = 4200, onOff = false),
    HelperBaseTimerWeeklyObj(time = 4680, onOff = true),
    HelperBaseTimerWeeklyObj(time = 4800, onOff = false),
    HelperBaseTimerWeeklyObj(time = 5400, onOff = true),
    HelperBaseTimerWeeklyObj(time = 5640, onOff = false),
    HelperBaseTimerWeeklyObj(time = 6120, onOff = true),
    HelperBaseTimerWeeklyObj(time = 6240, onOff = false),
    HelperBaseTimerWeeklyObj(time = 6840, onOff = true),
    HelperBaseTimerWeeklyObj(time = 7080, onOff = false),
    HelperBaseTimerWeeklyObj(time = 7680, onOff = true),
    HelperBaseTimerWeeklyObj(time = 7920, onOff = false),
    HelperBaseTimerWeeklyObj(time = 8220, onOff = true),
    HelperBaseTimerWeeklyObj(time = 8580, onOff = false),
    HelperBaseTimerWeeklyObj(time = 9120, onOff = true),
    HelperBaseTimerWeeklyObj(time = 9360, onOff = false),
    HelperBaseTimerWeeklyObj(time = 9660, onOff = true),
    HelperBaseTimerWeeklyObj(time = 10020, onOff = false),
)
}
