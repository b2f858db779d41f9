package de.zalriza.android.smarthome.details.viewmodel

/** True if the input holds exactly 5 distinct temperature steps. */
internal class HasFiveTemperatureStepsCheck {
    /**
     * Duplicates are removed first, so five entries with a repeated value fail the check.
     */
    operator fun invoke(temperatureSteps: List<Int>): Boolean = temperatureSteps.distinct().size == 5
}
