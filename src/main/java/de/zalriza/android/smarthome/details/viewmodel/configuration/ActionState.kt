package de.zalriza.android.smarthome.details.viewmodel.configuration

import androidx.annotation.StringRes

/**
 * The save request of the heating timer's schedule editor (written from its callers): sending, done
 * (the screen closes), or failed with the message that the screen shows.
 */
sealed class ActionState {
    data object Saving : ActionState()
    data object Idle : ActionState()
    data class Error(@StringRes val messageRes: Int) : ActionState()
}
