/*
 * Carries an enabled flag whose subtype, Success or SetByUser, tells callers which case produced
 * it.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

sealed class EnableState {
    abstract val isEnabled: Boolean

    data class Success(override val isEnabled: Boolean) : EnableState()
    data class SetByUser(override val isEnabled: Boolean) : EnableState()
}
