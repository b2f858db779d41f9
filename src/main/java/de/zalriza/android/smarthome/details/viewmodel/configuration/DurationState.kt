package de.zalriza.android.smarthome.details.viewmodel.configuration

/**
 * Window-open duration in minutes, either as chosen by the user or as confirmed by the box.
 */
sealed class DurationState {
    abstract val duration: Int

    data class SetByUser(override val duration: Int) : DurationState()
    data class Success(override val duration: Int) : DurationState()
}
